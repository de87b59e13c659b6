/*
 * Holds one money amount as a double, 0.0 when never set.
 */
package com.live.fox.data.entity.response;

public class RedBagRainGetBean {
    private double money;

    public double getMoney() {
        return money;
    }
}
