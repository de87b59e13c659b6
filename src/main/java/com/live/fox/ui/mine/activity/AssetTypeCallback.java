package com.live.fox.ui.mine.activity;

import android.os.Bundle;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.FilterItemEntity;

import java.util.List;

import app.dialog.FilterDialogFragment;

/** The record types the server knows become the type filter's choices. */
public final class AssetTypeCallback extends JsonCallback<List<FilterItemEntity>> {
    public final TransactionActivity activity;

    public AssetTypeCallback(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, List<FilterItemEntity> data) {
        if (code != 0 || data == null) {
            activity.showToastTip(false, msg);
            return;
        }
        activity.typeFilterEntity.getFilterItems().addAll(data);
        activity.typeFilterDialog = filterDialog(activity.typeFilterEntity);
    }

    /** A filter panel over the entity's choices; "filter dialog position" is the key it reads them from. */
    static FilterDialogFragment filterDialog(android.os.Parcelable entity) {
        FilterDialogFragment dialog = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("filter dialog position", entity);
        dialog.setArguments(args);
        return dialog;
    }
}
