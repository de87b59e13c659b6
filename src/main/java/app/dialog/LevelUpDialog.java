/*
 * Shows a level-up congratulation dialog whose icon and tip text depend on whether anchorMode is
 * set. The caller sets level and anchorMode, then show() adds the fragment through a transaction.
 * When the view exists, onViewCreated binds the views, marks the dialog ready and calls refreshTip
 * to fill them. The ready flag is cleared on both dismissal paths. refreshTip can be called again
 * later to update a dialog that is already showing.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import com.live.fox.R;
import com.live.fox.utils.ClickUtils;

public class LevelUpDialog extends DialogFragment implements View.OnClickListener {

    public ImageView icon;
    public TextView tipText, cancelText;

    public int level;
    public boolean anchorMode;
    /**
     * True from view creation until dismissal. It is cleared in both dismiss() and onDismiss(), so
     * it resets whichever way the dialog closes.
     */
    public boolean ready = false;

    @Override
    public final void dismiss() {
        ready = false;
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ready = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils reports as coming too quickly after the previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tv_cancel) {// cancel
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent window background lets the inflated layout define the visible shape,
            // and the animation style is applied to the dialog window.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getAttributes().windowAnimations = R.style.DialogAnimation; // 添加动画
        }
        return inflater.inflate(R.layout.dialog_levelup, container, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState)
    {
        ready = true;
        icon = v.findViewById(R.id.iv_);
        tipText = v.findViewById(R.id.tv_leveltip);
        cancelText = v.findViewById(R.id.tv_cancel);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        refreshTip();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets show() run even after the host has saved its state, where a
        // plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    public final void refreshTip() {
        // Returns early before the fragment is attached, and skips when icon is still null before
        // views are bound. This means level and anchorMode can be set before showing, and
        // onViewCreated then fills the views.
        if (!isAdded()) return;
        if (icon != null) {
            // 刷新页面
            if (anchorMode) {
                icon.setImageResource(R.drawable.levelup_anchor_ic);
                tipText.setText(getString(R.string.congratGrading) + level);
            } else {
                icon.setImageResource(R.drawable.levelup_user_ic);
                tipText.setText(getString(R.string.congratGrad) + level);
            }
        }
    }
}
