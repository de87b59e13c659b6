/*
 * Models the wallet screen's rows as a sealed class: the centre balance, a transfer row, a
 * foldable function, a tip and a platform wallet. Only the platform wallet is Parcelable.
 */
package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable

/** A row of the wallet screen. */
sealed class WalletModel {
    class WalletCenter(var balance: String) : WalletModel()

    class Transfer(var balance: String, var isNeedClear: Boolean, var tripPart: TriPartyWallet) : WalletModel()

    class SingleFun(var isFold: Boolean, val text: String) : WalletModel()

    class Tips(val text: String) : WalletModel()

    /** A game platform's wallet; [rate] is how many of its coins one centre coin buys. */
    class TriPartyWallet(
        val name: String = "",
        val remark: String = "",
        val logo: String? = null,
        val icon: String? = null,
        val rate: String = "",
        var balance: Double = 0.0,
        var resultStatus: Boolean? = null,
        val msg: String? = null,
        var transferAmount: String? = null,
    ) : WalletModel(), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(remark)
            dest.writeString(logo)
            dest.writeString(icon)
            dest.writeString(rate)
            dest.writeDouble(balance)
            // writeValue keeps a null resultStatus apart from false, which writing an int could
            // not do.
            dest.writeValue(resultStatus)
            dest.writeString(msg)
            // transferAmount is nullable and written last, so CREATOR reads it last.
            dest.writeString(transferAmount)
        }

        companion object {
            @JvmField
            val CREATOR = parcelCreator {
                // Reads in the written order. Null name, remark and rate become empty strings, and
                // readValue gives back the Boolean or null that was written.
                TriPartyWallet(
                    it.readString().orEmpty(), it.readString().orEmpty(), it.readString(), it.readString(),
                    it.readString().orEmpty(), it.readDouble(), @Suppress("DEPRECATION") it.readValue(null) as Boolean?,
                    it.readString(), it.readString()
                )
            }
        }
    }
}
