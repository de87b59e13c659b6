package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable

/** A Parcelable.Creator that rebuilds the object with [read]. */
inline fun <reified T> parcelCreator(crossinline read: (Parcel) -> T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = read(source)
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
