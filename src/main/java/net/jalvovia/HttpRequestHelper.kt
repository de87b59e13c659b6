/*
 * Builds and sends the app's HTTP calls through OkGo. postJson turns a parameter map into JSON
 * with the shared Gson, encrypts the JSON bytes with CodecUtils and posts them with headers from
 * buildHeaders; request sends a GET with the map as query parameters. buildHeaders and buildParams
 * read the device UDID, the stored login token, the current user and the gold switch at call time,
 * so each call reflects the latest login state. The one-line JVM-static methods such as getHeaders
 * and newParams only forward to these builders.
 */
package net.jalvovia

import api.ApiConfig
import android.text.TextUtils
import config.AppClientFlags
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.BaseInfo
import com.live.fox.data.entity.User
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.manager.UserManager
import com.live.fox.utils.AppContext
import com.live.fox.utils.AppVersionUtils
import com.live.fox.utils.CodecUtils
import com.live.fox.utils.DeviceUtils
import com.live.fox.utils.SpUtils
import com.live.fox.utils.StringUtils
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import config.AnchorLiveFlags
import config.AppConfig
import live.kotlin.code.entity.JsonPostParameter
import locale.LocaleUtils
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import state.AppState
import util.GsonHolder
import java.nio.charset.StandardCharsets

/**
 * 网络请求工具类
 * 负责构建 HTTP 请求头、参数以及生成 Post 请求
 */
object HttpRequestHelper {

    /**
     * 创建 POST 请求
     */
    @JvmStatic
    fun <T> postJson(host: String, path: String, map: Map<out String?, Any?>, callback: JsonCallback<T>) {
        // The map is serialized with the shared Gson instance. The body sent is this JSON after
        // CodecUtils.encrypt, not the plain JSON.
        val json = GsonHolder.gson.toJson(map)
        // A new header set is built here, so its timestamp and signature are taken at the moment
        // of the call.
        val jsonPostParameter = JsonPostParameter(
            host,
            path,
            buildHeaders(),
            json
        )
        
        // The URL and tag come from JsonPostParameter, which is built from the host and path
        // passed in.
        val url: String = jsonPostParameter.url
        val request: PostRequest<T> = PostRequest<T>(url)
            .tag(jsonPostParameter.tag)

        jsonPostParameter.headers
        request.headers(jsonPostParameter.headers)
        
        // A body is attached only when the JSON is non-empty; otherwise the POST goes out with
        // headers alone.
        if (!TextUtils.isEmpty(jsonPostParameter.json)) {
            try {
                val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
                val baseInfo: BaseInfo? = AppConfig.baseInfo
                
                // The body is the encrypted bytes, not readable JSON, labelled with the JSON media
                // type. If encryption throws, the exception is caught and the request below still
                // runs without a body.
                val body: RequestBody? = CodecUtils.encrypt(
                    jsonPostParameter.json.toByteArray(StandardCharsets.UTF_8)
                ).toRequestBody(JSON)
                request.upRequestBody(body)
            } catch (e: Exception) {
                e.stackTrace
            }
        }
        
        // Runs asynchronously through OkGo, so the outcome reaches the caller only through the
        // callback.
        request.execute(callback)
    }

    /**
     * Passes tag as host and url as path to postJson, so callers supply host and path under these
     * names.
     */
    @JvmStatic
    fun <T> post(tag: String, url: String, map: HashMap<String, Any>, callback: JsonCallback<T>) =
        postJson(tag, url, map, callback)

    /** GET with the params in the query string. */
    @JvmStatic
    fun <T> request(tag: String, url: String, map: HashMap<String, Any>, callback: JsonCallback<T>) {
        // Unlike postJson, the map goes out unencrypted as query parameters, and the caller's tag
        // is used directly.
        GetRequest<T>(url).tag(tag).headers(buildHeaders()).params(map).execute(callback)
    }

    @JvmStatic
    fun getHeaders() = buildHeaders()

    @JvmStatic
    fun headers() = buildHeaders()

    @JvmStatic
    fun commonParams() = buildParams()

    @JvmStatic
    fun getCommonParams() = buildParams()

    @JvmStatic
    fun createParams() = buildParams()

    @JvmStatic
    fun newParams() = buildParams()

    /**
     * 构建请求头
     */
    @JvmStatic
    fun buildHeaders(): HttpHeaders {
        // One timestamp string feeds both X-Timestamp and the signed input, so the two always
        // agree within a header set.
        val now = System.currentTimeMillis().toString()
        val udid: String = DeviceUtils.getUdid(AppContext.app)
        val headers: HttpHeaders = HttpHeaders()
        
        headers.put("appId", "YOUR_APP_ID")
        headers.put("Content-Type", "application/json")
        headers.put("os", AnchorLiveFlags.osType.toString())
        headers.put("X-UDID", udid)
        headers.put("X-Timestamp", now)
        headers.put("versionTag", "Y")
        headers.put("N-L", "Y")
        headers.put("X-Language", LocaleUtils.getLanguage())
        // The signature is the digest of the UDID, then the salt constant, then the timestamp,
        // joined with no separators.
        headers.put("X-Sign", AppState.digest(udid + "YOUR_SIGN_SALT" + now))
        headers.put("X-AppVersion", AppVersionUtils.getVersionName())
        
        UserManager.getInstance()
        val user: User? = UserManager.getInstance().getUser()
        // X-U is sent only for a logged-in user with a positive uid; a uid of zero or less leaves
        // the header out.
        if (user != null && user.uid > 0) {
            headers.put("X-U", user.uid.toString())
        }
        
        // The token is read from the userinfo preferences on every call, so a login or logout
        // takes effect on the next request.
        val token: String? = SpUtils.getInstance("userinfo").getString("token", "")
        if (!StringUtils.isEmpty(token)) {
            // The header value is the HSBox prefix, a space, then the token.
            headers.put("Authorization", "HSBox " + token)
        }
        // P-G is G when the gold switch is on and N otherwise, and it is sent on every request.
        headers.put("P-G", if (AppClientFlags.goldSwitch) "G" else "N")

        val baseInfo: BaseInfo? = AppConfig.baseInfo
        headers.put("P-AE", "1")
        return headers
    }

    /**
     * 构建请求参数
     */
    @JvmStatic
    fun buildParams(): HashMap<String, Any> {
        // Carries the same kinds of fields as the headers, under lowercase keys, plus two
        // signatures.
        val map = HashMap<String, Any>()
        val udid: String = DeviceUtils.getUdid(AppContext.app)
        
        map.put("appId", "YOUR_APP_ID")
        val os = AnchorLiveFlags.osType
        map.put("os", os.toString())
        map.put("udid", udid)
        // The timestamp is stored as a Long, and both signatures below append its decimal text.
        map.put("timestamp", System.currentTimeMillis())
        map.put("channel", "")
        map.put("versionTag", "Y")
        map.put("language", LocaleUtils.getLanguage())
        
        val token = SpUtils.getInstance("userinfo").getString("token", "")
        // The token key is always present and holds an empty string when no token is stored.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token)
        } else {
            map.put("token", "")
        }
        
        // Uses only the first six characters of the UDID. For example, UDID abcdef123 with
        // timestamp 42 gives abcdef, then the pay salt, then 42. A UDID shorter than six
        // characters makes substring throw.
        val paySign: String = udid.substring(0, 6) + "YOUR_PAY_SALT" + map.get("timestamp")
        // Follows the X-Sign header's recipe (full UDID, sign salt, timestamp) but uses the
        // params' own timestamp.
        val lpSign: String = AppState.digest(
            StringBuilder(udid).append("YOUR_SIGN_SALT")
                .append(map.get("timestamp"))
                .toString()
        )

        map.put("paySign", AppState.digest(paySign))
        map.put("sign", lpSign)
        map.put("X-AppVersion", AppVersionUtils.getVersionName())
        map.put("os", os.toString())
        
        UserManager.getInstance()
        val user: User? = UserManager.getInstance().getUser()
        if (user != null && user.uid > 0) {
            map.put("X-U", user.uid.toString())
        }
        map.put("P-G", if (AppClientFlags.goldSwitch) "G" else "N")
        return map
    }

    /**
     * 构建完整的 URL
     */
    @JvmStatic
    fun buildUrl(type: UrlType, path: String): String {
        // GET_WAY delegates to UrlBuilder with a new builder, while CONFIG appends path to the
        // config base URL with no separator added.
        return when (type) {
            UrlType.GET_WAY -> UrlBuilder.buildGatewayUrl(StringBuilder(), path)
            UrlType.CONFIG -> ApiConfig.getConfigUrl() + path
            else -> throw IllegalArgumentException("Url type error")
        }
    }

    /**
     * Selects which base buildUrl puts in front of the path.
     */
    enum class UrlType {
        GET_WAY,
        CONFIG
    }
}
