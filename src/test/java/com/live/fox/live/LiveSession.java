package com.live.fox.live;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.data.entity.Anchor;
import com.live.fox.ui.live.PlayLiveActivity;

import android.content.Intent;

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
}
