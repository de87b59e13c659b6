/*
 * Handles a month picked in the commission report's picker: it stores the chosen string as the
 * activity's selected month, shows it in the month view and at once reloads the report for that
 * month.
 */
package com.live.fox.ui.usdthome.agent;

import android.view.View;

import picker.OptionSelectListener;

import java.util.List;

public final class CommissionPeriodListener implements OptionSelectListener {
    public final YongjinBbActivity activity;
    public final List options;

    public CommissionPeriodListener(YongjinBbActivity activity, List options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onOptionSelected(int options1, int options2, int options3, View v) {
        // options1 indexes the picker's first column; the entry must be a String or the cast
        // throws.
        activity.selectedMonth = (String) options.get(options1);
        activity.monthView.setText("" + (String) options.get(options1));
        YongjinBbActivity.loadCommissionReport(activity);
    }
}
