package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable

/** The maintenance notice; it is shown when isShow is "1", service_link lists contacts by comma. */
class PreserveNote(val isShow: String?, val title: String?, val content: String?, val service_link: String?) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(isShow)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(service_link)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { PreserveNote(it.readString(), it.readString(), it.readString(), it.readString()) }
    }
}
