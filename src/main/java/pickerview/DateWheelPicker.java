/*
 * Builds a DatePicker page inside the config's container and keeps it there, so show and dismiss
 * only switch the container's visibility. The constructor replaces whatever the container held and
 * bounds the wheel by the config's range. The wheel starts on the selected date or today and
 * reports each scrolled date to changeListener. The picker starts hidden until show is called.
 */
package pickerview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import pickerconfig.PickerConfig;

/**
 * A date wheel built in its config's container from config.layoutRes, limited to the config's
 * range; each change goes to changeListener, the submit button to selectListener.
 */
public class DateWheelPicker extends OptionPopupHelper {
    public final PickerConfig config;
    public final View view;

    public DateWheelPicker(PickerConfig config) {
        this.config = config;
        // Any earlier picker in the container is removed, so only this one shows.
        config.container.removeAllViews();
        view = LayoutInflater.from(config.context).inflate(config.layoutRes, config.container, false);
        view.setBackgroundColor(config.backgroundColor);
        DatePicker wheel = view.findViewById(com.live.fox.R.id.date_wheel);
        // rangeStart and rangeEnd must both be set, as their times are read here.
        wheel.setMinDate(config.rangeStart.getTimeInMillis());
        wheel.setMaxDate(config.rangeEnd.getTimeInMillis());
        Calendar selected = config.selectedDate != null ? config.selectedDate : Calendar.getInstance();
        wheel.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH), (picker, year, month, day) -> {
            Calendar date = Calendar.getInstance();
            // The month arrives zero-based, as Calendar expects. The time of day stays the current
            // one, so a pick made at 14:30 gives that date at 14:30.
            date.set(year, month, day);
            if (config.changeListener != null) config.changeListener.onTimeSelect(date.getTime());
        });
        View submit = view.findViewById(com.live.fox.R.id.date_wheel_submit);
        submit.setOnClickListener(v -> {
            if (config.selectListener != null) config.selectListener.onCallback();
            dismiss();
        });
        config.container.addView(view);
        if (config.customListener != null) config.customListener.onNotify();
        // Hides the container right after it is built, so the picker appears only once show is
        // called.
        dismiss();
    }

    /** Shows the wheel in its container. */
    public void show(boolean animated) {
        config.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        show(false);
    }

    @Override
    public boolean isShowing() {
        return config.container.getVisibility() == View.VISIBLE;
    }

    @Override
    public void dismiss() {
        config.container.setVisibility(View.GONE);
    }
}
