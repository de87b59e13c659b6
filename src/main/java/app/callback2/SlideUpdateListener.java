/*
 * Moves the marquee text to each animated x value, with the icon 21 dp to its left. Once the
 * text's right end is edgeMargin inside the screen, that is x + textWidth <= screenWidth -
 * edgeMargin, it marks the owner finished.
 */
package app.callback2;

import android.animation.ValueAnimator;

import com.live.fox.utils.DensityUtils;

public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MarqueeFragment owner;
    public SlideUpdateListener(MarqueeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();
        owner.textView.setX(animatedValue);
        owner.iconView.setX(animatedValue - DensityUtils.dp2px(21.0f));
        if (!owner.finished && animatedValue <= owner.screenWidth - owner.textWidth - MarqueeFragment.edgeMargin) {
            owner.finished = true;
        }
    }
}
