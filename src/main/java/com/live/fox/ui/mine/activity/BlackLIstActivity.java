/*
 * Lists blacklisted users in a pull-to-refresh RecyclerView with load-more paging, and each row's
 * remove control is routed to BlackListChildClickListener. loadRejectList sends the current page
 * number to the reject-list endpoint. Its callback either replaces the adapter's data on a refresh
 * or appends to it on load more, then updates the refresh layout and the loading, empty or content
 * view.
 */
package com.live.fox.ui.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.jalvovia.HttpRequestHelper;

public class BlackLIstActivity extends BaseHeadActivity {
    public static final int DEFAULT_VALUE;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BlackListAdapter adapter;
    /**
     * Page number sent with each request. It starts at 0.
     */
    public int page = 0;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycle_view_with_refresh);

        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarMode(this, false);

        setTitleWithPadding(getString(R.string.black_list), true);
        this.refreshLayout = this.findViewById(R.id.refresh_merge_smart_layout);
        this.recyclerView = this.findViewById(R.id.refresh_merge_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);

        this.adapter = new BlackListAdapter(this, new ArrayList<>());
        this.recyclerView.setAdapter(adapter);
        // 设置单击事件
        this.adapter.addChildClickViewIds(R.id.tv_removeblack);
        this.adapter.setOnItemChildClickListener(new BlackListChildClickListener(this));

        // 下拉刷新
        this.refreshLayout.setOnRefreshListener(new BlackListRefreshListener(this));
        // 上拉加载更多
        this.refreshLayout.setOnLoadMoreListener(new BlackListLoadMoreListener(this));

        // The first load runs as a refresh, so its result replaces the list and enables load-more.
        loadRejectList(true);

        showLoadingView();

        this.recyclerView.postDelayed(new androidx.activity.b_2(this, 26), 500L);
    }

    public final void loadRejectList(boolean flag) {
        // Copied into a local, so the request uses the page value at call time rather than when
        // the response arrives.
        int currentPage = this.page;
        JsonCallback<List<User>> callback = new JsonCallback<List<User>>() {
            @Override
            public void onSuccess(int code, String msg, List<User> list) {
                if (list != null) {
                    LogUtils2.log(code + "," + msg + "," + new Gson().toJson(list));
                }
                // Code 0 is treated as success. Any other code stops whichever indicator is
                // running and shows the server message in the empty view.
                if (code == 0) {
                    if (flag) { // 初始化加载/下拉刷新
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(true);
                        // An empty first page shows the "noList" empty view and leaves the
                        // adapter's earlier data untouched.
                        if (list == null || list.size() == 0) {
                            showEmptyView(getString(R.string.noList));
                        } else {
                            showContentView();
                            adapter.setNewData(list);
                        }
                    } else { // 上拉加载更多
                        refreshLayout.finishLoadMore();
                        // A null page on load more adds nothing, and the size check below then
                        // marks the end of the data.
                        if (list != null) {
                            adapter.addData(list);
                        }
                    }
                    // Fewer than 20 items is taken as the last page, so a 12-item response or a
                    // null one stops further load-more.
                    if (list == null || list.size() < 20) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (flag) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    showEmptyView(msg);
                }
            }
        };
        String root = UrlBuilder.buildUrl(new StringBuilder(), "/center-client/sys/user/reject/list");
        HashMap<String, Object> param = HttpRequestHelper.createParams();
        param.put("page", currentPage);
        // The request goes through HttpRequestHelper with an empty first argument, the built
        // endpoint URL, and page as the only parameter.
        HttpRequestHelper.request("", root, param, callback);
    }
}
