package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable

/** Opens a live room's lottery results: the lottery name and the room's nickname. */
class LotteryResultParams(val lottery: String, val nick: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lottery)
        dest.writeString(nick)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { LotteryResultParams(it.readString().orEmpty(), it.readString()) }
    }
}
