/*
 * Turns each option into its String.valueOf text, shows the texts in a new PickerDialog, and
 * passes the picked indexes to config.optionsSelectListener.
 */
package pickerview;

import java.util.List;

import picker.PickerDialog;
import pickerconfig.PickerConfig;

/** An option picker: a one-column wheel of the options, telling config.optionsSelectListener the pick. */
public class OptionPickerPopup<T> extends OptionPopupHelper {
    public final PickerConfig config;
    public List<T> options;
    public PickerDialog dialog;

    public OptionPickerPopup(PickerConfig config) {
        this.config = config;
    }

    public void setOptions(List<T> options) {
        this.options = options;
    }

    public void setPicker(List<T> options) {
        setOptions(options);
    }

    @Override
    public void show() {
        // Options must be set before show; a null element shows as the text "null".
        String[] entries = new String[options.size()];
        for (int i = 0; i < entries.length; i++) entries[i] = String.valueOf(options.get(i));
        // A fresh dialog is built on every show, so changes to options appear the next time it
        // opens.
        dialog = new PickerDialog(config.context, entries, config.submitText, config.cancelText,
                (first, second) -> config.optionsSelectListener.onOptionSelected(first, second, 0, null));
        dialog.show();
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
