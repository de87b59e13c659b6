/*
 * Lists the agent's exchange or withdrawal records, with four status tabs and pull-to-refresh and
 * load-more. The "goldtype" extra (default 0, exchange) picks the title, the amount column header
 * and the withdraw type given to AgentRecordViewModel. Each tab click sets the view model's
 * request type, moves the underline marker and calls setupRecyclerView. setupRecyclerView sets a
 * layout manager and calls requestAgentWithdrawRecord(0, true). Results come back through the view
 * model's live data, whose observer rebinds the list adapter.
 */
package com.live.fox.ui.usdthome.agent;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.CallbackDispatcher;
import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;

import live.kotlin.code.viewmodel.AgentRecordViewModel;
import live.kotlin.code.widget.recycerview.MultiRecyclerViewAdapter;

/**
 * 兑换/取款记录页面
 */
public class QvkuanRecordActivity extends BaseTitleActivity implements View.OnClickListener {

    public LinearLayout llQkrecord1; //状态tab 1
    public LinearLayout llQkrecord2; //状态tab 2
    public LinearLayout llQkrecord3; //状态tab 3
    public LinearLayout llQkrecord4; //状态tab 4
    public View v1; //tab 1 下标记线条
    public View v2; //tab 2 下标记线条
    public View v3; //tab 3 下标记线条
    public View v4; //tab 4 下标记线条
    public TextView tvaasd; //金额列标题
    public SmartRefreshLayout refresh_qkrecord; //刷新跟加载
    public RecyclerView rcl_qvkuan_record; //数据列表
    /**
     * Must exist before the first onClick, since onClick sets its request type.
     */
    public AgentRecordViewModel records; //the server's records of the chosen kind and tab

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qvkuan_record);
        initViews();
        tvaasd = (TextView) findViewById(R.id.tvaasd);
         if (getIntent().getIntExtra("goldtype",0)==0){//代理兑换记录
             titleText.setText(getResources().getString(R.string.duihuanjilu));
             tvaasd.setText(getResources().getString(R.string.duihuanmoney));
         }else {//取款记录
             titleText.setText(getResources().getString(R.string.qvkuanrecorddd));
             tvaasd.setText(getResources().getString(R.string.qvkkjinee));
         }

        llQkrecord1 = (LinearLayout) findViewById(R.id.ll_qkrecord_1);
        llQkrecord2 = (LinearLayout) findViewById(R.id.ll_qkrecord_2);
        llQkrecord3 = (LinearLayout) findViewById(R.id.ll_qkrecord_3);
        llQkrecord4 = (LinearLayout) findViewById(R.id.ll_qkrecord_4);
        v1 = findViewById(R.id.vv1);
        v2 = findViewById(R.id.vv2);
        v3 = findViewById(R.id.vv3);
        v4 = findViewById(R.id.vv4);
        refresh_qkrecord = findViewById(R.id.refresh_qkrecord);
        rcl_qvkuan_record = findViewById(R.id.rcl_qvkuan_record);

        refresh_qkrecord.setOnRefreshListener(new CallbackDispatcher(this, 16));
        refresh_qkrecord.setOnLoadMoreListener(new j_2(this, 9));

        llQkrecord1.setOnClickListener(this);
        llQkrecord2.setOnClickListener(this);
        llQkrecord3.setOnClickListener(this);
        llQkrecord4.setOnClickListener(this);


        getIntent().getIntExtra("recordtype", 1);

        records = new AgentRecordViewModel(new WeakReference<>(this));
        // goldtype 0 maps to withdraw type 1; any other value maps to 2.
        records.setWithdrawType(getIntent().getIntExtra("goldtype", 0) == 0 ? 1 : 2);
        // Each change of the record live data rebinds the adapter with the view model's item type,
        // item listener and data; observing with this activity ties the observer to its lifecycle.
        records.getBindRecordData().observe(this, rows -> MultiRecyclerViewAdapter.bindAdapter(rcl_qvkuan_record,
                records.getBindItemType(), this, records.getBindItemListener(), records.getBindRecordData(), null, null));
        // Acts as a tap on the first tab, so the page opens on request type -1 and loads data at
        // once.
        onClick(llQkrecord1);
    }

    /**
     * Runs on every tab switch, so a new LinearLayoutManager replaces the old one each time before
     * the request goes out.
     */
    public void setupRecyclerView() {
        if (getIntent().getIntExtra("recordtype", 1) == 2) {
            rcl_qvkuan_record.setLayoutManager(new LinearLayoutManager(this));
        }else {
            rcl_qvkuan_record.setLayoutManager(new LinearLayoutManager(this));
        }
        getIntent().getIntExtra("recordtype", 1);
        // Requests with whatever request type the caller has just set; rows arrive through the
        // observer added in onCreate.
        records.requestAgentWithdrawRecord(0, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tabs: all, paid (1), under review (0), failed (2).
        records.setRequestType(id == R.id.ll_qkrecord_2 ? 1 : id == R.id.ll_qkrecord_3 ? 0 : id == R.id.ll_qkrecord_4 ? 2 : -1);
        // Exactly one of the four markers is visible, the one under the chosen tab.
        if (id == R.id.ll_qkrecord_1) {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.INVISIBLE);
            v3.setVisibility(View.INVISIBLE);
            v4.setVisibility(View.INVISIBLE);
            setupRecyclerView();
        } else if (id == R.id.ll_qkrecord_2) {
            v1.setVisibility(View.INVISIBLE);
            v2.setVisibility(View.VISIBLE);
            v3.setVisibility(View.INVISIBLE);
            v4.setVisibility(View.INVISIBLE);
            setupRecyclerView();
        } else if (id == R.id.ll_qkrecord_3) {
            v1.setVisibility(View.INVISIBLE);
            v2.setVisibility(View.INVISIBLE);
            v3.setVisibility(View.VISIBLE);
            v4.setVisibility(View.INVISIBLE);
            setupRecyclerView();
        } else if (id == R.id.ll_qkrecord_4) {
            v1.setVisibility(View.INVISIBLE);
            v2.setVisibility(View.INVISIBLE);
            v3.setVisibility(View.INVISIBLE);
            v4.setVisibility(View.VISIBLE);
            setupRecyclerView();

        }
    }


}
