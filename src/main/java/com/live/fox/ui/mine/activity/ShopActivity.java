/*
 * Lists purchasable props in a vertical list and sends taps on each row's two buy buttons to one
 * shared listener. onCreate sets up the list with an empty adapter. It then requests the prop list
 * once by GET and hands the result to PropListCallback, which is built with this activity.
 */
package com.live.fox.ui.mine.activity;

import com.lzy.okgo.OkGo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Gift;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiConfig;
import config.AnchorLiveFlags;
import net.jalvovia.HttpRequestHelper;
import app.callback.DispatchListener;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseHeadActivity {

    public ShopAdapter shopAdapter;
    public RecyclerView recyclerView;

    /**
     * Sets AnchorLiveFlags.innerJump before launching, as the other launches in these screens do.
     */
    public static void start(Context context) {
        AnchorLiveFlags.innerJump = true;
        context.startActivity(new Intent(context, ShopActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycle_view_with_refresh);
        ImmersiveUtils.apply(this);
        StatusBarUtils.setDarkMode(this, false);
        setTitleWithPadding(getString(R.string.shoppingmall), true);

        recyclerView = findViewById(R.id.refresh_merge_recycler_view);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_merge_smart_layout);
        // Pure scroll mode in SmartRefreshLayout keeps only the overscroll bounce, so this list
        // has no pull-to-refresh and no load-more.
        refreshLayout.setEnablePureScrollMode(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        shopAdapter = new ShopAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(shopAdapter);
        // Only the car_buy and car_buy_avatar child views report clicks to the listener below.
        shopAdapter.addChildClickViewIds(R.id.car_buy);
        shopAdapter.addChildClickViewIds(R.id.car_buy_avatar);
        shopAdapter.setOnItemChildClickListener(new DispatchListener(this, 7));

        requestGifts();
    }

    private void requestGifts() {
        JsonCallback<List<Gift>> callback = new PropListCallback(this);

        // Built from the config host, not the base URL; the url tag "/prop" labels this request
        // for the callback.
        String url = ApiConfig.getConfigUrl() + "/config-client/config/prop";
        callback.setUrlTag("/prop");

        // The request carries the helper's common headers, and OkGo files it under an empty tag,
        // which is the tag any cancel by tag would have to match.
        HttpHeaders headers = HttpRequestHelper.buildHeaders();
        ((GetRequest) OkGo.get(url).tag(""))
                .headers(headers)
                .execute(callback);
    }
}
