/*
 * Pairs a public bank name with a check flag that callers toggle through setCheck; check starts
 * false.
 */
package com.live.fox.data.entity;

public class SupportBankEntity {
    private boolean check;
    public String bank;

    public void setBank(String bank) {
        this.bank = bank;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
