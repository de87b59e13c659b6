/*
 * Inflates the layout, keeps its tab layout and pager in public fields, and requests the columns,
 * handing this fragment to LiveColumnCallback. The view is returned before the columns arrive, so
 * tabs and pages start empty.
 */
package livelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import api.ApiConfig
import app.notice.LiveColumnCallback
import com.google.android.material.tabs.TabLayout
import com.live.fox.R
import com.live.fox.data.entity.LiveColumn
import com.lzy.okgo.OkGo
import net.jalvovia.HttpRequestHelper

/** The live tab: a page of live rooms for each live column, the columns as tabs. */
class LiveFragment : Fragment() {
    /**
     * Exposed as a plain public field for Java code.
     */
    @JvmField
    var tabLayout: TabLayout? = null

    @JvmField
    var viewPager: ViewPager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_live, container, false)
        tabLayout = view.findViewById(R.id.live_tab_layout)
        viewPager = view.findViewById(R.id.live_view_pager)
        // A GET that carries the shared request headers.
        OkGo.get<List<LiveColumn>>(ApiConfig.getBaseUrl() + "/config-client/config/tag")
            .headers(HttpRequestHelper.buildHeaders())
            .execute(LiveColumnCallback(this))
        return view
    }
}
