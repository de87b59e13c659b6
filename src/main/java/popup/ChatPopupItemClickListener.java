package popup;

import android.view.View;

/** A tapped item of the chat menu: the menu closes and its listener hears which item, for which message. */
public final class ChatPopupItemClickListener implements View.OnClickListener {
    public final ChatPopupMenu.Builder builder;
    public final int item;

    public ChatPopupItemClickListener(ChatPopupMenu.Builder builder, int item) {
        this.builder = builder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ChatPopupMenu.Params params = builder.params;
        android.view.View anchor = params.anchorView;
        params.popupWindow.dismiss();
        if (params.clickListener != null) params.clickListener.onPopupItemClick(anchor, params.position, item);
    }
}
