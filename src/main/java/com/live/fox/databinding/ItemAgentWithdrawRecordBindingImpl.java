/*
 * Binds an AgentRecordItemModel to one withdrawal-record row: amount, time, status text and
 * colour, failure reason, and an icon that is shown according to the record's fail flag and
 * rotated by a LiveData Boolean. setItem, invalidateAll and LiveData change callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings copies and clears those bits under a lock,
 * reads the model, and writes only the views whose inputs are marked dirty. The LiveData is
 * registered as local field 0 on each binding pass, so its changes come back through
 * onFieldChange.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.livedata.SingleLiveEvent;

import com.live.fox.R;

import live.kotlin.code.entity.WithDrawRecordModel;

public class ItemAgentWithdrawRecordBindingImpl extends ItemAgentWithdrawRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // llStatus takes slot 6 of the bindings array, which the constructor passes to the
        // superclass as its LinearLayout; the view is found by id and no expression writes to it.
        sViewsWithIds.put(R.id.llStatus, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView4;

    public ItemAgentWithdrawRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array from the view tree: slots 0 to 5 hold the views that
        // have bindings, and slot 6 holds llStatus.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAgentWithdrawRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single LiveData tracked
        // under id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.itemWithdrawAmount.setTag(null);
        this.itemWithdrawReason.setTag(null);
        this.itemWithdrawStatus.setTag(null);
        this.itemWithdrawTime.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view gets this
        // instance back.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "null" flag in the mapping below; it is inside both masks that
                // executeBindings tests (0x6 and 0x7), so this bit alone makes every write block
                // run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction (all bits set) until the first pass clears the
            // flags, and again after any setItem, invalidateAll or LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is item; any other id returns false, which tells the caller this layout
        // does not have that variable.
        if (1 == variableId) {
            setItem((live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2 falls in both masks, so a new item refreshes the record texts and also the
            // LiveData-driven views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the item's bindFailReasonShow LiveData, registered in
                // executeBindings; no other ids are registered.
                return onChangeItemBindFailReasonShow((SingleLiveEvent<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBindFailReasonShow(SingleLiveEvent<java.lang.Boolean> ItemBindFailReasonShow, int fieldId) {
        // Returning true has the base class schedule a rebind; any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 matches mask 0x7 but not 0x6, so a LiveData change updates only the
                    // reason visibility and the icon rotation, and leaves the record texts as they
                    // are.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together under the lock means a change that arrives during the pass
        // sets new bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemWithdrawalRecordStatusTxt = null;
        java.lang.String itemWithdrawalRecordFailReasonUi = null;
        java.lang.String itemWithdrawalRecordMoneyUi = null;
        java.lang.Boolean itemBindFailReasonShowGetValue = null;
        live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel item = mItem;
        boolean itemWithdrawalRecordFail = false;
        int colorFromItemWithdrawalRecordStatusColor = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> itemBindFailReasonShow = null;
        java.lang.String itemWithdrawalRecordTimeUi = null;
        int itemBindFailReasonShowRotation = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.withdrawalRecord
                    WithDrawRecordModel.WithDrawRecord withdrawalRecord = item.getWithdrawalRecord();


                    // A null item or a null record keeps the defaults: null texts, colour 0 and
                    // fail false.
                    if (withdrawalRecord != null) {
                        // read item.withdrawalRecord.statusTxt
                        itemWithdrawalRecordStatusTxt = withdrawalRecord.getStatusTxt();
                        // read item.withdrawalRecord.statusColor
                        colorFromItemWithdrawalRecordStatusColor = withdrawalRecord.getStatusColor();
                        // read item.withdrawalRecord.failReasonUi
                        itemWithdrawalRecordFailReasonUi = withdrawalRecord.getFailReasonUi();
                        // read item.withdrawalRecord.moneyUi
                        itemWithdrawalRecordMoneyUi = withdrawalRecord.getMoneyUi();
                        // read item.withdrawalRecord.fail
                        itemWithdrawalRecordFail = withdrawalRecord.isFail();
                        // read item.withdrawalRecord.timeUi
                        itemWithdrawalRecordTimeUi = withdrawalRecord.getTimeUi();
                    }
                }
            }


                // This read runs for any of the three bits, because the LiveData has to be
                // re-registered whenever the item or its value changes.
                if (item != null) {
                    // read item.bindFailReasonShow
                    itemBindFailReasonShow = item.getBindFailReasonShow();
                }
                // Registering on every pass moves the observation to the current item's LiveData;
                // when the item is null, null is passed here.
                updateLiveDataRegistration(0, itemBindFailReasonShow);


                if (itemBindFailReasonShow != null) {
                    // read item.bindFailReasonShow.getValue()
                    itemBindFailReasonShowGetValue = itemBindFailReasonShow.getValue();
                }
                // read ViewDataBinding.safeUnbox(item.bindFailReasonShow.getValue())
                boolean itemBindFailReasonShowGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(itemBindFailReasonShowGetValue);
            // safeUnbox turns a null Boolean into false, so a missing item, a missing LiveData or
            // an unset value all give rotation 0, and true gives 180.
            if((dirtyFlags & 0x7L) != 0) {
                if(itemBindFailReasonShowGetValueBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read ViewDataBinding.safeUnbox(item.bindFailReasonShow.getValue()) ? 180 : 0
            itemBindFailReasonShowRotation = itemBindFailReasonShowGetValueBoolean ? 180 : 0;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWithdrawAmount, itemWithdrawalRecordMoneyUi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWithdrawReason, itemWithdrawalRecordFailReasonUi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWithdrawStatus, itemWithdrawalRecordStatusTxt);
            // The colour is a raw colour int, so when the record is missing the 0 default is a
            // fully transparent text colour.
            this.itemWithdrawStatus.setTextColor(colorFromItemWithdrawalRecordStatusColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWithdrawTime, itemWithdrawalRecordTimeUi);
            // The record's fail flag is passed to ImageLoader.applyVisibility for the icon.
            live.kotlin.code.widget.ImageLoader.applyVisibility(this.mboundView4, itemWithdrawalRecordFail);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The boxed Boolean goes to applyVisibility as it is and may be null, while the
            // rotation uses the unboxed value.
            live.kotlin.code.widget.ImageLoader.applyVisibility(this.itemWithdrawReason, itemBindFailReasonShowGetValue);
            // View.setRotation exists only from API 11, so older builds skip it.
            if (getBuildSdkInt() >= 11) {
                 this.mboundView4.setRotation(itemBindFailReasonShowRotation);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.bindFailReasonShow
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag 3 (0x8L): ViewDataBinding.safeUnbox(item.bindFailReasonShow.getValue()) ? 180 : 0
        flag 4 (0x10L): ViewDataBinding.safeUnbox(item.bindFailReasonShow.getValue()) ? 180 : 0
    flag mapping end*/
}
