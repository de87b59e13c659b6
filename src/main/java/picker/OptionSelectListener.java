package picker;

import android.view.View;

/** Told which entry of each column the user confirmed in an option picker (unused columns give 0). */
public interface OptionSelectListener {
    void onOptionSelected(int options1, int options2, int options3, View v);
}
