/*
 * Carries a Thai bet confirmation through a Parcel. writeToParcel and CREATOR must use the same
 * field order: the issue, the lottery type, then the bet list as one Serializable value.
 */
package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable

/** What the Thai bet confirmation shows: the issue, the lottery and the picked numbers. */
class BetConfirmData(val issueNumber: Long, val lotteryType: String, val betList: ArrayList<ThaiBetModel>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(issueNumber)
        dest.writeString(lotteryType)
        dest.writeSerializable(betList)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator {
            // A null lottery type is read back as an empty string, and the list is cast back
            // without a check.
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            BetConfirmData(it.readLong(), it.readString().orEmpty(), it.readSerializable() as ArrayList<ThaiBetModel>)
        }
    }
}
