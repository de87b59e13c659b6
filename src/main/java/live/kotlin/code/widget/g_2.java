package live.kotlin.code.widget;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.live.fox.R;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupStatus;

/**
 * The app's one loading popup, shared by the screens (the app's own helper, which the build placed in
 * kotlin.jvm.internal; kept here, since a host never loads app classes of the kotlin packages with the app's).
 */
public final class g_2 {
    /** The loading popup last built, showing or dismissed. */
    public static XmLoadingView k;

    private g_2() {
    }

    /** Shows the loading popup over activity unless one is showing; message is not displayed. */
    public static void D(Activity activity, String message) {
        if (k != null && k.popupStatus != PopupStatus.Dismiss) {
            return;
        }
        if (k == null || k.getContext() != activity) {
            PopupInfo info = new PopupInfo();
            info.cancelable = false;
            info.backgroundColor = ContextCompat.getColor(activity, R.color.transparent);
            info.dismissOnTouchOutside = false;
            info.requestFocus = false;
            info.hasShadow = false;
            k = new XmLoadingView(activity);
            k.popupInfo = info;
        }
        k.show();
    }
}
