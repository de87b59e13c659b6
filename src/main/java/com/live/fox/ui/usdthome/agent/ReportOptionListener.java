/*
 * Records a month picked for the lower-level agent report in XiajiDailiBaobActivity, storing the
 * chosen string as the selected month and showing it in the time view; it reloads nothing itself.
 */
package com.live.fox.ui.usdthome.agent;

import android.view.View;

import picker.OptionSelectListener;

import java.util.List;

public final class ReportOptionListener implements OptionSelectListener {
    public final XiajiDailiBaobActivity activity;
    public final List options;

    public ReportOptionListener(XiajiDailiBaobActivity activity, List options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onOptionSelected(int options1, int options2, int options3, View v) {
        // options1 indexes the picker's first column; the entry must be a String or the cast
        // throws.
        this.activity.selectedMonth = (String) this.options.get(options1);
        this.activity.timeView.setText("" + (String) this.options.get(options1));
    }
}
