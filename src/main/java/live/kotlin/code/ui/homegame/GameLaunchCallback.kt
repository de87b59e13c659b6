/*
 * Handles the server reply to a game-start request. On success with a non-empty forward URL, it
 * wraps the game id, URL and platform in a WebGame and opens the full-screen web view; every other
 * outcome shows a toast. onFinish runs after the request, dismisses the dialog if one is present,
 * and resets GameCentreFragment.isGameOpening.
 */
package live.kotlin.code.ui.homegame

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.NewGameStartBean
import com.live.fox.ui.game.GameFullWebViewActivity
import com.live.fox.utils.ToastUtils
import com.live.fox.utils.AppContext
import live.kotlin.code.entity.WebGame

class GameLaunchCallback(
    activity: FragmentActivity,
    val gameId: Int,
) : JsonCallback<NewGameStartBean>() {

    val activity: Activity = activity

    override fun onFinish() {
        super.onFinish()
        live.kotlin.code.widget.g_2.k?.let {
            // Exceptions from dismiss() are swallowed so the isGameOpening reset below always runs.
            try {
                it.dismiss()
            } catch (e: Exception) {
            }
        }
        GameCentreFragment.isGameOpening = false
    }

    /**
     * A null bean and a nonzero resultCode both end in a toast of the server's resultMsg.
     */
    override fun onSuccess(resultCode: Int, resultMsg: String, bean: NewGameStartBean?) {
        (bean as NewGameStartBean?)?.let { it ->
            if (resultCode == 0) {
                if (it.forwardUrl.isNullOrEmpty()) {
                    // A zero result code with a null or empty forwardUrl counts as bad data; the
                    // empty-string fallback covers a null context.
                    ToastUtils.show(AppContext.getContext()?.getString(R.string.dataWrong) ?: "")
                } else {
                    val game = WebGame(
                        gameId,
                        it.forwardUrl,
                        it.gamePlatform
                    )
                    GameFullWebViewActivity.start(activity, game)
                }
            } else {
                ToastUtils.show(resultMsg)
            }
        } ?: ToastUtils.show(resultMsg)
    }


}
