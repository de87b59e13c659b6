package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable

/** A wallet transfer to confirm: where to, where from, the amount and the rate text. */
class TransferConfirm(val leftText: String, val rightText: String, val amount: String, val exchangeRates: String) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(leftText)
        dest.writeString(rightText)
        dest.writeString(amount)
        dest.writeString(exchangeRates)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator {
            TransferConfirm(it.readString().orEmpty(), it.readString().orEmpty(), it.readString().orEmpty(), it.readString().orEmpty())
        }
    }
}
