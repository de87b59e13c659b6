/*
 * List item model holding a single LiveRoomGameDetail that starts out null.
 */
package live.kotlin.code.viewmodel.uimodel

import app.adapter.BaseMultiItem
import live.kotlin.code.entity.LiveRoomGameDetail

class GameTwoItemModel : BaseMultiItem() {
  var gameDetail: LiveRoomGameDetail? = null
}
