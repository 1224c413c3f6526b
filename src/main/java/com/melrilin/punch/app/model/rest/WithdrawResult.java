package com.melrilin.punch.app.model.rest;

/**
 * Answer of a withdrawal: the cash taken (yuan) and the balance with its rate.
 */
public class WithdrawResult {
    public String type;
    public float cash;
    /**
     * requestWithdraw saves coin and rate as the new balance.
     */
    public int coin;
    public float rate;
}
