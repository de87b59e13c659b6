/*
 * Images from the memory cache get no animation, and all others get a cross-fade of the given
 * duration, built once on first use and then reused.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public final class CrossFadeTransitionFactory implements TransitionFactory<Drawable> {
    public final int duration;
    public CrossFadeTransition transition;

    public CrossFadeTransitionFactory(int duration) {
        this.duration = duration;
    }

    @Override // app.transition.TransitionFactory
    public final Transition buildTransition(DataSource dataSource) {
        // A memory-cache hit appears at once; every other source fades in.
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.INSTANCE;
        }
        if (this.transition == null) {
            this.transition = new CrossFadeTransition(this.duration, false);
        }
        return this.transition;
    }
}
