package locale

import com.tencent.mmkv.MMKV
import java.util.Locale

object LocaleUtils {
    /** The language chosen in the app ("zh", "vi", "th", "en"), else the device's. */
    @JvmStatic
    fun getLanguage(): String = MMKV.defaultMMKV().decodeString("language", Locale.getDefault().language)!!
}
