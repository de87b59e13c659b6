/*
 * Toggles one of XiajiDailiActivity's start-date popups on click, with mode picking which. Mode 0
 * dismisses startPicker if showing, otherwise rebuilds it on startTimeFrame and shows it at
 * startDateLayout; other modes only toggle an existing secondStartPicker at secondStartDateLayout.
 */
package com.live.fox.ui.usdthome.agent;

import android.view.View;

import pickerview.OptionPopupHelper;

public final class XiajiDailiStartPickerListener
  implements View.OnClickListener
{
  public final int mode;
  public final XiajiDailiActivity activity;

  public XiajiDailiStartPickerListener(XiajiDailiActivity activity, int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    switch (mode) {
      default:
        OptionPopupHelper picker = activity.secondStartPicker;
        // A null secondStartPicker makes the click do nothing.
        if (picker != null) {
          if (picker.isShowing())
            activity.secondStartPicker.dismiss();
          else
            activity.secondStartPicker.showAt(activity.secondStartDateLayout);
        }
        break;
      case 0:
        picker = activity.startPicker;
        if (picker != null && picker.isShowing()) {
          activity.startPicker.dismiss();
        } else {
          activity.createStartDatePicker(activity.startTimeFrame);
          activity.startPicker.showAt(activity.startDateLayout);
        }
        break;
    }

  }
}
