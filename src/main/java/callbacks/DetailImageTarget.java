/*
 * Receives the file Glide downloaded for an activity's detail image and points the activity's hd
 * image view at it by its file URI.
 */
package callbacks;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.live.fox.ui.usdthome.ActivityDetailActivity;

import java.io.File;

/** Shows the downloaded detail image in the activity's image view. */
public final class DetailImageTarget extends CustomTarget<File> {
    private final ActivityDetailActivity activity;

    public DetailImageTarget(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {
        activity.hd.setImageURI(Uri.fromFile(resource));
    }

    /**
     * Nothing is held here to release; the view keeps showing the file it was given.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
