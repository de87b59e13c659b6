/*
 * Receives a parsed SVGA animation and stores it as the fragment's first SVGA video. A parse error
 * is ignored and leaves that field unchanged.
 */
package com.live.fox.common;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public final class VideoLoadCallback implements SVGAParser.ParseCompletion {
    public final LiveRoomFragment owner;

    public VideoLoadCallback(LiveRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onComplete(SVGAVideoEntity videoEntity) {
        owner.firstSvgaVideo = videoEntity;
    }
}
