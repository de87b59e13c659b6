/*
 * Read-only snapshot of withdrawal status; the gap between needStatement and currentStatement is
 * what is still missing, for example 500 needed with 300 made leaves 200.
 */
package com.live.fox.data.entity;

/** The withdrawal statement: bets made against the bets the deposits require. */
public class GameStatement {
    /**
     * Whether withdrawal is allowed is kept as its own flag; this class does not derive it from
     * the two statement amounts.
     */
    private boolean withdraw;
    private String content;
    private double goldCoin;
    private double currentStatement;
    private double needStatement;

    public boolean isWithdraw() {
        return withdraw;
    }

    public String getContent() {
        return content;
    }

    public double getGoldCoin() {
        return goldCoin;
    }

    public double getCurrentStatement() {
        return currentStatement;
    }

    public double getNeedStatement() {
        return needStatement;
    }
}
