/*
 * Serves MyHuiyuanActivity in three ways. A picked start date updates startCal and the date
 * labels. Pull-to-refresh reloads from page 0. Tapping a member opens HuiyuanDetailActivity with
 * that member's uid passed as "belowUid".
 */
package com.live.fox.ui.usdthome.agent;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.live.fox.data.entity.xusdt.MyHuiyuanBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;

/**
 * Start date selection, refresh and item click listener for MyHuiyuanActivity.
 */
public final class MyHuiyuanListListener implements OnRefreshListener, OnItemClickListener, timepicker.TimeSelectListener {

    public final MyHuiyuanActivity activity;

    public MyHuiyuanListListener(MyHuiyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        // The start picker is prepared before startCal takes the new date.
        MyHuiyuanActivity.prepareStartPicker(activity, activity.startPickerView);
        activity.startCal.setTime(date);
        activity.startDateText.setText(activity.formatDate(date));
        // The range label is rebuilt from both calendars, joined as "start~end".
        activity.timeRangeText.setText(activity.formatDate(activity.startCal.getTime())
                + "~" + activity.formatDate(activity.endCal.getTime()));
    }

    @Override
    public void onRefresh(SmartRefreshLayout refreshLayout) {
        // Resetting to page 0 restarts paging, and loadData's true first argument marks the load
        // as a refresh.
        activity.pageIndex = 0;
        activity.loadData(true, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, HuiyuanDetailActivity.class);
        // The uid is read from the adapter's current data at the tapped position, so it matches
        // the row that was shown.
        intent.putExtra("belowUid", ((MyHuiyuanBean) activity.listAdapter.getData().get(position)).uid);
        activity.startActivity(intent);
    }
}
