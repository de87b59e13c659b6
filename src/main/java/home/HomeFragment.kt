/*
 * onCreateView pairs two pages with two titles by index, the live home first and the game mix
 * second. It feeds them to a FragmentPagerAdapter on the child fragment manager and lets the
 * TabLayout take its tabs and titles from the pager.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.home.HomeLiveFragment
import com.google.android.material.tabs.TabLayout
import com.live.fox.R
import live.kotlin.code.ui.homegame.CsFragment

/** The home tab: the live home (adverts, games, live rooms) and the game mix, one page each. */
class HomeFragment : Fragment() {
    /**
     * Created once with this fragment and public as a Java field, so the same live page instance
     * is used across view re-creations.
     */
    @JvmField
    val fragment = HomeLiveFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        val pages = listOf(fragment, CsFragment())
        val titles = listOf(getString(R.string.home_page_live), getString(R.string.home_page_games))
        val pager = view.findViewById<ViewPager>(R.id.home_view_pager)!!
        // With this behavior, the adapter reports page visibility to its fragments through
        // setUserVisibleHint.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getPageTitle(position: Int) = titles[position]
        }
        view.findViewById<TabLayout>(R.id.home_tab_layout)!!.setupWithViewPager(pager)
        return view
    }
}
