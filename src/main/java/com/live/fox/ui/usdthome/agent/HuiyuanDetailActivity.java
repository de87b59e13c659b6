/*
 * Shows one member of the current agent, identified by the "belowUid" extra. The detail request is
 * sent from onCreate with both uids, and a callback built with this activity receives the answer.
 * The two buttons open HyCkRecordActivity for the member's deposits or withdrawals.
 */
package com.live.fox.ui.usdthome.agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.BaseTitleActivity;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

/** One member (extra "belowUid"): level, deposits, withdrawals, dates; opens the member's deposit or withdrawal records. */
public class HuiyuanDetailActivity extends BaseTitleActivity implements View.OnClickListener {
    public TextView uidText;
    public TextView nicknameText;
    public TextView levelText;
    public TextView rechargeNumText;
    public TextView rechargeAmountText;
    public TextView withdrawNumText;
    public TextView withdrawAmountText;
    public TextView createTimeText;
    public TextView lastLoginText;
    public TextView proxyUrlText;
    public long belowUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuan_detail);
        initViews();
        titleText.setText(getString(R.string.agent_members));
        // 0 when the extra is missing; that 0 is then sent in the request and passed on to the
        // record screen.
        belowUid = getIntent().getLongExtra("belowUid", 0);
        uidText = findViewById(R.id.hy_detail_uid);
        nicknameText = findViewById(R.id.hy_detail_nickname);
        levelText = findViewById(R.id.hy_detail_level);
        rechargeNumText = findViewById(R.id.hy_detail_recharge_num);
        rechargeAmountText = findViewById(R.id.hy_detail_recharge_amount);
        withdrawNumText = findViewById(R.id.hy_detail_withdraw_num);
        withdrawAmountText = findViewById(R.id.hy_detail_withdraw_amount);
        createTimeText = findViewById(R.id.hy_detail_create_time);
        lastLoginText = findViewById(R.id.hy_detail_last_login);
        proxyUrlText = findViewById(R.id.hy_detail_proxy_url);
        findViewById(R.id.hy_detail_deposits).setOnClickListener(this);
        findViewById(R.id.hy_detail_withdrawals).setOnClickListener(this);
        // Shown before the request is sent.
        showLoading();
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", UserManager.getInstance().getUser().getUid());
        params.put("belowUid", belowUid);
        HttpRequestHelper.postJson("", UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxyBelow/queryBelowUserDetail"), params,
                new HuiyuanDetailCallback(this));
    }

    /** The member's deposits (type 1) or withdrawals (type 2). */
    @Override
    public void onClick(View v) {
        // The deposits button sends type 1, and any other click sends type 2, together with the
        // same belowUid.
        startActivity(new Intent(this, HyCkRecordActivity.class).putExtra("belowUid", belowUid)
                .putExtra("type", v.getId() == R.id.hy_detail_deposits ? 1 : 2));
    }
}
