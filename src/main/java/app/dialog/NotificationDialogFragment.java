/*
 * Shows a fixed-size notice dialog whose text names the app, with cancel and confirm buttons wired
 * to shared click handlers. It cannot be closed by touching outside. Any dismissal saves a
 * preference flag recording that the notice was shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.clicks.ClickDispatcher;
import app.clicks.ViewClickRouter;
import com.live.fox.utils.DensityUtils;
import com.live.fox.utils.ScreenUtils;

import com.live.fox.R;
import com.live.fox.utils.SpUtils;

public class NotificationDialogFragment extends DialogFragment {
    public Dialog dialog;

    public static final int DEFAULT_FLAG = 0;

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notification, container, false);

        TextView titleTv = view.findViewById(R.id.notification_dialog_title);
        TextView contentTv = view.findViewById(R.id.notification_dialog_content);
        titleTv.setText(getText(R.string.notification_dialog_title));
        // The content resource is a format string whose placeholder is filled with app_name.
        contentTv.setText(String.format(getString(R.string.notification_dialog_content), getString(R.string.app_name)));

        view.findViewById(R.id.notification_dialog_cancel).setOnClickListener(new ClickDispatcher(this, 19));
        view.findViewById(R.id.notification_dialog_confirm).setOnClickListener(new ViewClickRouter(this, 9));

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This is written on every dismissal, whichever path closed the dialog, so the flag is
        // true after the first close.
        SpUtils.getDefaultSp().putBoolean("notification is showed", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
         * 对话框的宽高和其他属性
         */
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_white_radius_20));
        window.setDimAmount(0.4F);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width less 64 dp, and the height is a fixed 340 dp. Both are
        // converted to pixels before setAttributes applies them.
        layoutParams.width = ScreenUtils.getScreenWidth(requireContext()) - DensityUtils.dp2px(requireContext(), 64.0F);
        layoutParams.height = DensityUtils.dp2px(requireContext(), 340.0F);
        dialog.getWindow().setAttributes(layoutParams);
    }
}
