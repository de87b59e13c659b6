/*
 * Shows two clickable rows in a bottom sheet dialog fragment. onCreateDialog builds a no-title
 * dialog with full width, wrap-content height, bottom gravity, a faint dim and the action-sheet
 * animation. onCreateView inflates fragment_kj as the fragment's view, which DialogFragment places
 * in the dialog as its content. onViewCreated then wires the two rows to dispatcher objects with
 * codes 17 and 7.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.live.fox.R;

public class ShareSheetFragment extends androidx.fragment.app.DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    @androidx.annotation.Nullable
    @Override
    public final Dialog onCreateDialog(@androidx.annotation.Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.DialogDefault); // 创建 Dialog 对象

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        dialog.setContentView(R.layout.fragment_kj); // 设置布局文件
        // A tap outside the sheet dismisses it.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) { // 检查是否获取到 Window
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.05F); //   弹窗之外的灰色部分的透明度值
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation); // 设置动画
            window.setAttributes(attributes);
        }

        return dialog;
    }


    // 创建 DialogFragment 要显示的视图的方法
    @androidx.annotation.Nullable
    @Override
    public final View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {

        // 使用布局文件创建模态 Dialog 的视图
        return inflater.inflate(R.layout.fragment_kj, container, false);
    }

    @Override
    public final void onViewCreated(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout ll_listi = view.findViewById(R.id.ll_lisi);
        LinearLayout ll_mykj = view.findViewById(R.id.ll_mykj);

        // These listeners are attached to the views from onCreateView, which is the content on
        // screen. The ll_lisi row routes through ClickDispatcher with code 17.
        ll_listi.setOnClickListener(new app.clicks.ClickDispatcher(this,17));

        // The ll_mykj row routes through ViewClickRouter with code 7.
        ll_mykj.setOnClickListener(new app.clicks.ViewClickRouter(this,7));

    }

}
