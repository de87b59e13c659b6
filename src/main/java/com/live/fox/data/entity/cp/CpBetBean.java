/*
 * Public-field bet record: a num string, notes, type, type text, rebate and money.
 */
package com.live.fox.data.entity.cp;

public class CpBetBean {
    public String num;
    public int notes;
    public String type;
    public String type_text;
    public int rebate;
    public int money;
}
