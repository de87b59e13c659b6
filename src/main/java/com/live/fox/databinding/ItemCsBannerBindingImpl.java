/*
 * Shows a CsBannerItemModel's notice text, which comes from a LiveData String, in tvCsNotice.
 * setItem sets bit 0x2, a LiveData change sets bit 0x1 through onFieldChange, and invalidateAll
 * sets 0x4. Each of these requests a rebind. executeBindings copies and clears the bits under a
 * lock, re-registers the item's LiveData as local field 0 and writes its current value. The banner
 * view is only found by id and no expression writes to it.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.livedata.SingleLiveEvent;

import com.live.fox.R;

public class ItemCsBannerBindingImpl extends ItemCsBannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // banner_cs takes slot 2, which the constructor passes to the superclass as bannerCs.
        sViewsWithIds.put(R.id.banner_cs, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemCsBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are the root LinearLayout (0), tvCsNotice (1) and the banner (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCsBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (cn.bingoogolapple.bgabanner.BGABanner) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCsNotice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside mask 0x7, so it forces a full write on the next pass.
                mDirtyFlags = 0x4L;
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
            setItem((live.kotlin.code.viewmodel.uimodel.CsBannerItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable live.kotlin.code.viewmodel.uimodel.CsBannerItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 marks a new item; executeBindings then reads the new item's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the bindNoticeData LiveData registered in executeBindings; this
                // is the only id that is handled.
                return onChangeItemBindNoticeData((SingleLiveEvent<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBindNoticeData(SingleLiveEvent<java.lang.String> ItemBindNoticeData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks a new value in the registered LiveData.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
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
        java.lang.String itemBindNoticeDataGetValue = null;
        live.kotlin.code.viewmodel.uimodel.CsBannerItemModel item = mItem;
        androidx.lifecycle.LiveData<java.lang.String> itemBindNoticeData = null;

        // Every dirty bit leads to the same work, so there is a single mask here, 0x7.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.bindNoticeData
                    itemBindNoticeData = item.getBindNoticeData();
                }
                // Re-registering on each pass moves the observation to the current item's
                // LiveData; a null item passes null.
                updateLiveDataRegistration(0, itemBindNoticeData);


                if (itemBindNoticeData != null) {
                    // read item.bindNoticeData.getValue()
                    itemBindNoticeDataGetValue = itemBindNoticeData.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The text is the LiveData's current value; it is null when the item, the LiveData or
            // the value is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCsNotice, itemBindNoticeDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.bindNoticeData
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
