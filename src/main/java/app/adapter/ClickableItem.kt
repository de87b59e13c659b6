/*
 * List item contract exposing clickable view ids and accepting position and list size.
 */
package app.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

interface ClickableItem : MultiItemEntity {
    fun getClickViewIds(): java.util.ArrayList<Int>?

    fun setPosition(position: Int, total: Int)
}
