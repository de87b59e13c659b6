/*
 * Parcels a platform choice of the wallet picker: its logo, icon, name and whether it is checked.
 */
package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable

/** A platform offered by the wallet picker. */
class WalletTriParty(val logo: String?, val icon: String?, val name: String, var isCheck: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(logo)
        dest.writeString(icon)
        dest.writeString(name)
        // isCheck is written as 1 or 0, and reading treats only 1 as checked; a null name is read
        // back as an empty string.
        dest.writeInt(if (isCheck) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { WalletTriParty(it.readString(), it.readString(), it.readString().orEmpty(), it.readInt() == 1) }
    }
}
