/*
 * Parcelable container of filter choices plus an int position, so the whole state can be put into
 * a Bundle or Intent. writeToParcel writes the item list and then the position, and the Parcel
 * constructor reads them back in that same order; the two must stay in step or the position is
 * read from the wrong bytes.
 */
package com.live.fox.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The choices of a filter dialog and the y offset it opens at. */
public class FilterDialogEntity implements Parcelable {
    /**
     * Final and created empty by the public constructor; getFilterItems returns this same list, so
     * items added through it are what gets written to a Parcel.
     */
    private final ArrayList<FilterItemEntity> filterItems;
    private int position;

    public FilterDialogEntity() {
        filterItems = new ArrayList<>();
    }

    protected FilterDialogEntity(Parcel in) {
        filterItems = in.createTypedArrayList(FilterItemEntity.CREATOR);
        position = in.readInt();
    }

    public List<FilterItemEntity> getFilterItems() {
        return filterItems;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(filterItems);
        dest.writeInt(position);
    }

    /**
     * Android requires this static CREATOR to rebuild instances from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<FilterDialogEntity> CREATOR = new Creator<FilterDialogEntity>() {
        @Override
        public FilterDialogEntity createFromParcel(Parcel in) {
            return new FilterDialogEntity(in);
        }

        @Override
        public FilterDialogEntity[] newArray(int size) {
            return new FilterDialogEntity[size];
        }
    };
}
