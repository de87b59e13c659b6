package popup;

import android.widget.PopupWindow;

/** The chat menu closed: it lets go of the message it was shown for. */
public final class ChatPopupDismissListener implements PopupWindow.OnDismissListener {
    public final ChatPopupMenu.Builder builder;

    public ChatPopupDismissListener(ChatPopupMenu.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onDismiss() {
        builder.params.anchorView = null;
    }
}
