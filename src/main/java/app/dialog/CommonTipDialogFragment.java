/*
 * Shows a rounded tip dialog from the dialog_common_tip layout, filling its title, message and two
 * buttons from public fields that callers assign directly before the view is created.
 * onCreateDialog styles the window and reads the margin. onViewCreated applies the texts and hides
 * an empty title and any button without a listener, and onResume sets the width to the screen
 * width minus the margin.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.live.fox.R;

import compat.ColorUtils;
import com.live.fox.utils.DensityUtils;
import com.live.fox.utils.ScreenUtils;

public class CommonTipDialogFragment extends DialogFragment {

    public Dialog dialog;

    public TextView titleView, contentView, confirmView, cancelView;

    /**
     * Stays 32 when no arguments are set, but becomes 40 when arguments exist without a marginDp
     * key.
     */
    public int marginDp = 32;

    public String titleText, contentText, cancelText, confirmText;
    public View.OnClickListener cancelListener, confirmListener;

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(ColorUtils.getDrawable(requireContext(), R.drawable.shape_white_radius_20));
        // A zero dim leaves the screen behind undimmed.
        window.setDimAmount(0f);
        if (getArguments() != null) {
            marginDp = getArguments().getInt("marginDp", 40);
        }
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_tip, container, false);
        titleView = view.findViewById(R.id.dialog_common_title);
        contentView = view.findViewById(R.id.dialog_common_content);
        cancelView = view.findViewById(R.id.dialog_common_cancel);
        confirmView = view.findViewById(R.id.dialog_common_confirm);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recomputed on every resume, e.g. a 1080 px screen minus a margin that dp2px converts to
        // 120 px leaves 960 px.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(requireContext()) - DensityUtils.dp2px(requireContext(),  marginDp);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty title removes the title row; empty message or button texts keep the
        // layout's defaults.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        // Buttons without listeners are hidden rather than shown inert.
        if (cancelListener == null) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setOnClickListener(cancelListener);
        }

        if (confirmListener == null) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setOnClickListener(confirmListener);
        }
    }

}
