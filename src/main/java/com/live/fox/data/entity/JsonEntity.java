/*
 * Wraps a list of config domains; the getter returns the stored list, possibly null, without
 * copying.
 */
package com.live.fox.data.entity;

import java.util.ArrayList;

public class JsonEntity {
    private ArrayList<String> configDomains;

    public ArrayList<String> getConfigDomains() {
        return configDomains;
    }
}
