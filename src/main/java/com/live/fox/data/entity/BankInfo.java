/*
 * Bank card record whose fields are only read through getters, apart from the check flag, which is
 * the one value callers can change, through setCheck.
 */
package com.live.fox.data.entity;

public class BankInfo {
    private long bankId;
    private int type;
    private String bankName;
    private String cardNo;
    private String trueName;
    private String mobile;
    private String logs;
    private int bankCount;
    /**
     * The only mutable field; as a primitive boolean it starts false on every new instance until
     * setCheck changes it.
     */
    private boolean check;

    public long getBankId() {
        return bankId;
    }

    public int getType() {
        return type;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLogs() {
        return logs;
    }

    public int getBankCount() {
        return bankCount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
