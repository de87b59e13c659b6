/*
 * Lists a member's deposit or withdrawal records ten at a time. The record type comes from the
 * "type" extra and picks the title; it is then passed to loadData along with the page index held
 * in pageIndex. Refresh and load-more listeners built with this activity drive later loads, and a
 * callback given the refresh flag handles each answer.
 */
package com.live.fox.ui.usdthome.agent;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

/** A member's (extra "belowUid") deposits (extra "type" 1) or withdrawals (2), ten a page. */
public class HyCkRecordActivity extends BaseTitleActivity {
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public HyCkRecordAdapter recordAdapter;
    public int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hy_ck_record);
        initViews();
        // Defaults to 1, the deposits title, when the extra is missing.
        int type = getIntent().getIntExtra("type", 1);
        titleText.setText(getString(type == 1 ? R.string.yjhyzck : R.string.yjhyzqk));
        refreshLayout = findViewById(R.id.refresh_qkrecord);
        // Inflated with no parent, so it is not attached to any view here.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        RecyclerView recycler = findViewById(R.id.rcl_qvkuan_record);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new HyCkRecordAdapter();
        recycler.setAdapter(recordAdapter);
        refreshLayout.setOnRefreshListener(new HyCkRecordRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new HyCkRecordLoadMoreListener(this));
        loadData(type, true);
    }

    /** Loads page pageIndex of the member's records of the given type. */
    public void loadData(int type, boolean refresh) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", UserManager.getInstance().getUser().getUid());
        // Read from the intent on every load, with 0 when it is missing.
        params.put("belowUid", getIntent().getLongExtra("belowUid", 0));
        params.put("type", type);
        params.put("page", pageIndex);
        params.put("pageSize", 10);
        HttpRequestHelper.postJson("", UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxyBelow/queryBelowUserAssets"), params,
                new HyCkRecordCallback(this, refresh));
    }
}
