/*
 * List item of type 1 holding a HotGameBean, with the more button and iv_mmgg reported as
 * clickable views.
 */
package live.kotlin.code.viewmodel.uimodel

import app.adapter.BaseMultiItem
import com.live.fox.R
import com.live.fox.data.entity.xusdt.HotGameBean

class CsHotTitleItemModel : BaseMultiItem() {
  override val itemType: Int
    get() = 1

  override fun getClickViewIds() = arrayListOf(R.id.hot_game_tv_more,R.id.iv_mmgg)
  var data: HotGameBean? = null
}
