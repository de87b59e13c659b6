/*
 * Handles two things on MyHuiyuanActivity: picking the end date of the time range, and load-more.
 * A picked date updates endCal, the end-date label and the "start~end" range label, then prepares
 * the end picker again.
 */
package com.live.fox.ui.usdthome.agent;

import java.util.Date;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * End date selection and load-more listener for MyHuiyuanActivity.
 */
public final class MyHuiyuanDateLoadListener implements timepicker.TimeSelectListener, OnLoadMoreListener {

    public final MyHuiyuanActivity activity;

    public MyHuiyuanDateLoadListener(MyHuiyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        activity.endCal.setTime(date);
        activity.endDateText.setText(activity.formatDate(date));
        // The range label reads both calendars, so it always shows the current start together with
        // the newly picked end.
        activity.timeRangeText.setText(activity.formatDate(activity.startCal.getTime())
                + "~" + activity.formatDate(activity.endCal.getTime()));
        MyHuiyuanActivity.prepareEndPicker(activity, activity.endPickerView);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before loading. loadData's first argument is false here, while
        // MyHuiyuanListListener passes true on refresh.
        activity.pageIndex++;
        activity.loadData(false, false);
    }
}
