// Stands in for SVGAPlayer's SVGADrawable (SVGAPlayer is not served): no sprite renderer is rebuilt;
// it has the movie's size and draws the dynamic images side by side, then the dynamic texts.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

/**
 * Unlike the library's drawable, which draws the sprites of its current frame and follows the
 * view's scale type, nothing here depends on a frame, so the picture stays still while
 * SVGAImageView plays.
 */
public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float x = bounds.left;
        for (Bitmap image : dynamicItem.images.values()) {
            canvas.drawBitmap(image, null, new RectF(x, bounds.top, x + bounds.height(), bounds.bottom), null);
            x += bounds.height();
        }
        for (StaticLayout text : dynamicItem.texts.values()) {
            canvas.save();
            canvas.translate(x, bounds.exactCenterY() - text.getHeight() / 2f);
            text.draw(canvas);
            canvas.restore();
            x += text.getWidth();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) videoItem.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) videoItem.height;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
