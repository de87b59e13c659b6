/*
 * Parcelable bet context carrying a live id, a LiveGame, an entry form code, a times count and a
 * threeMinute flag. writeToParcel and the Parcel constructor handle the fields in the same order,
 * liveId, chips, enterForm, times, threeMinute, and reordering either side alone breaks
 * unparceling.
 */
package com.live.fox.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.fox.data.entity.response.LiveGame;

/** What a live-room lottery dialog bets on: the room, the game and how the bet was entered. */
public class LotteryBetEntity implements Parcelable {
    private long liveId;
    private LiveGame chips;
    private int enterForm;
    private int times;
    /**
     * threeMinute has a getter but no setter, so a value other than false can only come from a
     * Parcel.
     */
    private boolean threeMinute;

    /**
     * Leaves chips null and the numbers at 0; the setters fill in the rest.
     */
    public LotteryBetEntity() {
    }

    protected LotteryBetEntity(Parcel in) {
        liveId = in.readLong();
        // LiveGame's own class loader is passed so its CREATOR can be found; readParcelable
        // returns null when null was written, so chips can be null after unparceling.
        chips = in.readParcelable(LiveGame.class.getClassLoader());
        enterForm = in.readInt();
        times = in.readInt();
        threeMinute = in.readByte() != 0;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public LiveGame getChips() {
        return chips;
    }

    public void setChips(LiveGame chips) {
        this.chips = chips;
    }

    public int getEnterForm() {
        return enterForm;
    }

    public void setEnterForm(int enterForm) {
        this.enterForm = enterForm;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isThreeMinute() {
        return threeMinute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(liveId);
        dest.writeParcelable(chips, flags);
        dest.writeInt(enterForm);
        dest.writeInt(times);
        dest.writeByte((byte) (threeMinute ? 1 : 0));
    }

    public static final Creator<LotteryBetEntity> CREATOR = new Creator<LotteryBetEntity>() {
        @Override
        public LotteryBetEntity createFromParcel(Parcel in) {
            return new LotteryBetEntity(in);
        }

        @Override
        public LotteryBetEntity[] newArray(int size) {
            return new LotteryBetEntity[size];
        }
    };
}
