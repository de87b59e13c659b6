/*
 * Sets up a full-width bottom dialog around one NumberPicker whose values are indexes into the
 * given strings. It keeps the index the user scrolls to in firstValue, sends the submit tap to
 * ViewClickRouter kind 1, and dismisses on cancel.
 */
package picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.live.fox.R;

import app.clicks.ViewClickRouter;

/** A bottom wheel of entries with cancel and submit; submit tells the listener the entry shown. */
public class PickerDialog extends Dialog {
    public interface Listener {
        void onPicked(int first, int second);
    }

    public Listener listener;
    public int firstValue;
    public int secondValue;

    public PickerDialog(Context context, String[] entries, String submitText, String cancelText, Listener listener) {
        super(context, R.style.BottomDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_picker);
        NumberPicker wheel = findViewById(R.id.picker_wheel);
        wheel.setDisplayedValues(entries);
        wheel.setMinValue(0);
        // Values are indexes into entries, so four entries give 0 to 3; Math.max keeps the maximum
        // from going negative for an empty array.
        wheel.setMaxValue(Math.max(0, entries.length - 1));
        wheel.setWrapSelectorWheel(false);
        // firstValue changes only on a scroll, so submitting without scrolling leaves it at 0, the
        // first entry.
        wheel.setOnValueChangedListener((picker, old, value) -> firstValue = value);
        TextView submit = findViewById(R.id.picker_submit);
        TextView cancel = findViewById(R.id.picker_cancel);
        // A null text keeps the layout's default label.
        if (submitText != null) submit.setText(submitText);
        if (cancelText != null) cancel.setText(cancelText);
        submit.setOnClickListener(new ViewClickRouter(this, 1));
        cancel.setOnClickListener(v -> dismiss());
        // The window is stretched to the screen width and pinned to the bottom, so the dialog sits
        // as a sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
