/*
 * Parcels a confirm dialog's title and message. Either may be null, and they are read back in the
 * order they were written.
 */
package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable

/** The title and message of a confirm dialog. */
class ConfirmData(val title: String?, val content: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { ConfirmData(it.readString(), it.readString()) }
    }
}
