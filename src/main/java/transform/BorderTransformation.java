/*
 * A Glide transformation that draws a stroked circle on a mutable copy of the image. equals,
 * hashCode and the disk cache key all derive from width and colour, so Glide treats instances with
 * the same values as the same transformation.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A ring of the given width and colour drawn along the edge of a circle-cropped image. */
public final class BorderTransformation extends BitmapTransformation {
    private final int width;
    private final int color;

    public BorderTransformation(int width, int color) {
        this.width = width;
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A new mutable copy is drawn on, so the bitmap Glide passes in stays untouched.
        Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        // A zero or negative width returns the plain copy.
        if (width <= 0) return result;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        // Radius of the largest circle that fits the shorter side: 100 by 80 gives 40.
        float radius = Math.min(result.getWidth(), result.getHeight()) / 2f;
        // The stroke is centred on the path, so the radius is pulled in by half the width to keep
        // the ring inside. Width 4 on radius 40 draws at 38, covering 36 to 40.
        new Canvas(result).drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius - width / 2f, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key changes with width and colour, so Glide's disk cache keeps differently bordered
        // results apart.
        messageDigest.update(("border" + width + "/" + color).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Must agree with hashCode and the cache key, all built from the same two fields.
        return o instanceof BorderTransformation && ((BorderTransformation) o).width == width && ((BorderTransformation) o).color == color;
    }

    @Override
    public int hashCode() {
        return 31 * width + color;
    }
}
