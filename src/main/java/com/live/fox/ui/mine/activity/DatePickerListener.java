/*
 * Writes the date chosen in a DatePickerDialog into the given TextView as day-month-year text, and
 * does so for any mode value.
 */
package com.live.fox.ui.mine.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final int mode;
    public final TextView textView;

    public DatePickerListener(TextView textView, int mode) {
        this.mode = mode;
        this.textView = textView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        switch (mode) {
            case 0:
                // DatePicker months start at zero, so one is added: month index 2 becomes 3, and
                // day 5 shows as 5-3 followed by the year.
                String end = getDate(year, monthOfYear + 1, dayOfMonth);
                textView.setText(end);
                break;
            default:
                String start = getDate(year, monthOfYear + 1, dayOfMonth);
                textView.setText(start);
        }
    }

    private String getDate(int year, int month, int day) {
        // Nothing is zero-padded, so day 5 of month 3 gives 5-3 and then the year, not 05-03.
        return day + "-" + month + "-" + year;
    }
}
