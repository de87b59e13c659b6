/*
 * Binds a CsHotItemModel to one hot-game tile: the icon is loaded with the item's corner value,
 * the container gets the item's background resource, and the text view shows the game name. There
 * are no observable fields, so the views change only after setItem or invalidateAll sets a dirty
 * bit and a rebind runs. executeBindings copies and clears the bits under a lock and then writes
 * all three views together.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemCsGameHotBindingImpl extends ItemCsGameHotBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is found only by id; all three slots hold views that have bindings.
        sViewsWithIds = null;
    }

    public ItemCsGameHotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCsGameHotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.ivCsHotgame.setTag(null);
        // llCsHotgame is slot 0, which is the root of the layout.
        this.llCsHotgame.setTag(null);
        this.tvCsHotgame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x2 is the "null" flag, and it lies inside the single mask 0x3 that
                // executeBindings tests.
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
            setItem((live.kotlin.code.viewmodel.uimodel.CsHotItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable live.kotlin.code.viewmodel.uimodel.CsHotItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks a new item; with no observables, this and invalidateAll are the only
            // ways to trigger a write.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered, so a field change is never acted on.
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
        live.kotlin.code.viewmodel.uimodel.CsHotItemModel item = mItem;
        java.lang.String dataName = null;
        int dataBindBackground = 0;
        int dataBindImageCorner = 0;
        java.lang.String dataIcon = null;
        com.live.fox.data.entity.xusdt.HotSonbean data = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves corner 0, background 0 and a null name and icon; a null data
                // object leaves only the name and icon null.
                if (item != null) {
                    // read item.data
                    data = item.getData();
                    // read item.bindImageCorner
                    dataBindImageCorner = item.getBindImageCorner();
                    // read item.bindBackground
                    dataBindBackground = item.getBindBackground();
                }


                if (data != null) {
                    // read item.data.name
                    dataName = data.name;
                    // read item.data.icon
                    dataIcon = data.icon;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon URL and corner value go to ImageLoader.loadImage with null as the third
            // argument.
            live.kotlin.code.widget.ImageLoader.loadImage(this.ivCsHotgame, dataIcon, null, dataBindImageCorner);
            // With no item the resource id is 0, and setBackgroundResource(0) removes the
            // background.
            this.llCsHotgame.setBackgroundResource(dataBindBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCsHotgame, dataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
