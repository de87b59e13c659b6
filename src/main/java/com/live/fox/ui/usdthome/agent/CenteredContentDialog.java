/*
 * Wraps a caller-supplied view in a dialog that is centered and sized relative to the screen. The
 * view becomes the content in onCreate, and each show applies the gravity, the size and a
 * blur-behind flag after the window is shown.
 */
package com.live.fox.ui.usdthome.agent;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.live.fox.R;
import com.live.fox.utils.ClickUtils;

public final class CenteredContentDialog extends androidx.appcompat.app.AppCompatDialog {

    public final Context context;
    public final View contentView;

    public CenteredContentDialog(Context context, View contentView) {
        super(context, R.style.basedialogstyle);
        this.context = context;
        this.contentView = contentView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public final void show() {
        // The layout is adjusted after the dialog is shown, so every show reapplies the
        // screen-relative size.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Height is the screen height less 150dp and width the screen width less 75dp; on a 1920
        // by 1080 pixel screen where dp2px turns 150dp into 450 px and 75dp into 225 px, the
        // dialog is 1470 by 855 pixels.
        params.height = screenHeight - ClickUtils.dp2px(context, 150.0F);
        params.width = screenWidth - ClickUtils.dp2px(context, 75.0F);
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.setAttributes(params);
    }
}
