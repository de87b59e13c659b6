/*
 * Navigation click listener for ThaiLotteryActivity: type 0 hides the soft keyboard when it is
 * showing, and any other type closes the activity.
 */
package live.kotlin.code.ui.thai_lottery

import android.view.View
import com.live.fox.utils.KeyboardUtils

class ThaiLotteryNavClickListener(
    private val activity: ThaiLotteryActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            TYPE_LAYOUT -> {
                // The check keeps a tap on the layout from doing anything when no keyboard is
                // open.
                if (KeyboardUtils.isKeyboardVisible(activity)) {
                    KeyboardUtils.hideKeyboard(activity)
                }
            }
            else -> {
                activity.finish()
            }
        }
    }

    companion object {
        private const val TYPE_LAYOUT = 0
    }


}
