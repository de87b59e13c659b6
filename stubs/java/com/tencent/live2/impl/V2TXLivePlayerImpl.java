// Stands in for Tencent LiteAV's V2TXLivePlayerImpl (its native engine can't load on the JVM): a plain
// stand-in with no decoder or renderer; starting play reports connected, loading and playing to the
// observer, as a player does once a stream comes in.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;

public class V2TXLivePlayerImpl extends V2TXLivePlayer {
    private static final int ERROR_INVALID_PARAMETER = -2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private String playingUrl;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) return ERROR_INVALID_PARAMETER;
        playingUrl = url;
        mainHandler.post(() -> {
            if (observer == null || !url.equals(playingUrl)) return;
            observer.onConnected(this, new Bundle());
            observer.onVideoLoading(this, new Bundle());
            observer.onVideoPlaying(this, true, new Bundle());
        });
        return 0;
    }

    @Override
    public int stopPlay() {
        playingUrl = null;
        return 0;
    }

    @Override
    public int pauseAudio() {
        return 0;
    }

    @Override
    public int resumeAudio() {
        return 0;
    }
}
