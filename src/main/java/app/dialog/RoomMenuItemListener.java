/*
 * Handles a popup menu for a LiveRoomManager, choosing the action from the menu type given at
 * construction and the id of the tapped item. For type 0, items 1 and 2 open the manager's mute
 * and kick dialogs, and item 3 posts a roommanager request whose reply goes to BadgeCallback. For
 * every other type, item 1 posts a kick request answered by BlockUserCallback, and items 2 and 3
 * call muteUser. Item ids outside 1 to 3 do nothing.
 */
package app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

import net.jalvovia.HttpRequestHelper;

import com.live.fox.data.entity.cp.UrlBuilder;

import java.util.HashMap;

public final class RoomMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public RoomMenuItemListener(LiveRoomManager playDialog, int i) {
        this.type = i;
        roomManager = playDialog;
    }

    public final int type;
    public final LiveRoomManager roomManager;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Only 0 is matched; any other value, negative ones included, takes the default branch.
        switch (this.type) {
            case 0: {
                LiveRoomManager playDialog = this.roomManager;
                if (item.getItemId() == 1) {
                    playDialog.showMuteDialog();
                } else if (item.getItemId() == 2) {
                    playDialog.showKickDialog();
                } else if (item.getItemId() == 3) {
                    // adminFlag is true when the room's badge list is null or lacks 5. It picks
                    // request type 1 when true and 2 when false, so badges [5] give type 2, and
                    // BadgeCallback receives the same flag.
                    boolean adminFlag;
                    if (playDialog.roomInfo.getBadgeList() == null) {
                        adminFlag = true;
                    } else {
                        adminFlag = !playDialog.roomInfo.getBadgeList().contains(5);
                    }

                    long liveId = playDialog.roomInfo.getUid();
                    long anchorId = playDialog.anchorId;
                    BadgeCallback badgeCallback = new BadgeCallback(playDialog, adminFlag);
                    String endpoint = "/live-client/live/roommanager";
                    StringBuilder urlBuilder = new StringBuilder();
                    String url = UrlBuilder.build(urlBuilder, endpoint);
                    HashMap<String, Object> params = HttpRequestHelper.buildParams();
                    params.put("uid", liveId);
                    params.put("anchorId", anchorId);
                    params.put("type", adminFlag ? 1 : 2);
                    HttpRequestHelper.postJson("", url, params, badgeCallback);
                }
                break;
            }
            default: {
                LiveRoomManager playDialog = this.roomManager;
                if (item.getItemId() == 1) { // 1 - 踢出房间
                    // Uses the manager's liveId rather than roomInfo, and sends it as the only
                    // parameter besides the buildParams defaults.
                    long liveId = playDialog.liveId;
                    BlockUserCallback kickCallback = new BlockUserCallback(playDialog);
                    String endpoint = "/live-client/live/kick/live";
                    StringBuilder urlBuilder = new StringBuilder();
                    String url = UrlBuilder.build(urlBuilder, endpoint);
                    HashMap<String, Object> params = HttpRequestHelper.buildParams();
                    params.put("liveId", liveId);
                    HttpRequestHelper.postJson("", url, params, kickCallback);
                } else if (item.getItemId() == 2) {
                    playDialog.muteUser(1);
                } else if (item.getItemId() == 3) {
                    playDialog.muteUser(2);
                }
                break;
            }
        }
        // Returning true marks the click as handled for every item, matched or not.
        return true;
    }
}
