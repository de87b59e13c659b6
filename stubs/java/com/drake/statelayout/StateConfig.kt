// Stands in for drake StateLayout's StateConfig (not served): the layouts every StateLayout shows.
package com.drake.statelayout

import androidx.annotation.LayoutRes

object StateConfig {
    @LayoutRes var emptyLayout = 0
    @LayoutRes var loadingLayout = 0
    @LayoutRes var errorLayout = 0
}
