/*
 * Row model holding a withdrawal record, a left title, and a lazily created fail-reason visibility
 * event that starts false.
 */
package live.kotlin.code.viewmodel.uimodel

import app.adapter.BaseMultiItem
import app.livedata.SingleLiveEvent
import live.kotlin.code.entity.WithDrawRecordModel

class AgentRecordItemModel  : BaseMultiItem() {
  var withdrawalRecord: WithDrawRecordModel.WithDrawRecord? = null
  var leftTitle:String = ""
  val bindFailReasonShow by lazy { SingleLiveEvent(false) }
}
