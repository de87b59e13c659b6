/*
 * Read-only pair of a card number and a card name; nothing in this class assigns either field.
 */
package com.live.fox.data.entity;

public class BankHistory {
    private String cardNo;
    private String cardName;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardName() {
        return cardName;
    }
}
