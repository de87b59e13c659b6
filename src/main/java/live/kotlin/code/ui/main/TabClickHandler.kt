/*
 * Function object that maps a tab index from 0 to 3 to the code of that entry in the host's tab
 * list and switches to it.
 */
package live.kotlin.code.ui.main

class TabClickHandler(private val host: CommonMainNew) : (Int) -> Unit {
    override fun invoke(index: Int) {
        when (index) {
            // A missing entry or null code switches with an empty string; indexes outside 0..3 are
            // ignored.
            0 -> host.switchTab(host.tabList.getOrNull(0)?.code ?: "")
            1 -> host.switchTab(host.tabList.getOrNull(1)?.code ?: "")
            2 -> host.switchTab(host.tabList.getOrNull(2)?.code ?: "")
            3 -> host.switchTab(host.tabList.getOrNull(3)?.code ?: "")
        }
    }
}
