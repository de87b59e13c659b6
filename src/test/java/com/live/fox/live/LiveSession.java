package com.live.fox.live;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.data.entity.Anchor;
import com.live.fox.ui.live.PlayLiveActivity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper for the live screens: a room entered as the app enters it. */
public final class LiveSession {
    private LiveSession() {
    }

    /** Opens the anchor's live room as the app does (PlayLiveActivity.start with the anchor the server lists); waits until it is entered. */
    public static PlayLiveActivity enterRoom(long anchorId) throws Exception {
        JsonObject ask = new JsonObject();
        ask.addProperty("anchorId", anchorId);
        Anchor anchor = new Gson().fromJson(AppHost.call("/live-client/live/anchorInfo", ask, null), Anchor.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayLiveActivity.class).putExtra("currentAnchor", anchor);
        PlayLiveActivity room = Robolectric.buildActivity(PlayLiveActivity.class, intent).setup().get();
        if (AppHost.waitFor(50, () -> room.roomData) == null) throw new AssertionError("the room was not entered");
        return room;
    }

    /** Opens the room's gift panel and picks the gift at the position (the panel laid out at a phone's size). */
    public static void pickGift(LiveRoomFragment control, int position) throws Exception {
        AppHost.tap(control.requireView().findViewById(R.id.iv_gift));
        RecyclerView gifts = control.giftPanel.findViewById(R.id.rv_gift);
        if (AppHost.waitFor(50, () -> gifts.getAdapter().getItemCount() > position ? true : null) == null) {
            throw new AssertionError("the gift panel lists no gift at " + position);
        }
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 1080, 1920);
        AppHost.tap(gifts.findViewHolderForAdapterPosition(position).itemView);
    }
}
