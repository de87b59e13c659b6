package startup

import android.app.Application
import com.live.fox.utils.AppContext

object AppInitializer {
    /** Hands the utility classes the application they work with. */
    @JvmStatic
    fun init(app: Application) {
        AppContext.app = app
    }
}
