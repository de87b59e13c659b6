/*
 * Mixes public fields with private fields that have getter and setter pairs, all of which copy
 * values straight in and out without checks. lotteryType and the public flags check and hncheck
 * have no setters and are written directly.
 */
package com.live.fox.data.entity.response;

import java.util.List;

/** A bet tab of the minute games, or one bet item of a tab (betItems), as kept in the bet slip. */
public class MinuteTabItem {
    /**
     * Static, so one value is shared by all instances and stays set until something overwrites it;
     * setting it for one tab changes it for every item.
     */
    public static String lotteryTitle;

    public String type;
    public String type_text;
    public String type_text_show;
    public String lotteryType;
    public String betMoney;
    /**
     * Each new instance starts with mutiple at 1, while limit starts as null, so code that unboxes
     * limit must check it first.
     */
    public Integer mutiple = 1;
    public Integer limit;
    public boolean check;
    public boolean hncheck;
    private String id;
    private String title;
    private String odds;
    private String chineseTitle;
    private String tabTitle;
    private List<MinuteTabItem> betItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getChineseTitle() {
        return chineseTitle;
    }

    public void setChineseTitle(String chineseTitle) {
        this.chineseTitle = chineseTitle;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getLotteryType() {
        return lotteryType;
    }

    public List<MinuteTabItem> getBetItems() {
        return betItems;
    }

    public void setBetItems(List<MinuteTabItem> betItems) {
        this.betItems = betItems;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public void setType_text_show(String type_text_show) {
        this.type_text_show = type_text_show;
    }
}
