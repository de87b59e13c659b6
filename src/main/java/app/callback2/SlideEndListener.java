/*
 * Runs when a marquee scroll finishes. It hides the text and icon, resets their x positions,
 * removes the finished message from the head of the owner's queue, and starts the next one if any
 * remain.
 */
package app.callback2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.live.fox.utils.DensityUtils;

import notice.NoticeMessage;

public final class SlideEndListener extends AnimatorListenerAdapter {
    public final MarqueeFragment owner;

    public SlideEndListener(MarqueeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.textView.setVisibility(View.INVISIBLE);
        owner.iconView.setVisibility(View.INVISIBLE);
        owner.textView.setX(DensityUtils.dp2px(21.0f));
        owner.iconView.setX(0.0f);
        // An empty queue here throws, because remove(0) expects the message just shown to still be
        // at the head.
        owner.queue.remove(0);
        if (owner.queue.size() > 0) {
            owner.showMessage((NoticeMessage) owner.queue.get(0));
        }
    }
}
