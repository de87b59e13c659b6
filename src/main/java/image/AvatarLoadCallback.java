/*
 * A Glide RequestListener that observes loads without handling them: both methods return false, so
 * Glide carries on with its default behavior.
 */
package image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.live.fox.utils.LogUtils2;

/** Logs an avatar that fails to load; Glide then shows the error image. */
public final class AvatarLoadCallback implements RequestListener<Drawable> {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The log line names the model that failed to load.
        LogUtils2.log("avatar load failed: " + model);
        // Returning false leaves the failure to Glide, which then applies the request's error
        // drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the image on its target as usual.
        return false;
    }
}
