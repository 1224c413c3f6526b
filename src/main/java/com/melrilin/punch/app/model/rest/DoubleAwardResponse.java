package com.melrilin.punch.app.model.rest;

/**
 * Answer of a doubling: reward.amount is what the doubling added, reward.coin the award's coins
 * after it; coin and rate are the new balance.
 */
public class DoubleAwardResponse {
    public String task;
    public String bid;
    public Reward reward;
    public int coin;
    public float rate;

    public static class Reward {
        public int coin;
        /**
         * awardDouble records this rather than coin, so the original award is not counted twice.
         */
        public int amount;
    }
}
