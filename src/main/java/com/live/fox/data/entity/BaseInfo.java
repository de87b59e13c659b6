/*
 * Read-only bundle of app-wide settings: service addresses, feature switches held as ints, a
 * maintain flag, withdrawal and nickname-change amounts, currency text and a list of watermark
 * entries. No constructor or setter is declared, so the getters only expose whatever the fields
 * already hold.
 */
package com.live.fox.data.entity;

import java.util.List;

public class BaseInfo {
    private String appServiceUrlNew;
    private String sdkappid;
    private String floorUrl;
    private String shareUrl;
    private String domain;
    private String domainTwo;
    /**
     * Switches such as this one are ints rather than booleans, so a caller has to compare against
     * specific values; an unset field reads as 0.
     */
    private int isGameStart;
    private int isCpStart;
    private int isCpButton;
    private int withLotterySwitch;
    private boolean maintain;
    private String openScreen;
    private String openScreenUrl;
    /**
     * The minimum withdrawal is a String, unlike the double updateNikeNameMoney, so it must be
     * parsed before any arithmetic, and a null or non-numeric value fails at that parse.
     */
    private String minWithdraw;
    private double updateNikeNameMoney;
    private String currency;
    private String currencySymbol;
    /**
     * Both exchangeRatio and exchangeRate are Strings; numeric use requires parsing, and the
     * getters hand back null unchanged.
     */
    private String exchangeRatio;
    private String exchangeRate;
    /**
     * May be null when never assigned; getWatermarks returns this list itself, not a copy, so
     * changes made through it affect this object.
     */
    private List<ConfigBaseWatermarks> watermarks;

    public double getUpdateNikeNameMoney() {
        return updateNikeNameMoney;
    }

    public String getAppServiceUrlNew() {
        return appServiceUrlNew;
    }

    public String getSdkappid() {
        return sdkappid;
    }

    public String getFloorUrl() {
        return floorUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDomain() {
        return domain;
    }

    public String getDomainTwo() {
        return domainTwo;
    }

    public int getIsGameStart() {
        return isGameStart;
    }

    public int getIsCpStart() {
        return isCpStart;
    }

    public int getIsCpButton() {
        return isCpButton;
    }

    public int getWithLotterySwitch() {
        return withLotterySwitch;
    }

    /**
     * Named getMaintain rather than isMaintain even though it returns a boolean, which matters to
     * anything that looks up bean accessors by name.
     */
    public boolean getMaintain() {
        return maintain;
    }

    public String getOpenScreen() {
        return openScreen;
    }

    public String getOpenScreenUrl() {
        return openScreenUrl;
    }

    public String getMinWithdraw() {
        return minWithdraw;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getExchangeRatio() {
        return exchangeRatio;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public List<ConfigBaseWatermarks> getWatermarks() {
        return watermarks;
    }

    /**
     * One watermark entry; its display interval is a String, so it needs parsing before use as a
     * number.
     */
    public static class ConfigBaseWatermarks {
        private String watermarkIcon;
        private String watermarkDisplayInterval;

        public String getWatermarkIcon() {
            return watermarkIcon;
        }

        public String getWatermarkDisplayInterval() {
            return watermarkDisplayInterval;
        }
    }
}
