package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable

/** The title and input hint of a text input dialog. */
class InputEditConfirm(val title: String?, val hint: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(hint)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { InputEditConfirm(it.readString(), it.readString()) }
    }
}
