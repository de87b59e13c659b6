/*
 * Puts a Glide-loaded drawable above a `TextView`'s text at the requested width and height. Any
 * left, right or bottom compound drawables are removed.
 */
package live.kotlin.code.ui.homegame

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class TextDrawableTarget (
	private val view: TextView, width: Int, height: Int
) :
	CustomTarget<Drawable>(width, height) {
	override fun onResourceReady(
		resource: Drawable,
		transition: Transition<in Drawable>?
	) {
		view.setCompoundDrawablesWithIntrinsicBounds(
			null,
			resource,
			null,
			null
		)
	}
	
	/**
	 * The current drawable is replaced by the placeholder when the load is cleared.
	 */
	override fun onLoadCleared(placeholder: Drawable?) {
		// A null placeholder clears the top icon entirely.
		view.setCompoundDrawablesWithIntrinsicBounds(
			null,
			placeholder,
			null,
			null
		)
	}
}
