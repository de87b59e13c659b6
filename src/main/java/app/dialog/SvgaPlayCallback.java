/*
 * Parse callback that shows a parsed SVGA animation in the given image view and starts it; a parse
 * error is only logged and leaves the view unchanged.
 */
package app.dialog;

import android.util.Log;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public final class SvgaPlayCallback implements SVGAParser.ParseCompletion {
    public final SVGAImageView imageView;
    public SvgaPlayCallback(SVGAImageView imageView) { this.imageView = imageView; }
    @Override public final void onError() {
        Log.e("playSvg", "onError: ");
    }
    @Override public final void onComplete(SVGAVideoEntity videoItem) {
        // Wraps the parsed entity in a drawable so the view can render it.
        SVGADrawable drawable = new SVGADrawable(videoItem);
        imageView.setImageDrawable(drawable);
        imageView.startAnimation();
        imageView.setLoops(0);
    }
}
