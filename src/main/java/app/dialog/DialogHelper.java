/*
 * Builds and shows a two-button TipDialog with a message, falling back to string resources when
 * the message or a button text is empty.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.utils.StringUtils;

public final class DialogHelper {
    public static TipDialog showDialog(Activity activity, String title, TipDialog.TipDialogListener l1, TipDialog.TipDialogListener l2) {
        // Empty button texts make both buttons use the default cancel and confirm labels.
        return showDialogWithButtons(activity, title, "", "", l1, l2);
    }

    public static TipDialog showDialogWithButtons(Activity activity, String message, String btnText1, String btnText2, TipDialog.TipDialogListener firstButtonListener, TipDialog.TipDialogListener secondButtonListener) {
        TipDialog dialog = new TipDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = dialog.tvPromptTitle;
        title.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            title.setText(message);
        } else {
            title.setText(dialog.activity.getString(R.string.dialog_words));
        }

        // StringUtils.isEmpty picks the fallback, e.g. btnText1 "" shows the cancel string while
        // "Later" shows Later.
        String text1 = StringUtils.isEmpty(btnText1) ? activity.getString(R.string.cancel) : btnText1;
        dialog.btn1.setText(text1);
        dialog.layout1.setVisibility(View.VISIBLE);
        dialog.primaryListener = firstButtonListener;
        dialog.setCanceledOnTouchOutside(true);
        // Dividers are recomputed after each button layout turns visible.
        dialog.updateDividers();

        String text2 = StringUtils.isEmpty(btnText2) ? activity.getString(R.string.confirm) : btnText2;
        dialog.btn2.setText(text2);
        dialog.layout2.setVisibility(View.VISIBLE);
        dialog.secondaryListener = secondButtonListener;
        dialog.setCanceledOnTouchOutside(true);
        dialog.updateDividers();
        dialog.show();
        // Runs after show(); the dialog ends up not cancelable, so back presses and outside taps
        // do not cancel it.
        dialog.setCancelable(false);
        return dialog;
    }
}
