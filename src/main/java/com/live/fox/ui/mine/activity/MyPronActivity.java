/*
 * Lists the user's props in a list that scrolls but cannot refresh or load more. onCreate sets up
 * the adapter and posts the prop request; the response goes to a PropCallback that is given this
 * activity. Row taps and avatar taps go to DispatchListener instances built with this activity and
 * 6. onDestroy cancels requests tagged addCashAccount.
 */
package com.live.fox.ui.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.Car;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import net.jalvovia.HttpRequestHelper;
import app.callback.DispatchListener;

public class MyPronActivity extends BaseHeadActivity{

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView recyclerView;
    public PropAdapter propAdapter;

    public Car car;
    /**
     * Read once when the activity object is created, before onCreate runs.
     */
    public User user = UserManager.getInstance().getUser();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycle_view_with_refresh);
        ImmersiveUtils.apply(this);
        StatusBarUtils.setLightStatusBar(this, false);
        setTitleWithPadding(getString(R.string.myProps), true);

        recyclerView=findViewById(R.id.refresh_merge_recycler_view);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.refresh_merge_smart_layout);
        // Pure scroll mode leaves only the overscroll bounce, with no refresh or load-more.
        smartRefreshLayout.setEnablePureScrollMode(true);

        //RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        propAdapter = new PropAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(propAdapter);
        // Row taps and taps on car_buy_avatar each get their own DispatchListener, built with the
        // same arguments.
        propAdapter.setOnItemClickListener(new DispatchListener(this, 6));
        propAdapter.addChildClickViewIds(R.id.car_buy_avatar);
        propAdapter.setOnItemChildClickListener(new DispatchListener(this, 6));

        PropCallback mcallback=new PropCallback(this);
        HttpRequestHelper.postJson("",UrlBuilder.build(new StringBuilder(),"/center-client/user/prop/car"),HttpRequestHelper.buildParams(),mcallback);
    }

    @Override
    public final void onDestroy() {
        // The network requests tagged addCashAccount are cancelled before the base class tears the
        // activity down.
        OkGo.Holder.instance.cancelTag("addCashAccount");
        super.onDestroy();
    }
}
