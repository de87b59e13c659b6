/*
 * Shows HTML content in a WebView inside a dialog that is 300 dp tall and inset 32 dp from each
 * screen edge. onCreateView reads a WebViewDialogEntity from the arguments, sets the title, and
 * renders the entity's webUrl value as inline HTML. onResume styles and sizes the window of the
 * dialog kept by onCreateDialog, which taps outside cannot dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clicks.ViewClickRouter;
import compat.ColorUtils;
import com.live.fox.utils.DensityUtils;
import com.live.fox.utils.ScreenUtils;
import com.live.fox.R;
import com.live.fox.common.DismissibleDialogFragment;
import com.live.fox.data.entity.WebViewDialogEntity;

public class WebViewDialog2 extends DismissibleDialogFragment {

    public static final int defaultFlag;
    static {
        defaultFlag = 0;
    }

    /**
     * Set in onCreateDialog and read in onResume, which runs after it.
     */
    public Dialog dialog;

    public TextView titleView;

    public WebView webView;
    public WebViewDialogEntity entity;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_web_view, container, false);

        titleView = view.findViewById(R.id.web_dialog_title);

        View mClose = view.findViewById(R.id.web_dialog_close);
        mClose.setOnClickListener(new ViewClickRouter(this, 12));

        webView = view.findViewById(R.id.web_dialog_web_view);

        Bundle bundle = getArguments();
        if(bundle != null){
            // With no arguments or no entity nothing is shown. With an entity but an empty webUrl,
            // the title is set but nothing loads and the WebView keeps its default settings.
            entity = bundle.getParcelable("web view dialog key");
            if(entity != null){
                titleView.setText(entity.getTitle());
                if(!TextUtils.isEmpty(entity.getWebUrl())){
                    // The string is passed as data with a null base URL, so it is rendered as HTML
                    // text rather than fetched from an address.
                    webView.loadDataWithBaseURL(null, entity.getWebUrl(), "text/html;charset=utf-8", "utf-8", null);
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setJavaScriptCanOpenWindowsAutomatically(false);
                    settings.setUseWideViewPort(true);
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    settings.setDisplayZoomControls(false);
                    settings.setAllowFileAccess(true);
                    settings.setBuiltInZoomControls(false);
                    settings.setSupportZoom(true);
                    settings.setLoadWithOverviewMode(true);

                    webView.setOnLongClickListener(new LongClickHandler(1));

                    webView.setWebViewClient(new UrlInterceptClient(this));
                }
            }
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so the background, the 0.4 dim and the size are reapplied
        // each time the dialog comes back.
        Window window = dialog.getWindow();
        Drawable drawable = ColorUtils.getDrawable(
                requireContext(), R.drawable.shape_white_radius_20
        );
        window.setBackgroundDrawable(drawable);
        window.setDimAmount(0.4F);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // For example, a 1080 px wide screen at density 3 gives a width of 1080 - 192 = 888 px and
        // a height of 900 px.
        WindowManager.LayoutParams attributes = window.getAttributes();

        //screen_w - 32dp - 32dp
        attributes.width = ScreenUtils.getScreenWidth(requireContext())
                - DensityUtils.dp2px(requireContext(), 64f);
        // 300dp
        attributes.height = DensityUtils.dp2px(requireContext(), 300f);

        dialog.getWindow().setAttributes(attributes);
    }
}
