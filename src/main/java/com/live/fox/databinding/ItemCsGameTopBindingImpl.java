/*
 * Binds a CsHotTitleItemModel to a hot-game header: the header image is loaded from the data's img
 * field and the title text shows its name. Two views, the "more" text and iv_mmgg, are only found
 * by id and no expression writes to them. setItem sets bit 0x1 and invalidateAll sets bit 0x2, and
 * either one requests a rebind. executeBindings copies and clears the bits under a lock and writes
 * the image and the text together.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.live.fox.R;

public class ItemCsGameTopBindingImpl extends ItemCsGameTopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // hot_game_tv_more takes slot 3 and iv_mmgg slot 4; both are passed to the superclass, and
        // the binding never writes to them.
        sViewsWithIds.put(R.id.hot_game_tv_more, 3);
        sViewsWithIds.put(R.id.iv_mmgg, 4);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ItemCsGameTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root FrameLayout 0, ivgg 1, tvItemHotgame 2, and the two id-only views 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCsGameTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivgg.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvItemHotgame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "null" flag inside mask 0x3, which makes the first pass write both
                // views.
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
            setItem((live.kotlin.code.viewmodel.uimodel.CsHotTitleItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable live.kotlin.code.viewmodel.uimodel.CsHotTitleItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks a new item; this and invalidateAll are the only triggers, because
            // there are no observables.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so every field change is ignored.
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
        live.kotlin.code.viewmodel.uimodel.CsHotTitleItemModel item = mItem;
        java.lang.String dataName = null;
        java.lang.String dataImg = null;
        com.live.fox.data.entity.xusdt.HotGameBean data = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item or null data leaves both the image URL and the name null.
                if (item != null) {
                    // read item.data
                    data = item.getData();
                }


                if (data != null) {
                    // read item.data.name
                    dataName = data.name;
                    // read item.data.img
                    dataImg = data.img;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Unlike the tile layouts, no corner value is passed; both the third and fourth
            // arguments of loadImage are null.
            live.kotlin.code.widget.ImageLoader.loadImage(this.ivgg, dataImg, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemHotgame, dataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
