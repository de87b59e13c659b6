package api

import com.live.fox.utils.SpUtils

/** Where requests go, as saved by the splash, and a few saved values the screens read. */
object ApiConfig {
    /** The gateway of the server's services (the config's appServiceUrlNew). */
    @JvmStatic
    fun getBaseUrl(): String = SpUtils.getInstance("get_way_url").getString("get_way_base_url", "")

    /** The config domain that last answered; empty before the first config load. */
    @JvmStatic
    fun getConfigUrl(): String = SpUtils.getInstance("config_url").getString("config_base_url", "")

    @JvmStatic
    fun getCampaign(): String = SpUtils.getInstance("google").getString("adjust_campaign", "")

    /** The account of the last login. */
    @JvmStatic
    fun getSavedPhone(): String = SpUtils.getInstance("user_account").getString("account_info", "")

    @JvmStatic
    var isSysNoticeRead = false

    @JvmStatic
    var isGfNoticeRead = false
}
