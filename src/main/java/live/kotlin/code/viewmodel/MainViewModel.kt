/*
 * Holds the main screen's tab state as lazily created SingleLiveEvent values and turns clicks on
 * four tab views into a selected tab index. The tab list feeds the name and icon lookups by index,
 * while onClick writes the index to bindTabSelectPos.
 */
package live.kotlin.code.viewmodel

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.live.fox.R
import com.live.fox.data.entity.xusdt.TabBean
import java.lang.ref.WeakReference
import live.kotlin.code.base.BaseViewModel
import app.livedata.SingleLiveEvent
import util.itemAt
import util.ViewAnimations.playClickAnimation

class MainViewModel(lifecycleOwner: WeakReference<LifecycleOwner>) : BaseViewModel(lifecycleOwner) {
    val bindAnchorShow by lazy { SingleLiveEvent(false) }

    /** Tab 列表 */
    val bindTabList by lazy { SingleLiveEvent<ArrayList<TabBean>>() }

    /**
     * Selected tab index starts at 0, so the first tab counts as selected before any click;
     * onClick writes only 0 to 3.
     */
    val bindTabSelectPos by lazy { SingleLiveEvent(0) }


    /**
     * Returns null when no tab list is set or itemAt yields no tab for tabIndex.
     */
    fun tabName(tabIndex: Int): String? {
        return bindTabList.getValue()?.let { itemAt(tabIndex, it) }?.tagNameShow
    }
    
    /**
     * Same lookup as tabName, with selected choosing iconUrlSelected over iconUrl.
     */
    fun tabUrl(tabIndex: Int, selected: Boolean): String? {
        if (selected) {
            return bindTabList.getValue()?.let { itemAt(tabIndex, it) }?.iconUrlSelected
        } else {
            return bindTabList.getValue()?.let { itemAt(tabIndex, it) }?.iconUrl
        }
    }

    override fun onClick(v: View) {
        // Base handling runs for every view, even when a tab branch returns early.
        super.onClick(v)
        when (v.getId()) {
                  R.id.llTab1 -> {
                      val tabIndex = 0
                      // Clicking the tab already selected, e.g. llTab1 at position 0, returns
                      // without animating or setting the value again.
                      if (bindTabSelectPos.getValue() == tabIndex) return
                      v.playClickAnimation{  }
                      bindTabSelectPos.setValue(tabIndex)
                  }
                  R.id.llTab2 -> {
                      val tabIndex = 1
                      if (bindTabSelectPos.getValue() == tabIndex) return
                      v.playClickAnimation{  }
                      bindTabSelectPos.setValue(tabIndex)
                  }
                  R.id.llTab3 -> {
                      val tabIndex = 2
                      if (bindTabSelectPos.getValue() == tabIndex) return
                      v.playClickAnimation{  }
                      bindTabSelectPos.setValue(tabIndex)
                  }
                  R.id.llTab4 -> {
                      val tabIndex = 3
                      if (bindTabSelectPos.getValue() == tabIndex) return
                      v.playClickAnimation{  }
                      bindTabSelectPos.setValue(tabIndex)
                  }
        }
    }
}
