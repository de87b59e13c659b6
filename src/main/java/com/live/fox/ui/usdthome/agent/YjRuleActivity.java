/*
 * Shows the commission rules page: on creation it binds the header text views and a RecyclerView
 * backed by YiRuleAdapter, then posts one request for the commission configuration. The response
 * goes to CommissionRuleCallback, built with this activity, whose views and adapter are public
 * fields the callback can reach.
 */
package com.live.fox.ui.usdthome.agent;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import net.jalvovia.HttpRequestHelper;

/**
 * Commission rule details.
 */
public class YjRuleActivity extends BaseTitleActivity {
    public TextView tv_dlrule_hynum;
    public TextView tv_dlrule_des1;
    public TextView tv_dlrule_desxia;
    public TextView tv_dlrule_desxia2;
    public TextView tv_dlrule_desxia3;
    public RecyclerView rcl_dlrule;
    public YiRuleAdapter yiRuleAdapter;

    /**
     * Initializes the view, binds UI components, and sets up listeners.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yj_rule);
        initViews();
        titleText.setText(getResources().getString(R.string.yjgz));

        tv_dlrule_hynum = findViewById(R.id.tv_dlrule_hynum);
        tv_dlrule_des1 = findViewById(R.id.tv_dlrule_des1);
        tv_dlrule_desxia = findViewById(R.id.tv_dlrule_desxia);
        tv_dlrule_desxia2 = findViewById(R.id.tv_dlrule_desxia2);
        tv_dlrule_desxia3 = findViewById(R.id.tv_dlrule_desxia3);

        // The adapter starts with no rows; the list stays empty until its data is set.
        rcl_dlrule = findViewById(R.id.rcl_dlrule);
        rcl_dlrule.setLayoutManager(new LinearLayoutManager(this));
        yiRuleAdapter = new YiRuleAdapter();
        rcl_dlrule.setAdapter(yiRuleAdapter);

        CommissionRuleCallback callback = new CommissionRuleCallback(this);
        // The body is only buildParams() with no uid added, and the request is sent once per
        // onCreate.
        HttpRequestHelper.postJson("", UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxy/queryProxyCommissionConfig"), HttpRequestHelper.buildParams(), callback);
    }
}
