/*
 * Serves as both the load-more listener and the date-selected listener for XiajiDailiActivity,
 * with mode choosing which of its two lists or date ranges is affected. Load-more bumps the
 * matching page counter before calling queryList, and a date choice writes straight into the
 * activity's Calendar, refreshes the range labels and rebuilds the next picker.
 */
package com.live.fox.ui.usdthome.agent;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import timepicker.TimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public final class XiajiDailiCallback
  implements TimeSelectListener, OnLoadMoreListener
{
  public final int mode;
  public final XiajiDailiActivity activity;

  public XiajiDailiCallback(XiajiDailiActivity activity, int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onLoadMore(RefreshLayout layout)
  {
    switch (mode) {
      case 0:
        // Mode 0 advances firstPage and queries list 1; every other mode drives list 2 with
        // secondPage.
        activity.firstPage += 1;
        activity.queryList(1, false);
        break;
      default:
        activity.secondPage += 1;
        activity.queryList(2, false);
        break;
    }
  }

  // Mode 2 picks the end date of the first range; other modes pick the start date of the second range.
  @Override
  public final void onTimeSelect(Date date)
  {
    switch (mode) {
      default:
        Calendar cal = activity.secondStartDate;
        // cal refers to the activity's own Calendar field, so setTime changes the stored range
        // start itself.
        cal.setTime(date);
        activity.secondStartDateText.setText(activity.formatDate(date));
        activity.secondTimeRangeText.setText(activity.formatDate(cal.getTime()) + "~" + activity.formatDate(activity.secondEndDate.getTime()));
        activity.createRangeEndPicker(activity.secondEndTimeFrame);
        break;
      case 2:
        cal = activity.endDate;
        cal.setTime(date);
        activity.endDateText.setText(activity.formatDate(date));
        activity.timeRangeText.setText(activity.formatDate(activity.startDate.getTime()) + "~" + activity.formatDate(cal.getTime()));
        activity.createStartDatePicker(activity.startTimeFrame);
        break;
    }

  }
}
