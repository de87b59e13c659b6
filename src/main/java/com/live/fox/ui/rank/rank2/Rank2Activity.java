/*
 * Hosts the ranking screen. onCreate lays out activity_rank2 with an immersive status bar and
 * finds the back button, tab strip and pager. It then sends a GET for the rank configuration, and
 * the response goes to a RankConfigCallback that holds this activity.
 */
package com.live.fox.ui.rank.rank2;

import com.lzy.okgo.request.GetRequest;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.dispatch.ClickDispatcher;
import com.live.fox.R;
import com.live.fox.common.BaseActivity;
import com.live.fox.ui.view.tab.SlidingTabLayout;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.lzy.okgo.OkGo;

import api.ApiConfig;
import net.jalvovia.HttpRequestHelper;
import rankconfig.RankConfigCallback;

/**
 * rank新界面
 */
public class Rank2Activity extends BaseActivity {

    public static final int defaultTabIndex = 0;

    /**
     * These fields are public and are assigned in initViews before the config request is sent. Any
     * code given this activity finds them set when the response is handled.
     */
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank2);

        ImmersiveUtils.enable(Rank2Activity.this);
        StatusBarUtils.setLightMode(Rank2Activity.this, false);
        setTopPaddingStatusBarHeight(findViewById(R.id.root));

        initViews();
        // 获取榜单配置数据
        getRankConfig();
    }

    private void initViews() {

        // The back button's clicks go to a ClickDispatcher built with this activity and the code
        // 3.
        findViewById(R.id.iv_back).setOnClickListener(new ClickDispatcher(this, 3));
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

    }

    /**
     * 获取榜单配置
     */
    private void getRankConfig() {

        RankConfigCallback callback = new RankConfigCallback(this);

        // The URL uses the config host rather than the base host, and the request carries the
        // shared headers and an empty tag.
        String url = ApiConfig.getConfigUrl() + "/config-client/config/rank";
        ((GetRequest) OkGo.get(url).tag(""))
                .headers(HttpRequestHelper.buildHeaders())
                .execute(callback);

    }

}
