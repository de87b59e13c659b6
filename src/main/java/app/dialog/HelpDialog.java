/*
 * Shows a titled help dialog whose body is an HTML string rendered in a WebView. newInstance
 * stores the HTML and title as arguments, onCreateView removes the title bar and makes the window
 * transparent, and onViewCreated reads the arguments back, loads the HTML and configures the
 * WebView. show adds the fragment with a commit that tolerates state loss.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.live.fox.R;


public class HelpDialog extends DialogFragment {

    public static final int DEFAULT_STATE = 0;

    /**
     * The HTML goes under key "playMethod" and the title under "chinese"; onViewCreated reads the
     * same keys, so both places must change together.
     */
    public static HelpDialog newInstance(String text, String name) {
        HelpDialog dialog = new HelpDialog();
        Bundle args = new Bundle();
        args.putString("playMethod", text);
        args.putString("chinese", name);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requested here because requestWindowFeature must run before the dialog's content is set,
        // which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        WebView webView = view.findViewById(R.id.webview);
        String playMethod = "";
        TextView tvTitle = view.findViewById(R.id.tvTitle);

        Bundle args = getArguments();
        // Without arguments the WebView stays blank and the title keeps its layout text, but the
        // settings below are still applied.
        if (args != null) {
            playMethod = args.getString("playMethod");
            String name = args.getString("chinese");
            tvTitle.setText(name);
            // load the play-method HTML into the webview
            webView.loadDataWithBaseURL(null, playMethod, "text/html;charset=utf-8", "utf-8"
                    , null);
        }

        // 对webSettings进行设置：
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 自适应屏幕的宽度
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // 支持缩放，默认为true
        webSettings.setSupportZoom(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        webView.setOnLongClickListener(new LongClickHandler(0));
    }

    @Override
    public final void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Adds the fragment directly instead of calling super.show; commitAllowingStateLoss avoids
        // the IllegalStateException a plain commit throws after the host saved its state, at the
        // cost of the dialog possibly not being restored.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
