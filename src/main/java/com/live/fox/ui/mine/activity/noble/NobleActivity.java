/*
 * Displays the noble tiers as five swipeable tabs, which are built only after the vip
 * configuration request returns. onCreate styles the header and then sends a GET to the config
 * endpoint. On a success code, the callback stores the returned list and creates one DialogIds
 * fragment per tier, passing the level and title as arguments. The pager adapter receives this
 * activity and the tab names, and the TabLayout takes its titles from the pager. On any other
 * code, the only result is a toast with the server message.
 */
package com.live.fox.ui.mine.activity.noble;

import api.ApiConfig;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.fox.R;
import com.live.fox.common.BaseActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.VipInfo;
import com.live.fox.utils.StatusBarUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.OkGo;

import net.jalvovia.HttpRequestHelper;

import app.dispatch.ClickDispatcher;

import noblepage.DialogIds;

import java.util.ArrayList;
import java.util.List;

import compat.ColorUtils;

public class NobleActivity extends BaseActivity {
    /**
     * Server list, assigned only on a successful response.
     */
    public List<VipInfo> vipInfos;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Gets five more fragments on each successful response.
     */
    public final ArrayList fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, 112);
        setContentView(R.layout.activity_noble);

        // Initialize tab layout and header views
        tabLayout = findViewById(R.id.tabLayout);
        TextView titleView = findViewById(R.id.tv_head_title);
        titleView.setText(getString(R.string.noble));
        titleView.setTextColor(ColorUtils.getColor(this, R.color.white));

        ImageView backButton = findViewById(R.id.title_iv_head_left);
        backButton.setImageTintList(ColorStateList.valueOf(ColorUtils.getColor(context, R.color.white)));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ClickDispatcher(this, 2));

        // Fetch VIP/noble data
        JsonCallback<List<VipInfo>> handler = new JsonCallback<List<VipInfo>>() {
            @Override
            public void onSuccess(int code, String msg, List<VipInfo> data) {
                // NONE, declared below as 0, is the success code. Any other value skips all pager
                // setup.
                if (code == NONE) {
                    vipInfos = data;
                    String[] tabNames = new String[]{
                            getString(R.string.grade_gold),
                            getString(R.string.grade_platinum),
                            getString(R.string.grade_diamond),
                            getString(R.string.grade_master),
                            getString(R.string.grade_king)
                    };

                    // Set up view pager
                    viewPager = findViewById(R.id.vp);

                    // The loop starts at 1 so that levels follow the tab order. Level 1 takes
                    // tabNames[0], the gold tier, and level 5 takes tabNames[4].
                    for (int i = 1; i <= 5; i++) {
                        String tabTitle = tabNames[i - 1];
                        DialogIds fragment = new DialogIds();
                        Bundle args = new Bundle();
                        args.putInt("level", i);  // Pass level ID to fragment
                        args.putString("title", tabTitle);
                        fragment.setArguments(args);
                        fragments.add(fragment);
                    }

                    // Set up the adapter for the view pager with the fragments
                    NoblePagerAdapter adapter = new NoblePagerAdapter(NobleActivity.this, getSupportFragmentManager(), tabNames);
                    viewPager.setAdapter(adapter);
                    // Linking after the adapter is set lets the tabs read their titles from the
                    // adapter's pages.
                    tabLayout.setupWithViewPager(viewPager);

                } else {
                    showToastTip(false, msg);
                }
            }
        };

        // Request the VIP configuration
        String url = ApiConfig.getBaseUrl() + "/config-client/config/vip";
        HttpHeaders headers = HttpRequestHelper.getHeaders();
        // The request is tagged with an empty string and sent with the shared headers. execute
        // runs asynchronously, so the tabs stay empty until the callback runs.
        Request request = (GetRequest) OkGo.get(url).tag("");
        request.headers(headers);
        request.execute(handler);

    }

    /**
     * Response code treated as success by the callback above.
     */
    public static final int NONE = 0;
}
