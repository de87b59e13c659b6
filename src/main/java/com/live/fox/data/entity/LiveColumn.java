/*
 * Immutable pair of an int type and a name, both fixed by the constructor, with no setters.
 */
package com.live.fox.data.entity;

public class LiveColumn {
    private int type;
    private String name;

    public LiveColumn(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
