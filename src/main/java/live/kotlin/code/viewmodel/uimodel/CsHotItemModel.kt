package live.kotlin.code.viewmodel.uimodel

import app.adapter.BaseMultiItem
import com.live.fox.R
import com.live.fox.data.entity.xusdt.HotGameBean
import com.live.fox.data.entity.xusdt.HotSonbean
import com.live.fox.utils.dpToPx

class CsHotItemModel : BaseMultiItem() {
  override val itemType: Int
    get() = 2

  /**
   * An 8dp corner, where the paired cell uses 4dp.
   */
  val bindImageCorner = 8.dpToPx()
  var data: HotSonbean? = null
  var hotGameParent: HotGameBean? = null
  val bindBackground: Int
    get() = if (hotGameParent?.homeSonList.isNullOrEmpty()) R.color.white else {
      // The bottom-rounded shape is used when this id equals the id of the last entry of homeSonList. A
      // null or empty list gives white.
      if (data?.id == hotGameParent?.homeSonList?.lastOrNull()?.id) R.drawable.shape_white_radius_bottom_10 else R.color.white
    }

  override fun getClickViewIds() = arrayListOf(R.id.ll_cs_hotgame)
}
