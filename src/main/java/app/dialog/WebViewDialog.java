/*
 * Renders an HTML fragment in a WebView inside a bottom dialog fragment. onCreate reads the height
 * and text from the arguments. onCreateDialog builds the dialog and configures the WebView. It
 * then wraps the text in a small HTML page with white font and width-limiting CSS, loads it, and
 * sizes the window to full width and the given height. Links are handled like in
 * UrlInterceptClient: accepted URLs load in place, .apk links open externally, and others go to
 * MoneyFormatter.openUrl.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.live.fox.R;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.StringUtils;

import format.MoneyFormatter;

/**
 * <p>Description:底部弹出的网页内容对话框</p>
 */
public class WebViewDialog extends androidx.fragment.app.DialogFragment {
    /**
     * The window height in pixels, taken from the "height" float argument; it stays 0 without
     * arguments.
     */
    public int height;
    /**
     * The HTML body to show; when null or empty, nothing is loaded.
     */
    public String text;
    public WebView webView;
    public static final int DEFAULT_VALUE = android.view.Surface.ROTATION_0;

    @Override
    public final void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.os.Bundle bundle = getArguments();
        // Without arguments, height stays 0 and text stays null, and that 0 is later set as the
        // window height.
        if (bundle == null) return;
        // The cast truncates, so 850.7f becomes 850.
        height = (int) bundle.getFloat("height");
        text = bundle.getString("text");
    }

    @androidx.annotation.NonNull
    @Override
    public final Dialog onCreateDialog(@androidx.annotation.Nullable Bundle savedInstanceState) {
        android.app.Dialog dialog = new android.app.Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_anchor_pk_gui_ze);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The back icon closes the dialog.
        dialog.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
        webView = dialog.findViewById(R.id.tvContent);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);           //将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);      // 缩放至屏幕的大小
        settings.setSupportZoom(false);          //设置原始网页是否支持缩放：
        settings.setBuiltInZoomControls(false);//设置WebView是否使用其内置的变焦机制，该机制集合屏幕缩放控件使用，默认是false，不使用内置变焦
        settings.setDisplayZoomControls(false); // 设置真正的原始值是否支持缩放控件：
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load scrolls back to the top, so the content always opens at its
                // start.
                webView.scrollTo(0, 0);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils2.log(url + ",");
                // Accepted URLs load inside the WebView.
                if (StringUtils.isUrl(url)) {
                    return false;
                }
                if (url.endsWith(".apk")) {
                    config.AnchorLiveFlags.downloadingApk = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    requireActivity().startActivity(intent);
                } else {
                    MoneyFormatter.openUrl(requireActivity(), url);
                }
                // Any URL that reaches here is handled outside the WebView.
                return true;
            }

        });

        if (text != null && !text.isEmpty()) {
            // The local text shadows the field, so this.text is the argument and text is the
            // wrapped page. The CSS caps element widths at 100% and breaks long words so nothing
            // scrolls sideways.
            String text = "<html><head><style>html,span,div,img,p{max-width: 100%; width:auto; height:auto;word-warp:break-word;word-break:break-all}</style></head><body><font color=\"white\">" + this.text + "</font></body></html>";
            // With a null base URL, the page loads as UTF-8 HTML with no origin for relative
            // links.
            webView.loadDataWithBaseURL(null, text, "text/html;charset=utf-8", "utf-8", null);
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height comes straight from the argument in pixels, with no dp conversion.
        lp.height = height;
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setAttributes(lp);
        return dialog;
    }
}
