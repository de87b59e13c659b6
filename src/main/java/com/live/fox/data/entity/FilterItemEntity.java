/*
 * Parcelable filter choice holding a label, a query type, a type code and a selected flag.
 * writeToParcel writes name, queryType, type and then select as one byte, and the Parcel
 * constructor reads them in exactly that order, so any new field has to be added to both at the
 * same position.
 */
package com.live.fox.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One choice of a filter dialog; queryType 1 filters by type, any other by time. */
public class FilterItemEntity implements Parcelable {
    private String name;
    private int queryType;
    private int type;
    /**
     * The public constructor does not set this, so a new item starts unselected; only setSelect or
     * a Parcel changes it.
     */
    private boolean select;

    public FilterItemEntity(String name, int queryType, int type) {
        this.name = name;
        this.queryType = queryType;
        this.type = type;
    }

    protected FilterItemEntity(Parcel in) {
        name = in.readString();
        queryType = in.readInt();
        type = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false, so a
        // round trip keeps the flag.
        select = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public int getQueryType() {
        return queryType;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(queryType);
        dest.writeInt(type);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public static final Creator<FilterItemEntity> CREATOR = new Creator<FilterItemEntity>() {
        @Override
        public FilterItemEntity createFromParcel(Parcel in) {
            return new FilterItemEntity(in);
        }

        @Override
        public FilterItemEntity[] newArray(int size) {
            return new FilterItemEntity[size];
        }
    };
}
