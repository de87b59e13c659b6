/*
 * Shows a vertical list of promotion entries in a pull-to-refresh RecyclerView, loaded in one
 * request with no paging. initLazyView runs first: it finds the views, attaches the adapter and
 * covers the list with a skeleton placeholder. initLazyData then calls loadPromoteList. Its
 * callback hides the skeleton, ends any refresh animation, and either replaces the adapter data or
 * clears it and shows an empty or error view. The views and adapter are nullable fields set in
 * initLazyView, and both callbacks return early once the fragment is detached.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.DispatchListener
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.HongdongBean
import com.live.fox.databinding.LayoutRecycleViewWithRefreshBinding
import com.live.fox.ui.home.PromoteAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import decoration.SpaceItemDecoration
import http.EventApi
import app.chat.ChatPopupCopyListener
import live.kotlin.code.base.BaseLazyFragment
import response.ApiError
import com.live.fox.utils.DensityUtils

/**
 * 推广榜
 */
class PromoteListFragment : BaseLazyFragment<LayoutRecycleViewWithRefreshBinding>(R.layout.layout_recycle_view_with_refresh) {
    var recyclerView: RecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null
    var adapter: PromoteAdapter? = null
    var skeletonScreen: RecyclerViewSkeletonScreen? = null

    override fun initLazyView() {
        recyclerView = binding.root.findViewById(R.id.refresh_merge_recycler_view)
        refreshLayout = binding.root.findViewById(R.id.refresh_merge_smart_layout)

        // Load-more is off because getPromoteList takes no page argument and returns the whole
        // list at once.
        refreshLayout!!.setEnableLoadMore(false)
        refreshLayout!!.setOnRefreshListener(ChatPopupCopyListener(this, 25))
        recyclerView!!.layoutManager =
            LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        recyclerView!!.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(requireContext(), 4f)
            )
        )

        adapter = PromoteAdapter(mutableListOf())
        recyclerView!!.adapter = adapter
        adapter!!.setOnItemClickListener(DispatchListener(this, 3))
        // The skeleton wraps the real adapter, so item_loading rows show until hide() in either
        // callback puts the real adapter back.
        val builder = RecyclerViewSkeletonScreen.Builder(recyclerView)
        builder.adapter(adapter)
        builder.load(R.layout.item_loading)
        skeletonScreen = builder.show()

    }

    override fun initLazyData() {
        loadPromoteList()
    }

    fun loadPromoteList() {
        EventApi.Holder.instance
            .getPromoteList(object : JsonCallback<MutableList<HongdongBean>>() {
                override fun onSuccess(
                    code: Int,
                    msg: String,
                    dataList: MutableList<HongdongBean>?
                ) {
                    // The response can arrive after the fragment is detached, and requireContext()
                    // below would throw then.
                    if (!isAdded) {
                        return
                    }
                    skeletonScreen?.hide()
                    refreshLayout?.finishRefresh()
                    // A zero code with an empty or null list falls to the else branch, as does a
                    // nonzero code with data, so both show the empty view.
                    if (code == 0 && dataList?.isNotEmpty() == true) {
                        // toMutableList gives the adapter its own list instead of the callback's
                        // instance.
                        adapter?.setNewData(dataList.toMutableList())
                    } else if (adapter != null) {
                        // The old rows are removed before the empty view is set, so a refresh that
                        // finds nothing does not keep the previous entries.
                        adapter!!.data.clear()
                        adapter!!.setEmptyView(
                            LayoutInflater.from(requireContext()).inflate(
                                R.layout.view_empty,
                                recyclerView!!.parent as ViewGroup,
                                false
                            )
                        )
                    }
                }

                override fun onError(response: ApiError) {
                    // super.onError runs before the isAdded check, so its handling happens even
                    // after the fragment is detached.
                    super.onError(response)
                    if (!isAdded) {
                        return
                    }
                    skeletonScreen?.hide()
                    refreshLayout?.finishRefresh()
                    if (adapter != null) {
                        adapter!!.data.clear()
                        // This mirrors the success fallback but inflates view_error, so a failed
                        // request looks different from an empty result.
                        adapter!!.setEmptyView(
                            LayoutInflater.from(requireContext()).inflate(
                                R.layout.view_error,
                                recyclerView!!.parent as ViewGroup,
                                false
                            )
                        )
                    }
                }
            })
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
