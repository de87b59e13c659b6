/*
 * A Transition that does nothing: transition returns false, which under Glide's contract leaves
 * setting the resource to the target. Its factory hands out the one shared INSTANCE for any data
 * source.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public final class NoTransition<R> implements Transition<R> {
    public static final NoTransition<?> INSTANCE = new NoTransition<>();
    public static final NoTransitionFactory FACTORY = new NoTransitionFactory();

    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override // app.transition.TransitionFactory
        public final Transition buildTransition(DataSource dataSource) {
            return INSTANCE;
        }
    }

    @Override // app.transition.Transition
    public final boolean transition(Object obj, Transition.ViewAdapter viewAdapter) {
        return false;
    }
}
