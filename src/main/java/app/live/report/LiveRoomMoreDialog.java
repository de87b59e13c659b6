/*
 * Shows a bottom-anchored, full-width panel 110 dp tall with two actions and passes their clicks
 * to a single listener supplied from outside. onCreateDialog styles the window, and onCreateView
 * inflates the content view once and reuses it. onViewCreated wires both action views to this
 * object, whose onClick forwards the tap to the stored listener.
 */
package app.live.report;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.live.fox.R;
import com.live.fox.utils.DensityUtils;

public class LiveRoomMoreDialog extends DialogFragment implements View.OnClickListener {
    public View contentView;
    /**
     * Set through setOnClickListener; while it is null, taps on either action are dropped.
     */
    public View.OnClickListener clickListener;

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogDefault);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_live_room_more);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Changes to p take effect when setAttributes runs at the end; the 110 dp height is
        // converted to pixels for the screen's density.
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = DensityUtils.dp2px(requireActivity(), 110.0F);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.05f);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);//添加动画
        window.setAttributes(p);

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in contentView, so a later onCreateView returns the same view
        // instead of inflating again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_live_room_more, container, false);
        }
        return contentView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both actions route through this class's onClick, so the outside listener receives the
        // tapped view and can tell the two apart by its id.
        contentView.findViewById(R.id.tvUnLike).setOnClickListener(this);
        contentView.findViewById(R.id.tvReport).setOnClickListener(this);
    }

    /**
     * Can be called before or after the dialog is shown, since onClick reads the field at the
     * moment of the tap.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
