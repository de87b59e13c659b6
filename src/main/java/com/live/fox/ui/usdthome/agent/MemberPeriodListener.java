/*
 * Records a month picked for the member report by storing the chosen string as the selected month
 * and showing it in the time view. Unlike the commission picker it does not reload, so the new
 * month takes effect on the next loadData call.
 */
package com.live.fox.ui.usdthome.agent;

import android.view.View;

import picker.OptionSelectListener;

import java.util.List;

public final class MemberPeriodListener implements OptionSelectListener {
    public final HuiyuanBaobiaoActivity activity;
    public final List options;

    public MemberPeriodListener(HuiyuanBaobiaoActivity activity, List options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onOptionSelected(int options1, int options2, int options3, View v) {
        activity.selectedMonth = (String) options.get(options1);
        activity.timeView.setText("" + (String) options.get(options1));
    }
}
