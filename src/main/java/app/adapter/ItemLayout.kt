/*
 * Pairs an item view type with the layout resource used for it.
 */
package app.adapter

import androidx.annotation.LayoutRes

data class ItemLayout(val type: Int, @LayoutRes val layout: Int)
