/*
 * Centered XPopup loading dialog built from the loading_kprogresshud_hud layout, whose label is
 * hidden once the dialog is created. onCreate posts the hiding to run after layout. The firstShow
 * flag, cleared by onShow, decides whether that change is animated.
 */
package live.kotlin.code.widget

import android.annotation.SuppressLint
import android.content.Context
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.widget.TextView
import com.live.fox.R
import com.lxj.xpopup.core.CenterPopupView

class XmLoadingView(context: Context) : CenterPopupView(context) {

    private lateinit var tvLable: TextView
    private var firstShow: Boolean = true

    override fun getImplLayoutId(): Int {
        return R.layout.loading_kprogresshud_hud
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate() {
        // The layout must contain a TextView with id label, or the forced non-null cast throws
        // here.
        tvLable = popupImplView.findViewById<TextView>(R.id.label)!!
        post {
            // The first show appears without animation. After onShow() clears firstShow, later passes
            // fade and resize over animationDuration.
            if(!firstShow){
                // 添加动画
                val changeBounds = ChangeBounds()
                val fade = Fade()
                val beginSet = TransitionSet().setDuration(animationDuration.toLong()).addTransition(fade).addTransition(changeBounds)
                // Records the container's state now, so the visibility change made just after is
                // faded and resized.
                TransitionManager.beginDelayedTransition(centerPopupContainer, beginSet)
            }
            com.lxj.xpopup.util.XPopupUtils.setVisible(tvLable,false)
            com.lxj.xpopup.util.XPopupUtils.setVisible(tvLable,false)
        }
    }

    override fun onShow() {
        firstShow = false
    }

}
