/*
 * Carries two double totals and a list of records, where each record can cross Android component
 * boundaries as a Parcelable. The outer class has only getters, so its totals and list are filled
 * from outside the shown methods, and the list getter returns null when nothing was assigned. Each
 * record writes its six fields to a Parcel in a fixed order, and CREATOR rebuilds it through the
 * Parcel constructor, which reads them back in that same order.
 */
package com.live.fox.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A page of asset records with the income and expenditure totals. */
public class TransactionEntity {
    private double totalIncome;
    private double totalExpenditure;
    /**
     * The getter returns this list itself, not a copy, so a caller that changes it changes this
     * entity's list.
     */
    private List<CenterUserAssetsPlus> centerUserAssetsPlusVOS;

    public double getTotalIncome() {
        return totalIncome;
    }

    public double getTotalExpenditure() {
        return totalExpenditure;
    }

    public List<CenterUserAssetsPlus> getCenterUserAssetsPlusVOS() {
        return centerUserAssetsPlusVOS;
    }

    /** One asset record; expect is set for lottery bets. */
    public static class CenterUserAssetsPlus implements Parcelable {
        private String name;
        private String trn;
        private String expect;
        private double goldCoin;
        private double betAmoney;
        private long gmtCreate;

        /**
         * Reads the three strings first, then the two doubles, then the long. This order must
         * match writeToParcel exactly, because Parcel values carry no names and one mismatch
         * shifts every later field.
         */
        protected CenterUserAssetsPlus(Parcel in) {
            name = in.readString();
            trn = in.readString();
            expect = in.readString();
            goldCoin = in.readDouble();
            betAmoney = in.readDouble();
            gmtCreate = in.readLong();
        }

        public String getName() {
            return name;
        }

        public String getTrn() {
            return trn;
        }

        public String getExpect() {
            return expect;
        }

        public double getGoldCoin() {
            return goldCoin;
        }

        public double getBetAmoney() {
            return betAmoney;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(trn);
            dest.writeString(expect);
            dest.writeDouble(goldCoin);
            dest.writeDouble(betAmoney);
            dest.writeLong(gmtCreate);
        }

        public static final Creator<CenterUserAssetsPlus> CREATOR = new Creator<CenterUserAssetsPlus>() {
            @Override
            public CenterUserAssetsPlus createFromParcel(Parcel in) {
                return new CenterUserAssetsPlus(in);
            }

            @Override
            public CenterUserAssetsPlus[] newArray(int size) {
                return new CenterUserAssetsPlus[size];
            }
        };
    }
}
