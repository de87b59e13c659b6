/*
 * Turns a ThaiMenuDialog position into navigation. Position 1 opens the bet records and 2 opens
 * the results, both passing the game id under "lottery type". Position 3 shows HowToPlayDialog,
 * and any other position does nothing.
 */
package live.kotlin.code.ui.thai_lottery

import android.content.Intent

class ThaiLotteryMenuSelectAction(
    private val activity: ThaiLotteryActivity
) : (Int) -> Unit {

    override fun invoke(menuPosition: Int) {
        when (menuPosition) {
            POSITION_BET_RECORD -> {
                activity.startActivity(
                    Intent(activity, ThaiBetRecordActivity::class.java).apply {
                        putExtra("lottery type", activity.lotteryType.gameId)
                    }
                )
            }
            POSITION_RESULT -> {
                activity.startActivity(
                    Intent(activity, ThaiLotteryResultActivity::class.java).apply {
                        putExtra(
                            "lottery type",
                            activity.lotteryType.gameId
                        )
                    }
                )
            }

            // When matchedGame is null, picking this entry does nothing.
            POSITION_HOW_TO_PLAY -> activity.matchedGame?.let {
                HowToPlayDialog(it).show(
                    activity.supportFragmentManager, "how to play"
                )
            }
        }
    }

    companion object {
        /**
         * Public so other code can refer to these positions; the how-to-play position stays
         * private.
         */
        const val POSITION_BET_RECORD = 1
        const val POSITION_RESULT = 2
        private const val POSITION_HOW_TO_PLAY = 3
    }
}
