/*
 * Holds a single public proxyUrlApp string, null until assigned.
 */
package com.live.fox.data.entity.xusdt;

public class TuiGuangBean {
    public String proxyUrlApp;
}
