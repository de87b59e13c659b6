/*
 * Base list item that reports its stored view type as itemType and keeps the index and list size
 * given to setPosition.
 */
package app.adapter

open class BaseMultiItem : ClickableItem {

    var itemViewType: Int = 0
    var position = 0
    var totalCount = 0

    override val itemType: Int
        get() = itemViewType

    override fun setPosition(position: Int, total: Int) {
        this.position = position
        this.totalCount = total
    }

    /**
     * Example: position 4 with totalCount 5 gives true.
     */
    val bindIsLastItem: Boolean
        get() = position + 1 == totalCount


    open fun resDestroy() {

    }

    /**
     * 需要注册点击事件的item，需要重写该方法，返回要注册点击的 View id 列表
     */
    override fun getClickViewIds(): java.util.ArrayList<Int>? {
        return null
    }
}
