// Stands in for Tencent LiteAV's V2TXLivePlayer (its native engine can't load on the JVM).
package com.tencent.live2;

public abstract class V2TXLivePlayer {
    public abstract void setObserver(V2TXLivePlayerObserver observer);

    public abstract int startPlay(String url);

    public abstract int stopPlay();

    public abstract int pauseAudio();

    public abstract int resumeAudio();
}
