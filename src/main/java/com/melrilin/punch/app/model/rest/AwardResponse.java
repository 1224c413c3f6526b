package com.melrilin.punch.app.model.rest;

/**
 * Answer of a coin award: the awarded task, its bid (for doubling), the coins given and the new
 * balance with its rate.
 */
public class AwardResponse {
    public String task;
    /**
     * awardDouble can take this bid as its taskId.
     */
    public String bid;
    public Reward reward;
    public int coin;
    public float rate;

    public static class Reward {
        /**
         * This is the amount award records in the coin table.
         */
        public int coin;
    }
}
