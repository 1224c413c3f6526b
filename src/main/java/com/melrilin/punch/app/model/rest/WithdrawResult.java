package com.melrilin.punch.app.model.rest;

/**
 * Answer of a withdrawal: the cash taken (yuan), the coins it cost and the new balance with its
 * rate.
 */
public class WithdrawResult {
    public String type;
    public float cash;
    public int cost;
    public int coin;
    public float rate;
}
