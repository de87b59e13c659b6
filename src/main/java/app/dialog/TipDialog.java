/*
 * Builds a centered, full-width tip dialog from dialog_tip and keeps its views in final fields for
 * callers to fill in. The constructor sizes the window, sets the layout, hides the title and
 * description, and routes btn1 and btn2 clicks through ClickDispatcher and ViewClickRouter, each
 * with its own code. updateDividers sets the two divider lines from which of the two layouts are
 * visible. show does nothing once the activity is finishing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.clicks.ClickDispatcher;
import app.clicks.ViewClickRouter;

import com.live.fox.R;

public final class TipDialog extends Dialog {

    public final Activity activity;
    public TipDialogListener primaryListener;
    public TipDialogListener secondaryListener;

    public final TextView tvDes;
    public final TextView tvPromptTitle;
    public final TextView btn1;
    public final TextView btn2;
    public final View line1;
    public final View line2;
    public final RelativeLayout layout1;
    public final RelativeLayout layout2;
    public final EditText etYzm;
    public final TextView tvYzm;

    public TipDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
        setCanceledOnTouchOutside(true);
        // The attributes are edited in place, and the setAttributes call below applies width,
        // height and y together. y is 0, so the gravity alone places the window.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().setAttributes(getWindow().getAttributes());
        if (activity != null) {
            setOwnerActivity(activity);
        }

        this.activity = activity;
        // setContentView must run before the findViewById calls that fill the final view fields.
        setContentView(R.layout.dialog_tip);
        tvDes = findViewById(R.id.tv_des);
        tvPromptTitle = findViewById(R.id.tvPromptTitle);
        line1 = findViewById(R.id.line_1);
        btn1 = findViewById(R.id.btn_1);
        line2 = findViewById(R.id.line_2);
        btn2 = findViewById(R.id.btn_2);
        this.layout1 = findViewById(R.id.rl_layout1);
        this.layout2 = findViewById(R.id.rl_layout2);

        etYzm = findViewById(R.id.etYZM);
        tvYzm = findViewById(R.id.tvYZM);

        tvPromptTitle.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        btn1.setOnClickListener(new ClickDispatcher(this, 21));
        btn2.setOnClickListener(new ViewClickRouter(this, 11));
    }

    public void updateDividers() {
        // Only exact VISIBLE and GONE states are matched. One layout visible gives line1 alone,
        // and both visible give both lines. Any other mix, e.g. layout1 INVISIBLE with layout2
        // VISIBLE, hides both lines and both layouts.
        if (layout1.getVisibility() == View.VISIBLE && this.layout2.getVisibility() == View.GONE) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        } else if (layout1.getVisibility() == View.GONE && this.layout2.getVisibility() == View.VISIBLE) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        } else if (layout1.getVisibility() == View.VISIBLE && this.layout2.getVisibility() == View.VISIBLE) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            this.layout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // activity must be non-null here, even though the constructor accepts null.
        if (!activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface TipDialogListener {
        void onAction(TipDialog dialog);
    }
}
