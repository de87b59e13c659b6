/*
 * Builds a transparent bottom dialog that touches outside cannot close, and loads url into a
 * WebView with JavaScript and DOM storage on. onStart sizes the dialog to full width and 480dp
 * high. With a listener set, the close button asks first and hands the confirm to DispatchCallback
 * kind 16, along with the listener and this dialog. The page talks to the app through the
 * "android" JavaScript object.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.live.fox.R;
import com.live.fox.utils.DensityUtils;

import app.tracking.DispatchCallback;
import app.web.WebLoadBridge;

/**
 * A game page (arguments "title", "url") over the live room. Closing asks first, then kicks the
 * user out of the game; the page itself can end the game by reporting status 666.
 */
public class GameWebDialog extends DialogFragment {
    /** Set by WebGameCallback once shown; it reaches the live room and this dialog. */
    public interface GameWebDialogListener {
    }

    public GameWebDialogListener listener;
    public String url;
    public TextView titleView;
    public WebView webView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        return dialog;
    }

    /** The size is set once the content stands: the floating window style wraps it when it is set. */
    @Override
    public void onStart() {
        super.onStart();
        // 480dp is converted to pixels by screen density; at density 3.0 that is 1440 px. The
        // width fills the screen.
        requireDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(requireContext(), 480f));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_web, container, false);
        url = requireArguments().getString("url");
        titleView = view.findViewById(R.id.game_web_title);
        titleView.setText(requireArguments().getString("title"));
        view.findViewById(R.id.game_web_close).setOnClickListener(v -> {
            // With no listener, the confirm has no one to notify, so the dialog simply closes.
            // TipDialog::dismiss is the confirm's cancel action.
            if (listener == null) {
                dismiss();
            } else {
                DialogHelper.showDialog(requireActivity(), getString(R.string.game_exit_confirm), TipDialog::dismiss,
                        new DispatchCallback(16, listener, this));
            }
        });
        webView = view.findViewById(R.id.game_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its own width and zooms it out to
        // fit the sheet.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new TitleChromeClient(this));
        webView.setOnLongClickListener(new LongClickHandler(0));
        // The bridge is added before loadUrl so the page's scripts find window.android from their
        // first run.
        webView.addJavascriptInterface(new WebLoadBridge(new KickOutCallback(this)), "android");
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed along with the view, so the game page stops once the sheet goes
        // away.
        webView.destroy();
        super.onDestroyView();
    }
}
