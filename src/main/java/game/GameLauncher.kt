/*
 * launch either uses the cached lottery types or fetches them, caches a copy and then calls open.
 * open narrows the types to the caller's game list, finds the chosen lottery in it, and starts the
 * bet screen with that list and index. A failed fetch shows the server message, leaves the cache
 * empty and opens nothing.
 */
package game

import android.content.Context
import android.content.Intent
import api.ApiConfig
import com.live.fox.R
import com.live.fox.common.CommonApp
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.xusdt.GameTypeBean
import com.live.fox.ui.usdthome.cp.LotteryBetActivity
import com.live.fox.utils.ToastUtils
import com.lzy.okgo.OkGo
import live.kotlin.code.entity.GameModel
import net.jalvovia.HttpRequestHelper

/**
 * Opens a lottery of the game lists (category 20000) on the bet screen, with the lotteries of the
 * same list in its drawer. The lottery types come from CommonApp.gameTypes, loaded once if empty.
 */
object GameLauncher {
    @JvmStatic
    fun launch(context: Context?, gameId: String, list: List<GameModel.GameCenterDetail>?) {
        // Without a context the call does nothing.
        if (context == null) return
        if (CommonApp.gameTypes.isNotEmpty()) {
            open(context, gameId, list, CommonApp.gameTypes)
            return
        }
        OkGo.get<List<GameTypeBean>>(ApiConfig.getConfigUrl() + "/config-client/config/cp/listNew")
            .headers(HttpRequestHelper.buildHeaders())
            .execute(object : JsonCallback<List<GameTypeBean>>() {
                override fun onSuccess(code: Int, msg: String, data: List<GameTypeBean>?) {
                    if (code != 0 || data == null) {
                        ToastUtils.show(msg)
                        return
                    }
                    // A copy of the fetched list is cached, so later launches skip the request.
                    CommonApp.gameTypes = ArrayList(data)
                    open(context, gameId, list, data)
                }
            })
    }

    private fun open(context: Context, gameId: String, list: List<GameModel.GameCenterDetail>?, types: List<GameTypeBean>) {
        val ids = list?.map { it.gameId }
        // A null list keeps every type; otherwise a type is kept when its name matches a gameId of
        // the list or the chosen gameId, in the order of the types.
        val games = ArrayList(types.filter { ids == null || it.name in ids || it.name == gameId })
        // Example: list ids a and b, types a, c, b, d and gameId b give games a and b, with
        // position 1.
        val position = games.indexOfFirst { it.name == gameId }
        if (position < 0) {
            // A lottery absent from the filtered types shows the comingSoon message instead.
            ToastUtils.show(context.getString(R.string.comingSoon))
            return
        }
        context.startActivity(
            Intent(context, LotteryBetActivity::class.java)
                .putExtra("Lottery Bet position", position)
                .putExtra("lottery game list", games)
        )
    }
}
