/*
 * Read-only VIP figures: a float pkAddition, a double price and a day count.
 */
package com.live.fox.data.entity;

public class VipInfo {
    private float pkAddition;
    private double price;
    private int days;

    public float getPkAddition() {
        return pkAddition;
    }

    public double getPrice() {
        return price;
    }

    public int getDays() {
        return days;
    }
}
