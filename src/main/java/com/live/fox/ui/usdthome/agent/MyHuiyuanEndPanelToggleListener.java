package com.live.fox.ui.usdthome.agent;

import android.view.View;

public final class MyHuiyuanEndPanelToggleListener implements View.OnClickListener {

    public final MyHuiyuanActivity activity;

    public MyHuiyuanEndPanelToggleListener(MyHuiyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyHuiyuanActivity a = activity;
        v1.a_2 popup = a.startPopup;
        // This works on startPopup and the start picker, anchored at startDateLayout.
        // prepareStartPicker runs before each h().
        if (popup != null && popup.e()) {
            a.startPopup.a();
        } else {
            MyHuiyuanActivity.prepareStartPicker(a, a.startPickerView);
            a.startPopup.h(a.startDateLayout);
        }
    }
}
