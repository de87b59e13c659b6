/*
 * Shows a centred toast with a custom layout holding a message and a success or failure icon.
 * ToastBuilder collects the message and success flag, and build() inflates dialog_toast, fills it,
 * and sets the duration and gravity. showTip keeps a static reference to the last toast it showed
 * and cancels it before showing the next, so tips replace each other instead of queueing.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.live.fox.R;

public final class CustomToast extends Toast {

    public static final class ToastBuilder {

        public String message;
        /**
         * Defaults to true, so a builder left unset shows the success icon.
         */
        public boolean success = true;
        public final Context context;

        public ToastBuilder(Context context) {
            this.context = context;
        }

        public final CustomToast build(int duration) {

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast,null);

            CustomToast toast = new CustomToast(context);
            TextView tvTitle = view.findViewById(R.id.t_text);
            ImageView ivLogo = view.findViewById(R.id.t_image);

            // An empty message leaves the layout's default text.
            if (!TextUtils.isEmpty(message)) {
                tvTitle.setText(message);
            }
            if(success){
                ivLogo.setImageResource(R.drawable.ic_toast_success);
            }else {
                ivLogo.setImageResource(R.drawable.ic_toast_failure);
            }
            toast.setView(view);
            toast.setDuration(duration);
            // Centred with no x or y offset.
            toast.setGravity(Gravity.CENTER, 0, 0);

            return toast;
        }

    }

    public CustomToast(Context context) {
        super(context);
    }

    /**
     * The toast last shown by showTip; each call cancels it and clears it first.
     */
    private static CustomToast shown;

    /** Replaces the tip on screen with message (none for an empty one), with the success or failure icon. */
    public static void showTip(Context context, boolean success, String message) {
        if (shown != null) {
            shown.cancel();
            shown = null;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used so this static reference never holds an activity.
        ToastBuilder builder = new ToastBuilder(context.getApplicationContext());
        builder.message = message;
        builder.success = success;
        shown = builder.build(Toast.LENGTH_SHORT);
        shown.show();
    }


}
