/*
 * Read-only play description with an id, play name, lottery type, type and lines, plus a check
 * flag. check is the only field with a setter, so it is the one value callers change after the
 * object is filled.
 */
package com.live.fox.data.entity.cp;

public class GetLotteryPowerBean {
    private int id;
    private String playName;
    private String lotteryType;
    private String type;
    private String lines;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getPlayName() {
        return playName;
    }

    public String getLotteryType() {
        return lotteryType;
    }

    public String getType() {
        return type;
    }

    public String getLines() {
        return lines;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
