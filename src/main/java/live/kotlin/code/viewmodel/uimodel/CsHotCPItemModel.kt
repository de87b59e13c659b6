package live.kotlin.code.viewmodel.uimodel

import app.adapter.BaseMultiItem
import com.live.fox.R
import com.live.fox.data.entity.xusdt.HotGameBean
import com.live.fox.data.entity.xusdt.HotSonbean
import com.live.fox.utils.dpToPx

class CsHotCPItemModel : BaseMultiItem() {
  override val itemType: Int
    get() = 3

  val bindImageCorner = 4.dpToPx()
  var leftData: HotSonbean? = null
  var rightData: HotSonbean? = null
  var hotGameParent: HotGameBean? = null
  val bindBackground: Int
    get() = if (hotGameParent?.homeSonList.isNullOrEmpty()) R.color.white else {
      // The bottom-rounded shape is used when either side's id equals the id of the last entry of
      // homeSonList. A null or empty list gives white.
      if (leftData?.id == hotGameParent?.homeSonList?.lastOrNull()?.id || rightData?.id == hotGameParent?.homeSonList?.lastOrNull()?.id) R.drawable.shape_white_radius_bottom_10 else R.color.white
    }

  /**
   * Left and right cells click separately.
   */
  override fun getClickViewIds() = arrayListOf(R.id.ll_cs_hotgame_left, R.id.ll_cs_hotgame_right)
}
