/*
 * Serves XiajiDailiActivity's two date ranges and two lists, with mode choosing the target. For a
 * date pick, mode 2 sets the first range's start date, and any other mode sets the second range's
 * end date. For a refresh, mode 0 restarts list 1, and any other mode restarts list 2. So a mode-2
 * instance updates the first range's dates but refreshes list 2.
 */
package com.live.fox.ui.usdthome.agent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;

/**
 * Date selection and refresh listener for XiajiDailiActivity.
 */
public final class XiajiDailiPickerListener implements OnRefreshListener, timepicker.TimeSelectListener {

    public final XiajiDailiActivity activity;
    public final int mode; // selects which list or date picker this listener serves

    public XiajiDailiPickerListener(XiajiDailiActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        switch (mode) {
            case 2:
                activity.startDate.setTime(date);
                activity.startDateText.setText(activity.formatDate(date));
                // The range label reads startDate and endDate so it shows the updated start.
                activity.timeRangeText.setText(activity.formatDate(activity.startDate.getTime())
                        + "~" + activity.formatDate(activity.endDate.getTime()));
                // The start picker is rebuilt after the new start date is stored.
                activity.createStartDatePicker(activity.startTimeFrame);
                break;
            default:
                activity.secondEndDate.setTime(date);
                activity.secondEndDateText.setText(activity.formatDate(date));
                activity.secondTimeRangeText.setText(activity.formatDate(activity.secondStartDate.getTime())
                        + "~" + activity.formatDate(activity.secondEndDate.getTime()));
                // After a second-range end date is picked, the second start picker is rebuilt.
                activity.createSecondStartPicker(activity.secondStartTimeFrame);
                break;
        }
    }

    @Override
    public void onRefresh(SmartRefreshLayout refreshLayout) {
        switch (mode) {
            case 0:
                // The page for list 1 is reset to 0 before queryList(1, true) reloads it.
                activity.firstPage = 0;
                activity.queryList(1, true);
                break;
            default:
                // Every mode other than 0, including 2, resets the second list's page and reloads
                // list 2.
                activity.secondPage = 0;
                activity.queryList(2, true);
                break;
        }
    }
}
