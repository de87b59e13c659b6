/*
 * Click handler that toggles startPopup on MyHuiyuanActivity. It dismisses the popup if it is
 * showing. Otherwise it prepares the start picker and shows the popup anchored at startDateLayout.
 */
package com.live.fox.ui.usdthome.agent;

import android.view.View;

public final class MyHuiyuanEndPanelToggleListener implements View.OnClickListener {

    public final MyHuiyuanActivity activity;

    public MyHuiyuanEndPanelToggleListener(MyHuiyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        pickerview.OptionPopupHelper popup = activity.startPopup;
        if (popup != null && popup.isShowing()) {
            activity.startPopup.dismiss();
        } else {
            // The picker is prepared before showAt runs, so the popup opens with the picker
            // already set up.
            MyHuiyuanActivity.prepareStartPicker(activity, activity.startPickerView);
            activity.startPopup.showAt(activity.startDateLayout);
        }
    }
}
