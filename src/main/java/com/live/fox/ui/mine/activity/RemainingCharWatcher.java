/*
 * Updates the remaining-character counter of the mark editor each time its text changes, counting
 * down from 30.
 */
package com.live.fox.ui.mine.activity;

import android.text.Editable;

import watcher.SimpleTextWatcher;

public final class RemainingCharWatcher extends SimpleTextWatcher {

    public final EditorMarkActivity activity;

    public RemainingCharWatcher(EditorMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The count comes from markEdit itself rather than the Editable passed in; more than 30
        // characters gives a negative number, so 32 shows -2.
        CharSequence s = activity.markEdit.getText();
        // Empty text shows 30. Twelve characters show 18.
        if (s != null) {
            activity.remainCountText.setText(String.valueOf(30 - s.length()));
        }
    }

}
