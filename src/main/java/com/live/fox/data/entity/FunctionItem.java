/*
 * Entry holding a name, two int resource references and a color; the constructor sets all four and
 * no setter changes them afterwards, so an instance stays as built.
 */
package com.live.fox.data.entity;

public class FunctionItem {
    private String name;
    private int resId;
    private int resSmall;
    /**
     * The color is kept as a String, not an int resource, so it has to be parsed before use as a
     * color value.
     */
    private String colorRes;

    public FunctionItem(String name, int resId, int resSmall, String colorRes) {
        this.name = name;
        this.resId = resId;
        this.resSmall = resSmall;
        this.colorRes = colorRes;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getResSmall() {
        return resSmall;
    }

    public String getColorRes() {
        return colorRes;
    }
}
