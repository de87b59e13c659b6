package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable

/** A started web game: its type, the page to open and the platform serving it. */
class WebGame(val type: Int, val forwardUrl: String?, val gamePlatform: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(forwardUrl)
        dest.writeString(gamePlatform)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { WebGame(it.readInt(), it.readString(), it.readString()) }
    }
}
