/*
 * Runs an anchor's broadcast in three steps. onCreate places the room fragment in the layout.
 * startLive asks the server to start a live and hands the reply to the room. stopLive leaves the
 * room, asks the server to stop and opens the finish screen with the returned totals. All three
 * use the room field, which is a field initializer and so exists before onCreate runs.
 */
package com.live.fox;

import android.content.Intent;
import android.os.Bundle;

import com.live.fox.common.JsonCallback;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.SpUtils;

import java.util.HashMap;

import live.kotlin.code.ui.main.AnchorLogoutCallback;
import net.jalvovia.HttpRequestHelper;

import com.live.fox.common.BaseActivity;

public class AnchorLiveActivity extends BaseActivity {
    public static final int defaultFlag = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor);
        // Set before the fragment transaction, so the flag is in place when the fragment attaches;
        // commit runs later, not at once.
        room.isAnchor = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_anchor_room, room).commit();
    }

    /** The room's controls are ready: the live starts on the server, and the anchor enters its room. */
    public void startLive() {
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-client/live/start"), HttpRequestHelper.buildParams(), new JsonCallback<Anchor>() {
            @Override
            public void onSuccess(int code, String msg, Anchor live) {
                // A non-zero code or a missing body shows the server message and closes the
                // activity.
                if (code != 0 || live == null) {
                    showToastTip(false, msg);
                    finish();
                    return;
                }
                // Kept until the live is stopped, so a live left open is stopped at the next start.
                SpUtils.getInstance("liveforanchor").put("anchorId", String.valueOf(live.getAnchorId()));
                SpUtils.getInstance("liveforanchor").put("liveId", String.valueOf(live.getLiveId()));
                room.enterRoom(live);
            }
        });
    }

    /** The anchor's room controls. */
    public final LiveRoomFragment room = new LiveLotteryFragment();

    /** Ends the live; its totals show on the finish screen. */
    public void stopLive() {
        // Without room info there is no live to stop on the server, so the activity just closes.
        Anchor live = room.liveRoomInfo;
        if (live == null) {
            finish();
            return;
        }
        room.exitCurrentRoomNew();
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("anchorId", live.getAnchorId());
        params.put("liveId", live.getLiveId());
        params.put("isKick", false);
        AnchorLogoutCallback logout = new AnchorLogoutCallback(String.valueOf(live.getLiveId()));
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-client/live/stop"), params, new JsonCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String totals) {
                // The logout callback sees the same reply first; the finish screen then gets the
                // totals string under the key totals.
                logout.onSuccess(code, msg, totals);
                startActivity(new Intent(AnchorLiveActivity.this, LiveFinishActivity.class).putExtra("totals", totals));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so the activity closes only through stopLive's
        // finish.
        stopLive();
    }
}
