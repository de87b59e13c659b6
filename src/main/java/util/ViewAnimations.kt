/*
 * Plays the button animation on a view and runs the given action only after the animation ends, so
 * the response follows the visual feedback.
 */
package util

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.live.fox.R

object ViewAnimations {
    @JvmStatic
    fun View.playClickAnimation(action: () -> Unit) {
        val anim = AnimationUtils.loadAnimation(this.context, R.anim.button_anim)
        // Reverse mode only matters if the loaded animation repeats, in which case each repeat
        // plays back toward the start.
        anim.repeatMode = Animation.REVERSE
        // Keeps the view in the animation's final state once it ends.
        anim.setFillAfter(true)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The action is delayed by the animation's duration, because it runs here rather
                // than at the moment of the click.
                action.invoke()
            }
        })
        this.startAnimation(anim)
    }
}
