// Stands in for Tencent LiteAV's V2TXLiveDef (its native engine can't load on the JVM).
package com.tencent.live2;

public class V2TXLiveDef {
    /** A decoded video frame; no frames are decoded here. */
    public static final class V2TXLiveVideoFrame {
    }
}
