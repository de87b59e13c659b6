/*
 * Holds just a bank name, readable here but never assigned in this class.
 */
package com.live.fox.data.entity;

public class BankInfoList {
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
