/*
 * Shows system letters, first from the copy cached in the "gfsjnotice" preferences store and then
 * through a POST to the systemLetter list endpoint. The JSON reply goes to a SysNoticeCallback
 * bound to this activity. The cached list fills the screen while the request is pending, and a
 * loading indicator is shown just before the request is sent. Finally, the system-notice read flag
 * is set for a logged-in user.
 */
package com.live.fox.ui.honelive;

import api.ApiConfig;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Letter;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.SpUtils;
import com.live.fox.utils.StatusBarUtils;
import com.live.fox.utils.ImmersiveUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import notice.LetterAdapter;
import app.notice.SysNoticeCallback;
import net.jalvovia.HttpRequestHelper;

/**
 * 系统通知
 */
public class SysNoticeActivity extends BaseHeadActivity {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public LetterAdapter adapter;

    public final ArrayList<Letter> letters = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycle_view_with_refresh);

        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setLightMode(this, false);
        setTitleWithPadding(getString(R.string.systemNotification), true);

        refreshLayout = findViewById(R.id.refresh_merge_smart_layout);
        recyclerView = findViewById(R.id.refresh_merge_recycler_view);

        // Cached data sits under key "data"; unlike the official-notice screen, this list is not
        // reversed before display.
        letters.addAll(ClickUtils.parseArray(Letter[].class,
                SpUtils.getInstance("gfsjnotice").getString("data")));
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
        recyclerView.setBackgroundColor(Color.parseColor("#F0F0F0"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LetterAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // An empty cache leaves the adapter with its initial empty list, and no empty view is set
        // here.
        if (letters.size() > 0) {
            adapter.setNewData(letters);
        }

        // Loading is shown after the cached rows are bound, so the cached content is already in
        // place behind it.
        showLoading();
        JsonCallback<List<Letter>> callback = new SysNoticeCallback(this);
        String url = ApiConfig.getBaseUrl() + "/center-client/live/systemLetter/list";
        // The tag "systemLetter" labels this request on the callback, and the post carries only
        // the parameters from buildParams.
        callback.setUrlTag("systemLetter");
        HttpRequestHelper.postJson("", url, HttpRequestHelper.buildParams(), callback);

        if (UserManager.getInstance().getUser() != null) {
            // The flag is written only when it is still false, and only for a logged-in user.
            if (!ApiConfig.isSysNoticeRead()) {
                ApiConfig.setSysNoticeRead( true);
            }
        }
    }
}
