/*
 * Fills CommonMain's tab list and first four radio buttons from CommonApp.tabInfoList. Each of the
 * first four entries is added to tabList by code. Its button is then enabled, labelled and given
 * an icon sized to 24 dp.
 */
package com.live.fox.common

import com.live.fox.utils.ClickUtils as CommonUtils
import com.live.fox.utils.LogUtils2

suspend fun CommonMain.initTable() {

    val iconSize = CommonUtils.dp2px(this, 24f)

    CommonApp.tabInfoList.forEachIndexed { index, tab ->
        LogUtils2.debug("Tabinfo sort： ${index}  ${tab.tagName}")
        // Home goes to the front of tabList, the other known codes append in order, and an unknown
        // code is left out. For example, codes [game, home, my, live] give tabList [home, game,
        // my, live], gameTabIndex 0 and mineTabIndex 2, which are positions in tabInfoList.
        if (index < 4) {
            when (tab.code) {
                "home" -> {
                    tabList.add(0, tab)
                    CommonApp.topActivity
                }
                "game" -> {
                    tabList.add(tab)
                    CommonApp.gameTabIndex = index
                }
                "activity" -> {
                    tabList.add(tab)
                }
                "live" -> {
                    tabList.add(tab)
                }
                "my" -> {
                    tabList.add(tab)
                    CommonApp.mineTabIndex = index
                }
            }
        }

        // Only the first four tabs have a radio button to fill
        if (index > 3) return@forEachIndexed

        val drawable = loadTabIcon(tab)
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so the size is set first.
            // A null icon leaves the button with no top drawable.
            drawable.setBounds(0, 0, iconSize, iconSize)
        }

        when (index) {
            0 -> {
                rbOne!!.isEnabled = true
                rbOne!!.text = tab.tagNameShow
                rbOne!!.setCompoundDrawables(null, drawable, null, null)
            }
            1 -> {
                rbTwo!!.isEnabled = true
                rbTwo!!.text = tab.tagNameShow
                rbTwo!!.setCompoundDrawables(null, drawable, null, null)
            }
            2 -> {
                rbThree!!.isEnabled = true
                rbThree!!.text = tab.tagNameShow
                rbThree!!.setCompoundDrawables(null, drawable, null, null)
            }
            3 -> {
                rbFour!!.isEnabled = true
                rbFour!!.text = tab.tagNameShow
                rbFour!!.setCompoundDrawables(null, drawable, null, null)
            }
        }
    }
}
