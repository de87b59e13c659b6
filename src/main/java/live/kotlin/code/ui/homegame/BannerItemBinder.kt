/*
 * Binds the banner-and-notice row of a multi-item list. For a type-0 item carrying banner model
 * data, it keeps the banner's current pages when each page's tag still matches the content of the
 * data entry at the same index. Otherwise it inflates one page per entry, tags it, and passes the
 * pages and the data to the banner together. It then sets the notice text and its click listener
 * on every bind.
 */
package live.kotlin.code.ui.homegame

import android.view.View
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.live.fox.R
import app.adapter.BaseMultiItem
import app.adapter.ItemBinder
import app.callback2.CallbackDispatcher
import live.kotlin.code.viewmodel.uimodel.CsBannerItemModel

class BannerItemBinder(val fragment: CsFragment) : ItemBinder<BaseMultiItem> {

    override fun convert(holder: BaseDataBindingHolder<*>, item: BaseMultiItem) {
        // Items of any other type or model class fall through untouched, so this binder draws
        // nothing for them.
        if (item.itemType == 0 && item is CsBannerItemModel) {
            val banner = holder.itemView.findViewById<BGABanner>(R.id.banner_cs)
            val views = banner.getViews()
            val bindBannerData = item.bindBannerData
            // Rebuild the banner pages only when they no longer match the data
            if (views == null || bindBannerData == null ||
                views.size != bindBannerData.size ||
                views.withIndex().any { (index, v) -> v.tag != bindBannerData[index].content }
            ) {
                banner.setAdapter(BannerImageLoader())
                val list =  ArrayList<View>()
                item.bindBannerData?.forEach {
                    val view = View.inflate(fragment.context, R.layout.item_live_banner, null)
                    // Storing the content as the tag is what lets the match check above skip
                    // rebuilding on the next bind when the data is unchanged.
                    view.tag = it.content
                    list.add(view)
                }
                // Pages and data are in the same order and of equal length, so the index-based tag
                // check lines up with the data.
                banner.setData(list, item.bindBannerData, null)
                banner.setDelegate(CallbackDispatcher(fragment, 20))
            }
            val tvNotice = holder.itemView.findViewById<TextView>(R.id.tv_csNotice)
            tvNotice.text = item.bindNoticeData.getValue()
            tvNotice.isSelected = true
            tvNotice.setOnClickListener(com.chad.library.adapter.base.a_2(8, tvNotice, item))
        }
    }


}
