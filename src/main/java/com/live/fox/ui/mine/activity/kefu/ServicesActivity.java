/*
 * Lists customer service contacts in a three-column grid. launch sets the internal-navigation flag
 * and then starts the screen. onCreate builds the RecyclerView with an empty adapter and asks the
 * presenter for the list, and the presenter returns it through showKefuList, which replaces the
 * adapter data. The adapter is created before requestKefuList runs because the result is written
 * into it.
 */
package com.live.fox.ui.mine.activity.kefu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.common.MvpBaseHeadActivity;
import com.live.fox.data.entity.Kefu;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.live.fox.utils.DensityUtils;
import decoration.SpaceItemDecoration;
import config.AnchorLiveFlags;
import app.mvp.BasePresenter;
import kefu.KefuAdapter;
import kefu.KefuBasePresenter;
import kefu.KefuPresenter;
import kefu.KefuView;

import java.util.ArrayList;
import java.util.List;

public class ServicesActivity extends MvpBaseHeadActivity implements KefuView {
    public static void launch(Context context) {
        // The flag is set before startActivity so it is already true when the new screen comes up.
        AnchorLiveFlags.internalNavigation = true;
        context.startActivity(new Intent(context, ServicesActivity.class));
    }

    public RecyclerView recyclerView;
    public KefuAdapter serviceAdapter;

    @Override
    public final BasePresenter createPresenter() {
        return new KefuPresenter(this);
    }

    @Override
    public final void showKefuList(List<Kefu> result) {
        // Swaps in the whole list rather than appending, so each response replaces what was shown.
        serviceAdapter.setNewData(result);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.kefu_activity);
        recyclerView = findViewById(R.id.rv_);

        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarLightMode(this, false);

        this.setTitleWithPadding(getString(R.string.customerService), true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Converts 6 dp to pixels for the current screen density and uses that as the gap between
        // grid cells.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this, 6.0F)));

        serviceAdapter = new KefuAdapter(new ArrayList<>());
        recyclerView.setAdapter(serviceAdapter);
        // item点击监听
        serviceAdapter.setOnItemClickListener(new j_2(this, 10));
        //网络访问列表
        ((KefuBasePresenter) presenter).requestKefuList();
    }

    public static final int initialValue = 0;
}
