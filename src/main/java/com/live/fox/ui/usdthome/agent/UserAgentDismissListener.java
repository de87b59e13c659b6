/*
 * Popup-window dismiss listener that reads UserAgentActivity's static dismissCode into a local
 * variable when the window closes.
 */
package com.live.fox.ui.usdthome.agent;

import android.widget.PopupWindow;

public final class UserAgentDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
        int closedCode = UserAgentActivity.dismissCode;
    }
}
