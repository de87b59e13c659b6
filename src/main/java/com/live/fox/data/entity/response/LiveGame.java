/*
 * Game fields sit beside the public chip fields resId, value and check in one Parcelable type.
 * chipsVOS builds a static chip list once and hands that same list to every later caller. Among
 * the game fields, only liveRoomId has a setter. writeToParcel and the Parcel constructor move all
 * nine fields in one fixed order.
 */
package com.live.fox.data.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.fox.R;

import java.util.ArrayList;
import java.util.List;

/** A live-room game from the cp list; also the model of one betting chip (resId, value). */
public class LiveGame implements Parcelable {
    /**
     * Null until the first chipsVOS call. After that it holds the one list every caller shares, so
     * a change to a chip's check or value is seen everywhere.
     */
    private static List<LiveGame> chips;

    private String name;
    private String icon;
    private String chinese;
    private String playMethod;
    private int gameType;
    private long liveRoomId;
    public int resId;
    public String value;
    public boolean check;

    public LiveGame() {
    }

    protected LiveGame(Parcel in) {
        name = in.readString();
        icon = in.readString();
        chinese = in.readString();
        playMethod = in.readString();
        gameType = in.readInt();
        liveRoomId = in.readLong();
        resId = in.readInt();
        value = in.readString();
        // writeToParcel stores true as 1 and false as 0, so any nonzero byte reads back as true.
        check = in.readByte() != 0;
    }

    /** The chips of the bet dialogs, kept for the whole process; the last one holds the custom amount. */
    public static List<LiveGame> chipsVOS() {
        if (chips == null) {
            int[] icons = {R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4,
                    R.drawable.c5, R.drawable.c6, R.drawable.c7, R.drawable.c8};
            String[] values = {"10", "20", "50", "100", "200", "500", "1000", "2000"};
            chips = new ArrayList<>();
            // Pairs icons and values by index: i = 0 gives c1 with "10", and i = 7 gives c8 with
            // "2000". values must be at least as long as icons, or the loop throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < icons.length; i++) {
                LiveGame chip = new LiveGame();
                chip.resId = icons[i];
                chip.value = values[i];
                chips.add(chip);
            }
        }
        return chips;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getChinese() {
        return chinese;
    }

    public String getPlayMethod() {
        return playMethod;
    }

    public int getGameType() {
        return gameType;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(chinese);
        dest.writeString(playMethod);
        dest.writeInt(gameType);
        dest.writeLong(liveRoomId);
        dest.writeInt(resId);
        dest.writeString(value);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    public static final Creator<LiveGame> CREATOR = new Creator<LiveGame>() {
        @Override
        public LiveGame createFromParcel(Parcel in) {
            return new LiveGame(in);
        }

        @Override
        public LiveGame[] newArray(int size) {
            return new LiveGame[size];
        }
    };
}
