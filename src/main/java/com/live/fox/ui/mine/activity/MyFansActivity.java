/*
 * Shows a paged list of the user's fans, with pull-to-refresh and load-more. onCreate runs
 * loadFans(true) once, hands this activity to the refresh and load-more listeners, and posts a
 * task that runs 500 ms later. Each response either replaces the rows (refresh) or appends to
 * them, and a page of fewer than 20 rows ends paging. pageIndex is shared state: it is read when a
 * request is built and lowered by one when a load-more fails.
 */
package com.live.fox.ui.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.live.fox.data.entity.Follow;

import app.callback2.CallbackDispatcher;
import net.jalvovia.HttpRequestHelper;
import app.callback.DispatchListener;

public class MyFansActivity extends BaseHeadActivity{

    public static final int DEFAULT_INDEX = 0;

    public FansListAdapter fansAdapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Page number sent with the next request, starting at 0; loadFans reads it when building the
     * request.
     */
    public int pageIndex = DEFAULT_INDEX;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycle_view_with_refresh);
        ImmersiveUtils.apply(this);
        StatusBarUtils.setLightStatusBar(this, false);
        setTitleWithPadding(getString(R.string.fans), true);
        refreshLayout = findViewById(R.id.refresh_merge_smart_layout);
        recyclerView = findViewById(R.id.refresh_merge_recycler_view);

        //RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        fansAdapter = new FansListAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(fansAdapter);

        // Taps on the follow button and on the avatar inside a row go to the child click listener,
        // not to a row click.
        fansAdapter.addChildClickViewIds(R.id.tv_follow);
        fansAdapter.addChildClickViewIds(R.id.iv_head);

        fansAdapter.setOnItemChildClickListener(new DispatchListener(this, 4));
        refreshLayout.setOnRefreshListener(new com.google.android.exoplayer2.analytics.j_2(this, 1));
        refreshLayout.setOnLoadMoreListener(new CallbackDispatcher(this, 5));

        // The first load is a refresh, and the loading indicator is shown once the request has
        // been posted.
        loadFans(true);
        showLoading();
        recyclerView.postDelayed(new androidx.activity.h_2(this, 25), 500);
    }

    public final void loadFans(final boolean refresh){
        // The page is copied before the request goes out, so a later change to pageIndex does not
        // change the page this request asks for.
        int currentPage=pageIndex;
        JsonCallback<List<Follow>> callback=new JsonCallback<List<Follow>>() {
            @Override
            public void onSuccess(int msgId, String msg, List<Follow> data) {
                // The response is logged only when data is non-null.
                if(data != null) {
                    LogUtils2.log(msgId + "," + msg + "," + new Gson().toJson(data));
                }
                if (msgId == 0){
                    // A successful refresh ends the refresh animation and turns load-more back on.
                    if(refresh){
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(true);
                        // An empty first page shows the no-list message and leaves the adapter's
                        // current rows in place.
                        if(data == null || data.size() == 0){
                            showMessage(getString(R.string.noList));
                        }else {
                            hideEmptyView();
                            fansAdapter.setNewData(data);
                        }
                    }else {
                        refreshLayout.finishLoadMore();
                        if (data != null) {
                            fansAdapter.addData(data);
                        }
                    }
                    // Fewer than 20 rows ends paging. For example, a page of 12 rows, or a null
                    // list, marks no more data, while exactly 20 rows leaves load-more open.
                    if(data == null || data.size() < 20){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    if(refresh){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                        // A failed load-more steps pageIndex back by one. A failed refresh only
                        // stops the refresh animation, and both cases show the server message.
                        pageIndex--;
                    }
                    showMessage(msg);
                }
            }
        };
        String url = UrlBuilder.build(new StringBuilder(),"/center-client/sys/user/fans/list");
        HashMap<String,Object> params= HttpRequestHelper.buildParams();
        // The copied page number is sent under the key "page" along with the common parameters.
        params.put("page",currentPage);
        HttpRequestHelper.postJson("",url,params,callback);
    }
}
