/*
 * Fills each banner page's image view, choosing how to load it by the model's class. `LunboBean`
 * images get 8 dp rounded corners and the default drawable as placeholder and error image.
 * `Advert` images load plainly. Models of any other class leave the page untouched.
 */
package live.kotlin.code.ui.homegame

import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.live.fox.R
import com.live.fox.data.entity.Advert
import com.live.fox.data.entity.xusdt.LunboBean
import com.live.fox.utils.DensityUtils
import com.live.fox.utils.ImageLoader

class BannerImageLoader : BGABanner.Adapter<View, Any> {
	override fun fillBannerItem(bgaBanner: BGABanner?, banner: View?, model: Any?, position: Int) {
		val view = banner?.findViewById<ImageView>(R.id.home_banner_image)
		if (model is LunboBean) {
			ImageLoader.loadRounded(
				DensityUtils.dp2px(8f),
				R.drawable.img_default,
				R.drawable.img_default,
				view?.context, view, model.content
			)
		}
		if (model is Advert) {
			ImageLoader.loadPlain(view?.context, model.content, view)
		}
	}
}
