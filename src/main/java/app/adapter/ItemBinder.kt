/*
 * Single-method callback that fills a data-binding view holder from one item of type T.
 */
package app.adapter

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

fun interface ItemBinder<T> {
    fun convert(holder: BaseDataBindingHolder<*>, item: T)
}
