/*
 * Runs one of two jobs. Kind 0 hands the code, file path and context to a BankCardCallback. Any
 * other kind saves a card image for the BankInfo's card number to the file path. It then posts a
 * runnable to the activity's UI thread: one showing the decoded bitmap on success, another on
 * failure.
 */
package app.bank

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.BitmapDisplayRunnable
import com.live.fox.data.entity.BankInfo
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.utils.CardImageUtils

class BankCardImageTask(
    val target: Any?,
    val code: Int,
    val filePath: String?,
    val context: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as BankCardCallback).deliver(code, filePath, context)
            else -> {
                val bankInfo = target as BankInfo
                val activity = context as RechargeNewActivity
                if (CardImageUtils.saveCardImage(bankInfo.cardNo, code, code, null, filePath)) {
                    // decodeFile returns null when the file cannot be decoded, and that null is
                    // still passed to the display runnable.
                    val decodedBitmap: Bitmap? = BitmapFactory.decodeFile(filePath)
                    activity.runOnUiThread(BitmapDisplayRunnable(activity, decodedBitmap, 2))
                } else {
                    activity.runOnUiThread(
                        androidx.activity.h_2(activity, 27)
                    )
                }
            }
        }
    }
}
