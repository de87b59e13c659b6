/*
 * Registers the app's Glide module so Glide's annotation processor can generate the app-level
 * configuration.
 */
package live.kotlin.code.help

import android.annotation.SuppressLint
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class LiveGlideModule : AppGlideModule() {
	//注册组件
	@SuppressLint("CheckResult")
	override fun registerComponents(
		context: Context,
		glide: Glide,
		registry: Registry
	) {
	}
}
