package timepicker;

import java.util.Date;

/** Told the date a date picker now shows, each time the user turns a wheel. */
public interface TimeSelectListener {
    void onTimeSelect(Date date);
}
