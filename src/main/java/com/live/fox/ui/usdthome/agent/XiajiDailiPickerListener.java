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

    /**
     * Mode 2 edits the first range's start date. Any other mode edits the second range's end date.
     * Each branch rebuilds its picker after the date is set.
     */
    @Override
    public void onTimeSelect(Date date) {
        XiajiDailiActivity a = activity;
        switch (mode) {
            case 2:
                a.startDate.setTime(date);
                a.startDateText.setText(a.formatDate(date));
                a.timeRangeText.setText(a.formatDate(a.startDate.getTime())
                        + "~" + a.formatDate(a.endDate.getTime()));
                a.createStartDatePicker(a.startTimeFrame);
                break;
            default:
                a.secondEndDate.setTime(date);
                a.secondEndDateText.setText(a.formatDate(date));
                a.secondTimeRangeText.setText(a.formatDate(a.secondStartDate.getTime())
                        + "~" + a.formatDate(a.secondEndDate.getTime()));
                a.createSecondStartPicker(a.secondStartTimeFrame);
                break;
        }
    }

    /**
     * The split differs from the date handler. Mode 0 refreshes list 1, and any other mode,
     * including 2, refreshes list 2. The matching page counter is reset to 0 before the query.
     */
    @Override
    public void onRefresh(SmartRefreshLayout refreshLayout) {
        XiajiDailiActivity a = activity;
        switch (mode) {
            case 0:
                a.firstPage = 0;
                a.queryList(1, true);
                break;
            default:
                a.secondPage = 0;
                a.queryList(2, true);
                break;
        }
    }
}
