// Stands in for XPopup's InputConfirmPopupView (XPopup is not served): a centred popup holding an
// input field.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;

public class InputConfirmPopupView extends CenterPopupView {
    private final EditText editText;

    public InputConfirmPopupView(Context context) {
        super(context);
        editText = new EditText(context);
        centerPopupContainer.addView(editText);
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    public EditText getEditText() {
        return editText;
    }
}
