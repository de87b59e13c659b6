package com.live.fox.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.live.fox.R;
import com.live.fox.common.BaseActivity;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.view.RoomSlideLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.DispatchListener;
import app.callback.MainHandlerCallback;
import app.callback2.AnchorDetailCallback;
import app.callback2.AnchorListCallback;
import app.callback2.LiveFinishFragment;
import app.callback2.LivePlayerFragment;
import app.callback2.LivePlayerHost;
import app.callback2.RoomSwitchListener;
import app.dialog.DialogHelper;
import app.dialog.TipDialog;
import config.AnchorLiveFlags;
import holder.ResultWrapper;
import net.jalvovia.AgentApi;
import net.jalvovia.HttpRequestHelper;
import player.PlayerSettings;

/**
 * A viewer's live room: the anchor's video under the room's controls. Swiping up or down moves to
 * the next or previous room of the list the room was opened from; a room that has ended shows the
 * finish screen.
 */
public class PlayLiveActivity extends BaseActivity {
    public final Handler handler = new Handler(Looper.getMainLooper(), new MainHandlerCallback(this, 2));
    public final ArrayList<Anchor> anchorList = new ArrayList<>();
    public Anchor currentAnchor;
    public int currentPosition;
    /** The entered room as the server answered it. */
    public Anchor roomData;
    public RoomSlideLayout slideLayout;
    public LiveBaseFragment playerFragment;
    public LivePlayerHost roomHost;

    /** Opens the recharge screen from a dialog of the room. */
    public static final class PlayLiveDialogCallback {
        public final PlayLiveActivity outer;

        PlayLiveDialogCallback(PlayLiveActivity outer) {
            this.outer = outer;
        }
    }

    public static void start(Context context, Anchor anchor) {
        AnchorLiveFlags.launched = true;
        context.startActivity(new Intent(context, PlayLiveActivity.class).putExtra("currentAnchor", anchor));
    }

    public static void launch(Context context, Anchor anchor) {
        start(context, anchor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_live);
        currentAnchor = (Anchor) getIntent().getSerializableExtra("currentAnchor");
        anchorList.addAll(ResultWrapper.getInstance().list);
        slideLayout = findViewById(R.id.room_slide);
        slideLayout.setPageChangeListener(new RoomSwitchListener(this));
        playerFragment = PlayerSettings.useVideoPlayer ? new LivePlayerFragment() : new PlayLiveStopFragment();
        roomHost = new LivePlayerHost();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_player, playerFragment)
                .add(R.id.layout_room, roomHost)
                .commit();
        if (anchorList.isEmpty()) AgentApi.getLiveList(0, new AnchorListCallback(this));
        refreshAnchors();
    }

    /** The room's controls have their views: the first room is entered. */
    public void onFragmentReady() {
        enterRoom(currentAnchor, true);
    }

    public LiveRoomFragment getLiveControl() {
        return roomHost == null ? null : roomHost.liveFragment;
    }

    /** Plays the anchor's stream and enters its room, leaving the room shown before. */
    public void enterRoom(Anchor anchor, boolean first) {
        LiveRoomFragment control = getLiveControl();
        if (!first) control.exitCurrentRoomNew();
        currentAnchor = anchor;
        roomData = null;
        refreshAnchors();
        findViewById(R.id.layout_finish).setVisibility(View.GONE);
        control.playerHolder.player = playerFragment;
        playerFragment.startPlay(anchor);
        control.enterRoom(anchor);
    }

    /** A room picked from the room's own list of rooms. */
    public void switchRoom(Anchor anchor, boolean first) {
        boolean listed = false;
        for (Anchor a : anchorList) listed |= a.getLiveId() == anchor.getLiveId();
        if (!listed) anchorList.add(anchor);
        enterRoom(anchor, false);
    }

    /** The finish screen's "another room": the next room of the list. */
    public void changeRoom() {
        if (anchorList.size() > 1) enterRoom(anchorList.get((currentPosition + 1) % anchorList.size()), false);
    }

    /** The room has ended: the anchor's details decide which finish screen shows. */
    public void anchorStopped(Anchor anchor, String reason) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("anchorId", anchor.getAnchorId());
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-client/live/anchorInfo"), params,
                new AnchorDetailCallback(this, anchor, reason));
    }

    /** The room is in preview: its stream is asked for again. */
    public void onDelayedMessage() {
        if (roomData == null) enterRoom(currentAnchor, false);
    }

    public void showFinish(Anchor anchor, String reason, boolean showNext, int flag) {
        if (isFinishing()) return;
        getLiveControl().exitCurrentRoomNew();
        if (playerFragment.videoPlayer != null) playerFragment.videoPlayer.stop();
        LiveFinishFragment finish = new LiveFinishFragment();
        Bundle args = new Bundle();
        args.putSerializable("anchor", anchor);
        args.putString("reason", reason);
        args.putBoolean("showNext", showNext || anchorList.size() > 1);
        finish.setArguments(args);
        findViewById(R.id.layout_finish).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_finish, finish).commitAllowingStateLoss();
    }

    /** Keeps the position of the current room in the list, adding the room when it is not listed. */
    public void refreshAnchors() {
        currentPosition = -1;
        for (int i = 0; i < anchorList.size(); i++) {
            if (anchorList.get(i).getLiveId() == currentAnchor.getLiveId()) currentPosition = i;
        }
        if (currentPosition < 0) {
            anchorList.add(0, currentAnchor);
            currentPosition = 0;
        }
        refreshSlideLayout();
    }

    public void refreshSlideLayout() {
        slideLayout.setPages(anchorList.size(), currentPosition);
    }

    /** Asks whether to recharge when the balance does not cover a gift. */
    public void showRecharge() {
        DialogHelper.showDialog(this, getString(R.string.yuerLess), TipDialog::dismiss, new DispatchListener(new PlayLiveDialogCallback(this), 0));
    }

    /** Leaves the room: toFloat keeps the stream in the floating window. */
    public void closeLive(boolean toFloat, boolean leave, boolean finish) {
        AnchorLiveFlags.isFloatWindowOpen = toFloat;
        if (leave && getLiveControl() != null) getLiveControl().exitCurrentRoomNew();
        if (finish) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finishAfterReport() {
        closeLive(false, true, true);
    }

    public void exitLive(boolean toFloat, boolean leave, boolean finish) {
        closeLive(toFloat, leave, finish);
    }

    @Override
    public void onBackPressed() {
        closeLive(false, true, true);
    }
}
