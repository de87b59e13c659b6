/*
 * Handles taps on the lottery screen by type. Type 0 refreshes the bet list, and type 1 shows the
 * bet confirmation dialog (betHandler) with the current issue, game id and bet list. Any other
 * type opens ThaiMenuDialog, whose picks go to ThaiLotteryMenuSelectAction.
 */
package live.kotlin.code.ui.thai_lottery

import android.view.View
import androidx.core.os.bundleOf
import live.kotlin.code.entity.BetConfirmData
import com.live.fox.utils.ClickUtils

class ThaiLotteryClickListener(
    private val activity: ThaiLotteryActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            TYPE_REFRESH -> {
                activity.refreshBetList()

            }

            TYPE_BET -> {
                // Skips rapid repeat taps and taps while the dialog is already added, since
                // showing an added fragment again throws IllegalStateException.
                if (!ClickUtils.isFastClick() && !activity.betHandler.isAdded) {
                    val emptyBet = activity.emptyBet
                    // While the list still holds the emptyBet entry, the tap is ignored without
                    // any message.
                    if (emptyBet == null || !activity.betList.contains(emptyBet)) {
                        // Arguments are replaced on every show, so the dialog always gets the
                        // latest issue and bet list.
                        activity.betHandler.arguments = bundleOf(
                            "Issue number" to BetConfirmData(
                                activity.issueNumber,
                                activity.lotteryType.gameId,
                                activity.betList
                            )
                        )

                        activity.betHandler.show(
                            activity.supportFragmentManager,
                            "thai bet number dialog"
                        )
                    }
                }

            }

            else -> {
                // A new action and dialog are built on every tap.
                ThaiLotteryMenuSelectAction(activity).also {
                    ThaiMenuDialog(it).show(activity.supportFragmentManager, "Thailand Menu Dialog")
                }

            }
        }

    }

    companion object {
        private const val TYPE_REFRESH = 0
        private const val TYPE_BET = 1
    }
}
