/*
 * Click handler that toggles timeRangePopup on MyHuiyuanActivity. It dismisses the popup if it is
 * showing. If the popup is null or hidden, it prepares the end picker first and then shows the
 * popup at timeRangeLayout.
 */
package com.live.fox.ui.usdthome.agent;

import android.view.View;

public final class MyHuiyuanPanelToggleListener implements View.OnClickListener {

    public final MyHuiyuanActivity activity;

    public MyHuiyuanPanelToggleListener(MyHuiyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        pickerview.OptionPopupHelper popup = activity.timeRangePopup;
        if (popup != null && popup.isShowing()) {
            activity.timeRangePopup.dismiss();
        } else {
            MyHuiyuanActivity.prepareEndPicker(activity, activity.endPickerView);
            activity.timeRangePopup.showAt(activity.timeRangeLayout);
        }
    }
}
