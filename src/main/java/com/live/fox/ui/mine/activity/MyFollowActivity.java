/*
 * Shows a paged list of accounts the user follows, with pull-to-refresh and load-more. onCreate
 * runs loadFollows(true) once, hands this activity to the refresh and load-more listeners, and
 * posts a task that runs 500 ms later. A refresh replaces the rows; a load-more appends straight
 * into the adapter's own list and announces only the new range. A page of fewer than 20 rows ends
 * paging, and a failed load-more lowers pageIndex by one.
 */
package com.live.fox.ui.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Follow;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback2.CallbackDispatcher;
import net.jalvovia.HttpRequestHelper;
import app.callback.DispatchListener;

public class MyFollowActivity extends BaseHeadActivity{

    public FollowListAdapter followAdapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Page number sent with the next request, starting at 0; loadFollows reads it when building
     * the request.
     */
    public int pageIndex = DEFAULT_INDEX;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycle_view_with_refresh);
        ImmersiveUtils.apply(this);
        StatusBarUtils.setLightStatusBar(this, false);
        setTitleWithPadding(getString(R.string.myFocus),true);

        refreshLayout = findViewById(R.id.refresh_merge_smart_layout);
        recyclerView = findViewById(R.id.refresh_merge_recycler_view);

        //RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        followAdapter= new FollowListAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(followAdapter);

        // Taps on the remove button and on the avatar inside a row go to the child click listener.
        followAdapter.addChildClickViewIds(R.id.tv_remove);
        followAdapter.addChildClickViewIds(R.id.iv_head);

        followAdapter.setOnItemChildClickListener(new DispatchListener(this, 5));

        refreshLayout.setOnRefreshListener(new com.google.android.exoplayer2.analytics.j_2(this, 2));
        refreshLayout.setOnLoadMoreListener(new CallbackDispatcher(this, 6));

        loadFollows(true);
        showLoading();
        recyclerView.postDelayed(new androidx.activity.h_2(this, 26), 500);
    }

    public final void loadFollows(final boolean refresh){
        // The page is copied before the request goes out, so a later change to pageIndex does not
        // change the page this request asks for.
        int currentPage=pageIndex;
        JsonCallback<List<Follow>> callback=new JsonCallback<List<Follow>>() {
            @Override
            public void onSuccess(int msgId, String msg, List<Follow> data) {
                // A success code with null data counts as a failure here: it takes the else branch
                // and shows msg.
                if (msgId == 0 && data != null){
                    if(refresh){
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(true);
                        // An empty first page shows the no-follow message and leaves the adapter's
                        // current rows in place.
                        if(data.size() == 0){
                            showMessage(getString(R.string.noFocus));
                        }else {
                            hideEmptyView();
                            followAdapter.setNewData(data);
                        }
                    }else {
                        refreshLayout.finishLoadMore();
                        // New rows go into the adapter's own data list and only the added range is
                        // announced. For example, 20 existing rows plus 7 new ones gives
                        // notifyItemRangeInserted(20, 7).
                        List<Follow> list = followAdapter.getData();
                        int start = list.size();
                        list.addAll(data);
                        followAdapter.notifyItemRangeInserted(start,data.size());
                    }
                    // Fewer than 20 rows, such as a page of 7, marks no more data; exactly 20
                    // leaves load-more open.
                    if(data.size() < 20){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else{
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
        String url = UrlBuilder.build(new StringBuilder(),"/center-client/sys/user/follow/list");
        HashMap<String,Object> params= HttpRequestHelper.buildParams();
        params.put("page",currentPage);
        HttpRequestHelper.postJson("",url,params,callback);
    }
}
