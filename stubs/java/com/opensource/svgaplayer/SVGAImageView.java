// Stands in for SVGAPlayer's SVGAImageView (SVGAPlayer is not served): shows the SVGADrawable and
// plays the movie in time only: each pass lasts the movie's frame count at its frame rate, then the
// callback hears the last step, and a repeat or the finish (loops 0 plays on until stopped).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;
    private int played;
    private final Runnable passEnd = this::onPassEnd;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void startAnimation() {
        SVGAVideoEntity video = video();
        if (video == null) return;
        removeCallbacks(passEnd);
        played = 0;
        postDelayed(passEnd, video.durationMillis());
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(passEnd);
        if (clear) setImageDrawable(null);
    }

    private void onPassEnd() {
        SVGAVideoEntity video = video();
        if (video == null) return;
        if (callback != null) callback.onStep(video.frames - 1, 1.0);
        played++;
        if (loops > 0 && played >= loops) {
            stopAnimation();
            if (callback != null) callback.onFinished();
        } else {
            if (callback != null) callback.onRepeat();
            postDelayed(passEnd, video.durationMillis());
        }
    }

    private SVGAVideoEntity video() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).getVideoItem() : null;
    }
}
