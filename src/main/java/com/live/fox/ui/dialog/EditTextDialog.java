/*
 * Inflates an input field with confirm and cancel buttons. Cancel only dismisses, while confirm
 * goes to ClickDispatcher with this dialog and code 16.
 */
package com.live.fox.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.live.fox.R;

import app.clicks.ClickDispatcher;

/** Asks for an amount; confirm hands it to onConfirmListener's owner (the chip picker). */
public class EditTextDialog extends DialogFragment {
    /**
     * Typed as Object and set by the owner before the dialog is shown; ChipsDialogFragment puts a
     * ChatPopupCopyListener here.
     */
    public Object onConfirmListener;
    /**
     * Public, so the typed amount can be read from outside the class.
     */
    public EditText inputView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_text, container, false);
        inputView = view.findViewById(R.id.edit_text_input);
        view.findViewById(R.id.edit_text_confirm).setOnClickListener(new ClickDispatcher(this, 16));
        view.findViewById(R.id.edit_text_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
