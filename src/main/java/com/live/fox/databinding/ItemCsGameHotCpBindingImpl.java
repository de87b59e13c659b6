/*
 * Binds a CsHotCPItemModel to a row of two hot games: the left and right images and names come
 * from leftData and rightData. Both images share one corner value, and the root LinearLayout gets
 * the item's background resource. No observables are tracked, so only setItem (bit 0x1) and
 * invalidateAll (bit 0x2) start a rebind. executeBindings copies and clears the bits under a lock,
 * reads both sides and writes all six values in a single block.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.live.fox.R;

public class ItemCsGameHotCpBindingImpl extends ItemCsGameHotCpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The left and right containers take slots 5 and 6; they are found by id and passed to the
        // superclass, and no expression writes to them.
        sViewsWithIds.put(R.id.ll_cs_hotgame_left, 5);
        sViewsWithIds.put(R.id.ll_cs_hotgame_right, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemCsGameHotCpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: root 0, left image 1, left name 2, right image 3, right name 4, and the two
        // containers 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCsGameHotCpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.ivCsHotgameLeft.setTag(null);
        this.ivCsHotgameRight.setTag(null);
        // The background is written to the root, mboundView0, and not to either side container.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCsHotgameLeft.setTag(null);
        this.tvCsHotgameRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "null" flag inside mask 0x3, so it alone makes the write block run.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((live.kotlin.code.viewmodel.uimodel.CsHotCPItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable live.kotlin.code.viewmodel.uimodel.CsHotCPItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks a new item; executeBindings reads this item once and uses it for both
            // sides.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear are done together under the lock, so bits set during the pass
            // trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        live.kotlin.code.viewmodel.uimodel.CsHotCPItemModel item = mItem;
        com.live.fox.data.entity.xusdt.HotSonbean rightData = null;
        java.lang.String rightDataName = null;
        com.live.fox.data.entity.xusdt.HotSonbean leftData = null;
        int dataBindBackground = 0;
        java.lang.String rightDataIcon = null;
        java.lang.String leftDataName = null;
        java.lang.String leftDataIcon = null;
        int dataBindImageCorner = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both sides empty, with corner 0 and background 0.
                if (item != null) {
                    // read item.rightData
                    rightData = item.getRightData();
                    // read item.leftData
                    leftData = item.getLeftData();
                    // read item.bindImageCorner
                    dataBindImageCorner = item.getBindImageCorner();
                    // read item.bindBackground
                    dataBindBackground = item.getBindBackground();
                }


                // Each side is checked for null on its own, so a row with only leftData still
                // shows the left game and gives the right side a null name and icon.
                if (rightData != null) {
                    // read item.rightData.name
                    rightDataName = rightData.name;
                    // read item.rightData.icon
                    rightDataIcon = rightData.icon;
                }


                if (leftData != null) {
                    // read item.leftData.name
                    leftDataName = leftData.name;
                    // read item.leftData.icon
                    leftDataIcon = leftData.icon;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both sides use the same corner value, and null is passed as the third argument to
            // loadImage.
            live.kotlin.code.widget.ImageLoader.loadImage(this.ivCsHotgameLeft, leftDataIcon, null, dataBindImageCorner);
            live.kotlin.code.widget.ImageLoader.loadImage(this.ivCsHotgameRight, rightDataIcon, null, dataBindImageCorner);
            // A resource id of 0, which is used when the item is null, removes the root's
            // background.
            this.mboundView0.setBackgroundResource(dataBindBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCsHotgameLeft, leftDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCsHotgameRight, rightDataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
