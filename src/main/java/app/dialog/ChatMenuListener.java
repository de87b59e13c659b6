/*
 * Routes popup menu taps to the LiveRoomManager host, and the mode fixed at construction decides
 * which item ids are recognised.
 */
package app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class ChatMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int mode;
    public final LiveRoomManager host;

    public ChatMenuListener(LiveRoomManager host, int mode){
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Mode 0 maps item ids 1 and 2 to the primary and secondary actions. Any other mode also
        // maps id 3 to onExtraAction(1) and id 4 to onExtraAction(2). Ids that match no branch do
        // nothing.
        switch (mode){
            case 0:
                if (item.getItemId() == 1) {
                    host.onPrimaryAction();
                } else if (item.getItemId() == 2) {
                    host.onSecondaryAction();
                }
                break;
            default:
                if (item.getItemId() == 1) {
                    host.onPrimaryAction();
                } else if (item.getItemId() == 2) {
                    host.onSecondaryAction();
                } else if (item.getItemId() == 3) {
                    host.onExtraAction(1);
                } else if (item.getItemId() == 4) {
                    host.onExtraAction(2);
                }
                break;
        }
        // Returning true marks the click as consumed, even when the id matched nothing.
        return true;
    }
}
