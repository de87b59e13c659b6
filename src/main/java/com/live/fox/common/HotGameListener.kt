/*
 * Callback that receives a hot-game bean, which may be null.
 */
package com.live.fox.common

import com.live.fox.data.entity.xusdt.HotGameBean

interface HotGameListener {
    fun onHotGame(hotGameBean: HotGameBean?)
}
