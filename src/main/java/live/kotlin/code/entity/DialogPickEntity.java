/*
 * Holds a date range picker's state so it can pass through a Parcel: a position fixed at
 * construction, plus a start and an end Calendar that the picker may replace. Both Calendars are
 * written as Serializable values and read back in the same order, start before end.
 */
package live.kotlin.code.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/** The date range picker's state: its window offset and the picked range. */
public class DialogPickEntity implements Parcelable {
    /**
     * Set once in the constructor; unlike the two dates, no setter changes it.
     */
    private final int position;
    private Calendar startData;
    private Calendar endData;

    public DialogPickEntity(int position, Calendar startData, Calendar endData) {
        this.position = position;
        this.startData = startData;
        this.endData = endData;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the stored Calendar itself, so a caller that changes it also changes this state.
     */
    public Calendar getStartData() {
        return startData;
    }

    public void setStartData(Calendar startData) {
        this.startData = startData;
    }

    public Calendar getEndData() {
        return endData;
    }

    public void setEndData(Calendar endData) {
        this.endData = endData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeSerializable(startData);
        dest.writeSerializable(endData);
    }

    /**
     * Rebuilds the entity by reading in writeToParcel's order; swapping the two Calendar reads
     * would swap start and end.
     */
    public static final Creator<DialogPickEntity> CREATOR = new Creator<DialogPickEntity>() {
        @Override
        public DialogPickEntity createFromParcel(Parcel in) {
            return new DialogPickEntity(in.readInt(), (Calendar) in.readSerializable(), (Calendar) in.readSerializable());
        }

        @Override
        public DialogPickEntity[] newArray(int size) {
            return new DialogPickEntity[size];
        }
    };
}
