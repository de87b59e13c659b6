package live.kotlin.code.viewmodel.uimodel

import app.adapter.BaseMultiItem
import com.live.fox.R
import com.live.fox.data.entity.xusdt.HotGameBean
import com.live.fox.data.entity.xusdt.HotSonbean
import kotlin.collections.r_2
import utils.dpToPx

class CsHotCPItemModel : BaseMultiItem() {
  override val itemType: Int
    get() = 3

  val bindImageCorner = 4.dpToPx()
  var leftData: HotSonbean? = null
  var rightData: HotSonbean? = null
  var hotGameParent: HotGameBean? = null
  val bindBackground: Int
    get() = if (hotGameParent?.homeSonList.isNullOrEmpty()) R.color.white else {
      // The bottom-rounded shape is used when either side's id equals the id from r_2.G0 on
      // homeSonList. A null or empty list gives white.
      if (leftData?.id == hotGameParent?.homeSonList?.let { r_2.G0(it) }?.id || rightData?.id == hotGameParent?.homeSonList?.let { r_2.G0(it) }?.id) R.drawable.shape_white_radius_bottom_10 else R.color.white
    }

  /**
   * Left and right cells click separately.
   */
  override val clickViewIds: ArrayList<Int>
    get() = arrayListOf(R.id.ll_cs_hotgame_left, R.id.ll_cs_hotgame_right)
}
