/*
 * Fills one list row from a YJBBItemModel: left title text and color, right value text and color,
 * the row background and the visibility of the image. The item is a plain object that is not
 * observed, so the views change only when setItem or invalidateAll sets a dirty bit and
 * executeBindings runs. For the same reason onFieldChange always reports no change.
 */
package com.live.fox.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import live.kotlin.code.viewmodel.uimodel.YJBBItemModel
import androidx.databinding.adapters.TextViewBindingAdapter

open class ItemAgentYjbbBindingImpl : ItemAgentYjbbBinding {
    /**
     * Bit 0x1 means a new item and 0x2 a full invalidation; executeBindings updates the views when
     * either bit is set.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView1: TextView

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        androidx.databinding.ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            4,
            sIncludes,
            sViewsWithIds
        )
    )

    /**
     * Zero observable slots, because the row observes nothing.
     */
    private constructor(
        bindingComponent: DataBindingComponent?, root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent, root, 0,
        bindings[3] as ImageView,
        bindings[0] as android.widget.RelativeLayout,
        bindings[2] as TextView
    ) {
        mDirtyFlags = -1
        ivva.setTag(null)
        mboundView1 = bindings[1] as TextView
        mboundView1.setTag(null)
        rlYjbbPtfy.setTag(null)
        tvYjbbPtfy.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Variable id 1 is the item; any other id is rejected with false.
        if (1 == variableId) {
            setItem(variable as live.kotlin.code.viewmodel.uimodel.YJBBItemModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setItem(Item: live.kotlin.code.viewmodel.uimodel.YJBBItemModel?) {
        this.mItem = Item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var itemBackgroundColor: Int = 0
        var itemShowJumpPage: Int = 0
        var itemLeftTitleColor: Int = 0
        var itemRightValueColor: Int = 0
        var itemLeftTitle: String? = null
        var itemRightValue: String? = null

        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = mItem

        // With a null item every value keeps its default: visibility 0, which is View.VISIBLE,
        // null texts, color 0 (fully transparent) and background resource 0, which removes the
        // background.
        if ((dirtyFlags and 0x3L) != 0L) {


                if (item != null) {
                    // read item.backgroundColor
                    itemBackgroundColor = item.backgroundColor
                    // read item.showJumpPage
                    itemShowJumpPage = item.showJumpPage
                    // read item.leftTitleColor
                    itemLeftTitleColor = item.leftTitleColor
                    // read item.leftTitle
                    itemLeftTitle = item.leftTitle
                    // read item.rightValue
                    itemRightValue = item.rightValue
                    // read item.rightValueColor
                    itemRightValueColor = item.rightValueColor
                }
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            // showJumpPage holds the visibility value itself
            ivva.visibility = itemShowJumpPage
            // TextViewBindingAdapter.setText skips the call when the text is unchanged.
            TextViewBindingAdapter.setText(mboundView1, itemLeftTitle)
            this.mboundView1.setTextColor(itemLeftTitleColor)
            // backgroundColor is used as a resource id, while the two text colors are applied as
            // raw color ints.
            rlYjbbPtfy.setBackgroundResource(itemBackgroundColor)
            TextViewBindingAdapter.setText(tvYjbbPtfy, itemRightValue)
            this.tvYjbbPtfy.setTextColor(itemRightValueColor)
        }
    }

    companion object {
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: android.util.SparseIntArray? = null
    }
}
