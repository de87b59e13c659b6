/*
 * Report row model with a left title and a right value, each with its own color.
 */
package live.kotlin.code.viewmodel.uimodel

import android.graphics.Color
import app.adapter.BaseMultiItem
import com.live.fox.R

class YJBBItemModel : BaseMultiItem() {
  var leftTitle = ""
  var leftTitleColor = Color.parseColor("#626872")
  var rightValue = ""
  var rightValueColor = Color.parseColor("#333333")

  var showJumpPage = 4

  val backgroundColor: Int
    get() = if (position % 2 == 0) R.color.white else R.color.yjbb_bg
}
