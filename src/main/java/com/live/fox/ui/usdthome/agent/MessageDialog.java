/*
 * Shows a centered dialog with a title, a message and one button that closes it. onCreate inflates
 * the basedialog2 layout, fills the two texts and wires the button to dismiss; show then fixes the
 * height at 250dp after the window appears. confirmListener is held for callers such as
 * ProxyStatusCallback, but ConfirmListener declares no methods and nothing in this class calls it.
 */
package com.live.fox.ui.usdthome.agent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.CommonApp;
import com.live.fox.utils.ClickUtils;

import java.lang.ref.WeakReference;

public final class MessageDialog extends androidx.appcompat.app.AppCompatDialog {
    public final Context context;
    public final String title;
    public final String message;
    public ConfirmListener confirmListener;

    public MessageDialog(Activity context, String title, String message) {
        super(context, R.style.basedialogstyle);
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeakReference<Activity> activityRef = CommonApp.topActivity;
        // The layout is inflated with the application instance rather than this dialog's context,
        // so its themed attributes resolve against the application's theme.
        View basedialog = LayoutInflater.from(CommonApp.instance).inflate(R.layout.basedialog2, null);
        TextView basedialog_title = (TextView) basedialog.findViewById(R.id.tv_bsedialog_title);
        TextView basedialog_des = (TextView) basedialog.findViewById(R.id.tv_bsedialog_des);
        TextView basedialog_ok = (TextView) basedialog.findViewById(R.id.tv_bsedialog_ok);

        basedialog_title.setText(title);
        basedialog_des.setText(message);
        basedialog_ok.setOnClickListener(v -> dismiss());

        setContentView(basedialog);
    }

    @Override
    public final void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Only the height is set; the width stays as the dialog style left it.
        params.height = ClickUtils.dp2px(context, 250.0F);
        window.setAttributes(params);
    }

    public interface ConfirmListener {
    }
}
