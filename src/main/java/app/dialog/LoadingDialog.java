/*
 * Provides a modal loading dialog created through its nested Builder. build inflates the loading
 * layout, shows or hides the tip text, and applies the cancel flags. show clears the background
 * dim unless keepDim was set first.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.utils.DensityUtils;
import com.live.fox.utils.StringUtils;

public final class LoadingDialog extends Dialog {

    public boolean keepDim = false;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
    }

    @Override
    public final void show() {
        // keepDim must be set before show is called. While it is false, the window's dimAmount
        // becomes 0, so the screen behind stays undimmed.
        if (!this.keepDim) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.dimAmount = 0;
            getWindow().setAttributes(params);
        }
        super.show();
    }

    //region Builder
    public static final class Builder {
        public final Context context;
        public String tip;
        /**
         * Both cancel flags default to false, so a built dialog ignores back presses and outside
         * taps unless they are enabled.
         */
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public final LoadingDialog build() {
            Context context = this.context;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            LoadingDialog loadingDialog = new LoadingDialog(context);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_ll);
            TextView textView = view.findViewById(R.id.tipTextView);

            // With an empty tip the text is hidden and the minimum size drops to 0, so the box
            // wraps only its remaining content. With a tip the box is at least 92 by 88 dp.
            if (StringUtils.isEmpty(this.tip)) {
                textView.setVisibility(View.GONE);
                layout.setMinimumWidth(0);
                layout.setMinimumHeight(0);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(this.tip);
                layout.setMinimumWidth(DensityUtils.dp2px(92f));
                layout.setMinimumHeight(DensityUtils.dp2px(88f));
            }

            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(this.cancelable);
            loadingDialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            return loadingDialog;
        }
    }
    //endregion

}
