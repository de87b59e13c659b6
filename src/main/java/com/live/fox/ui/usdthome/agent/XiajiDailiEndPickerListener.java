/*
 * Toggles one of XiajiDailiActivity's end-date popups on click, with mode picking which. Mode 0
 * dismisses rangeStartPicker if it is showing, otherwise rebuilds it on endTimeFrame and shows it
 * at endDateLayout; other modes toggle the existing endPicker at secondEndDateLayout.
 */
package com.live.fox.ui.usdthome.agent;

import android.view.View;

import pickerview.OptionPopupHelper;

public final class XiajiDailiEndPickerListener
  implements View.OnClickListener
{
  public final int mode;
  public final XiajiDailiActivity activity;

  public XiajiDailiEndPickerListener(XiajiDailiActivity activity, int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    switch (mode) {
      case 0:
        OptionPopupHelper picker = activity.rangeStartPicker;
        if (picker != null && picker.isShowing()) {
          activity.rangeStartPicker.dismiss();
        } else {
          activity.createRangeStartPicker(activity.endTimeFrame);
          activity.rangeStartPicker.showAt(activity.endDateLayout);
        }
        break;
      default:
        picker = activity.endPicker;
        // A null endPicker is not created here, so the click does nothing until it exists.
        if (picker != null) {
          if (picker.isShowing())
            activity.endPicker.dismiss();
          else
            activity.endPicker.showAt(activity.secondEndDateLayout);
        }
        break;
    }

  }
}
