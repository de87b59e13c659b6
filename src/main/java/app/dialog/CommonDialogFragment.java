/*
 * Shows a rounded confirm dialog. setContentAndActions stores its title, message, button texts and
 * listeners, and they are applied only in onViewCreated, so they must be set before the fragment
 * is shown. onCreateDialog styles the window and reads the side margin, onCreateView binds the
 * four text views, and onResume sizes the window to the screen width minus that margin.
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

public class CommonDialogFragment extends DialogFragment {

    /**
     * Kept from onCreateDialog so onResume can resize its window.
     */
    public Dialog dialog;
    public TextView titleView, contentView, confirmView, cancelView;

    /**
     * Total horizontal margin in dp; it is taken from the marginDp argument when arguments exist
     * and is 32 otherwise.
     */
    public int marginDp = 32;

    public String titleText, contentText, cancelText, confirmText;
    public View.OnClickListener cancelListener, confirmListener;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The texts and listeners live only in the instance that was shown; one the system
        // re-creates (rotation, process restore) has none of them, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(ColorUtils.getDrawable(requireContext(), R.drawable.shape_white_radius_20));
        // A zero dim amount leaves the content behind the dialog undimmed.
        window.setDimAmount(0f);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // Without arguments the field default of 32 stays, and arguments that lack the key also
        // yield 32.
        if (getArguments() != null) {
            marginDp = getArguments().getInt("marginDp", 32);
        }
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        titleView = view.findViewById(R.id.dialog_common_title);
        contentView = view.findViewById(R.id.dialog_common_content);
        cancelView = view.findViewById(R.id.dialog_common_cancel);
        confirmView = view.findViewById(R.id.dialog_common_confirm);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The width is reapplied on each resume: on a 1080 px wide screen where dp2px turns 32 dp
        // into 96 px, the dialog is 984 px wide, and its height follows the content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(requireContext()) - DensityUtils.dp2px(requireContext(),  marginDp);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty title hides the title row; empty texts elsewhere keep the layout's own
        // text.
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

        // A button with no listener is hidden, so a dialog given only confirmListener shows one
        // button.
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

    /**
     *
     * @param title title Text
     * @param content content Text
     * @param cancelText cancel Text
     * @param confirmText confirm Text
     * @param cancelListener cancel action
     * @param confirmListener confirm action
     */
    public final void setContentAndActions(String title, String content, String cancelText, String confirmText
            , View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        // This only stores the values; an already created view is not updated, so call it before
        // show().
        this.titleText = title;
        this.contentText = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

}
