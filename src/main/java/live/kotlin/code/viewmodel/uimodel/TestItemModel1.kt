/*
 * List item model with two nullable text values, both null initially.
 */
package live.kotlin.code.viewmodel.uimodel

import app.adapter.BaseMultiItem

class TestItemModel1 : BaseMultiItem() {

  var txt:String? = null
  var txt2:String? = null
}
