/*
 * Fills the live record summary from the server reply: month days and month times as plain
 * numbers, weekly profit as formatted money, and the record list into the adapter when the reply
 * has one.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.LiveRecord;
import format.MoneyFormatter;
import com.live.fox.utils.ToastUtils;

public final class LiveRecordCallback extends JsonCallback<LiveRecord> {

    public final LiveRecordActivity activity;

    public LiveRecordCallback(LiveRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, LiveRecord record) {
        if (code == 0) {
            activity.dayNumText.setText(String.valueOf(record.getMonthDays()));
            activity.timeNumText.setText(String.valueOf(record.getMonthTimes()));
            activity.moneyText.setText(MoneyFormatter.format(record.getWeekProfit()));
            // A null list leaves the adapter's current rows in place, and a non-zero code leaves
            // every field unchanged.
            if (record.getLiveRecordList() != null)
                activity.recordAdapter.setNewData(record.getLiveRecordList());
        } else ToastUtils.showShort(msg);
    }
}
