/*
 * List item of type 0 that splits LunboBean entries into banner entries and one notice text.
 */
package live.kotlin.code.viewmodel.uimodel

import app.adapter.BaseMultiItem
import app.livedata.SingleLiveEvent
import com.live.fox.data.entity.xusdt.LunboBean

class CsBannerItemModel : BaseMultiItem() {
  override val itemType: Int
    get() = 0

  var bindBannerData: List<LunboBean>?=null
  val bindNoticeData = SingleLiveEvent<String>()

  var data: List<LunboBean>? = null
    set(value) {
      val bannerList = mutableListOf<LunboBean>()
      val textList = mutableListOf<String>()
      value?.forEach {
        if (it.type==1) bannerList.add(it)
        if (it.type == 3) textList.add(it.content)
      }
      bindBannerData = bannerList
      bindNoticeData.setValue(textList.firstOrNull())
      field = value
    }

}
