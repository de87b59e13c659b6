package pickerconfig;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Calendar;

import callbacks.Listener;
import picker.OptionSelectListener;
import pickerlistener.Callback2;
import timepicker.TimeSelectListener;

/** What a picker shows and whom it tells; type 1 is an option picker, 2 a date picker. */
public class PickerConfig {
    public final int type;
    public Context context;
    public String submitText;
    public String cancelText;
    /** Option picker: told the confirmed entry. */
    public OptionSelectListener optionsSelectListener;
    /** Date picker: its layout (with a DatePicker "date_wheel" and an optional "date_wheel_submit"). */
    public int layoutRes;
    public Callback2 selectListener;
    public Listener customListener;
    public TimeSelectListener changeListener;
    /** Year, month, day, hour, minute, second; the wheel shows the date fields. */
    public boolean[] shownFields;
    public int textColor;
    public int textSize;
    public String yearLabel, monthLabel, dayLabel, hourLabel, minuteLabel, secondLabel;
    public String confirmText;
    public Calendar selectedDate;
    public Calendar rangeStart;
    public Calendar rangeEnd;
    public FrameLayout container;
    public int backgroundColor;
    public boolean isDialog;

    public PickerConfig(int type) {
        this.type = type;
    }
}
