/*
 * Fades an ImageView from its current drawable to a newly loaded one with a TransitionDrawable,
 * then returns true so that Glide does not set the drawable itself.
 */
package app.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CrossFadeTransition implements Transition {
    public final boolean crossFade;
    public final int duration;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override // app.transition.Transition
    public final boolean transition(Object obj, Transition.ViewAdapter viewAdapter) {
        Drawable drawable = (Drawable) obj;
        // The adapter must be an ImageViewTarget, or the cast throws.
        ViewTarget target = (ImageViewTarget) viewAdapter;
        Drawable drawable2 = ((ImageView) target.getView()).getDrawable();
        if (drawable2 == null) {
            // With no current drawable, a fully transparent colour (ARGB 0) becomes the starting
            // layer.
            drawable2 = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable2, drawable});
        // With crossFade false the old layer stays drawn while the new one fades in over it.
        transitionDrawable.setCrossFadeEnabled(this.crossFade);
        transitionDrawable.startTransition(this.duration);
        ((ImageView) target.getView()).setImageDrawable(transitionDrawable);
        return true;
    }
}
