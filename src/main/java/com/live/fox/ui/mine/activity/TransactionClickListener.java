/*
 * Opens and closes the time filter dialog of the transaction page. The dialog is built on the
 * first tap and stored on the activity, so every later tap reuses that same instance.
 */
package com.live.fox.ui.mine.activity;

import android.view.View;

import com.live.fox.R;
import com.live.fox.data.entity.FilterItemEntity;

/** The time filter (kind 1): today, the last 7 or the last 30 days; a second tap closes it. */
public final class TransactionClickListener implements View.OnClickListener {
    public final TransactionActivity activity;
    public final int kind;

    public TransactionClickListener(TransactionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The three period options are added only while no dialog exists yet, so repeated taps
        // never add them to the filter entity twice.
        if (activity.timeFilterDialog == null) {
            activity.timeFilterEntity.getFilterItems().add(new FilterItemEntity(activity.getString(R.string.today), 2, 0));
            activity.timeFilterEntity.getFilterItems().add(new FilterItemEntity(activity.getString(R.string.transaction_7_days), 2, 2));
            activity.timeFilterEntity.getFilterItems().add(new FilterItemEntity(activity.getString(R.string.transaction_30_days), 2, 3));
            activity.timeFilterDialog = AssetTypeCallback.filterDialog(activity.timeFilterEntity);
        }
        // isAdded is true while the dialog fragment is attached, which makes this tap a close
        // rather than an open.
        if (activity.timeFilterDialog.isAdded()) {
            activity.timeFilterDialog.dismiss();
            return;
        }
        // Before the dialog is shown, the time label becomes the activity's current filter label
        // and applyFilterStyle is called with true. The dialog is then shown under the tag "time
        // dialog".
        activity.filterLabelView = activity.filterTimeView;
        activity.applyFilterStyle(true);
        activity.timeFilterDialog.show(activity.getSupportFragmentManager(), "time dialog");
    }
}
