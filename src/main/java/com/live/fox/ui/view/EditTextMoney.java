/*
 * Adds nothing to AppCompatEditText; its two constructors serve creation in code and inflation
 * from XML.
 */
package com.live.fox.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An amount field (digits, formatted by MoneyTextWatcher). */
public class EditTextMoney extends AppCompatEditText {
    public EditTextMoney(Context context) {
        super(context);
    }

    public EditTextMoney(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
