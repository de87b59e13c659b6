/*
 * Shows a user's lottery bet records, with total bet and total winnings, for a chosen period.
 * loadHistory posts uid and the period index to the history endpoint. It then fills the adapter
 * and both totals, or puts a message in an empty view. It runs from onCreate and again after a
 * period is picked in the drop-down opened by the header's right text; a refresh listener is also
 * attached to the list. The popup row index becomes lotteryType, so the order of typeList decides
 * the type sent.
 */
package com.live.fox.ui.mine.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.LotteryTypeHistoryBean;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.adapter.GameRecordAdapter;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import config.AnchorLiveFlags;
import format.MoneyFormatter;
import net.jalvovia.HttpRequestHelper;
import popup.LotteryTypePopup;
import app.callback.DispatchListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GameRecordActivity extends BaseActivity implements View.OnClickListener {


    public RecyclerView recordRecycler;
    public SmartRefreshLayout refreshLayout;
    public GameRecordAdapter recordAdapter;
    public TextView betTotalView, winTotalView, headRightView;
    /**
     * The user whose records are loaded; it is 0 when the intent has no "uid" extra.
     */
    public long uid;

    public RelativeLayout rootLayout;

    /**
     * Index of the chosen period in typeList, sent as "type": 0 is today, 1 is the yesBan label,
     * and 2, 3 and 4 are 3, 7 and 30 days. It starts at 0, matching the default selectedType.
     */
    public int lotteryType = 0;
    public LotteryTypePopup dropDownPopup;
    public String selectedType = "";
    /**
     * Period labels shown in the popup; their positions are the type codes sent by loadHistory.
     */
    public ArrayList typeList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_record);
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setLightMode(this, false);

        if (getIntent() != null) {
            uid = getIntent().getLongExtra("uid", 0);
        }


        headRightView = findViewById(R.id.tv_head_right);
        betTotalView = findViewById(R.id.tv_tzzje);
        winTotalView = findViewById(R.id.tv_zjzje);
        recordRecycler = findViewById(R.id.record_game_recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        rootLayout = findViewById(R.id.re_root);


        findViewById(R.id.iv_head_left).setOnClickListener(this);
        findViewById(R.id.tv_head_right).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recordRecycler.setLayoutManager(layoutManager);

        recordAdapter = new GameRecordAdapter();
        recordRecycler.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new DispatchListener(this, 5));

        dropDownPopup = new LotteryTypePopup(this);
        refreshLayout.setOnRefreshListener(new GameRecordRefreshListener(this));


        typeList = new ArrayList();
        typeList.add(getString(R.string.today));
        typeList.add(getString(R.string.yesBan));
        // These labels are a number followed by the date_day string, for example "3" plus that
        // string.
        typeList.add("3" + getString(R.string.date_day));
        typeList.add("7" + getString(R.string.date_day));
        typeList.add("30" + getString(R.string.date_day));
        selectedType = (String) typeList.get(0);


        loadHistory();
        setTopPaddingStatusBarHeight(rootLayout);
    }

    /**
     * Shows the loading indicator and requests the history for uid and lotteryType. onSuccess
     * closes the loading indicator, the refresh animation and any open popup before looking at the
     * code.
     */
    public final void loadHistory() {
        showLoading();
        JsonCallback callback = new JsonCallback<LotteryTypeHistoryBean>() {

            @Override
            public void onSuccess(int code, String msg, LotteryTypeHistoryBean historyBean) {
                hideLoading();
                refreshLayout.finishRefresh();
                if (dropDownPopup != null && dropDownPopup.isShowing()) {
                    dropDownPopup.dismiss();
                }
                if (code == 0) {
                    String betTotalStr;
                    String winTotalStr;
                    // A null bean, a null list or an empty list all clear the rows, show the
                    // empty-data message and set both totals to "0".
                    if (historyBean == null || historyBean.getResultList() == null
                            || historyBean.getResultList().isEmpty()) {
                        recordAdapter.getData().clear();
                        showEmptyView(GameRecordActivity.this, getString(R.string.empty_data));
                        betTotalStr = String.format(getString(R.string.total_bet), "0");
                        winTotalStr = String.format(getString(R.string.total_winnings), "0");
                    } else {
                        // setNewInstance replaces the adapter's rows with the returned list, and
                        // both totals are shown through MoneyFormatter.
                        recordAdapter.setNewInstance(historyBean.getResultList());
                        betTotalStr = String.format(getString(R.string.total_bet),
                                MoneyFormatter.format(historyBean
                                        .getTotalBet()));
                        winTotalStr = String.format(getString(R.string.total_winnings),
                                MoneyFormatter.format(historyBean
                                        .getTotalProfit()));
                    }
                    betTotalView.setText(betTotalStr);
                    winTotalView.setText(winTotalStr);
                } else {
                    // For a nonzero code the server message goes into the empty view, and the rows
                    // and totals are left as they were.
                    showEmptyView(GameRecordActivity.this, msg);
                }
            }

        };
        String url = UrlBuilder.buildUrl(new StringBuilder(),
                "/lottery-client/lottery/getLotteryTypeHistory");
        HashMap<String, Object> param = HttpRequestHelper.buildParams();
        param.put("uid", uid);
        param.put("type", lotteryType);
        HttpRequestHelper.postJson("", url, param, callback);
    }

    /**
     * Inflates a new empty layout on each call, puts msg into its text view and sets it as the
     * adapter's empty view.
     */
    public static void showEmptyView(GameRecordActivity activity, String msg) {
        ViewGroup parent = (ViewGroup) activity.recordRecycler.getParent();
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.view_empty, parent, false);
        if (emptyView.getParent() != null) {
            parent.removeView(emptyView);
        }
        TextView emptyTxt = emptyView.findViewById(R.id.tv_empty);
        emptyTxt.setText(msg);
        activity.recordAdapter.setEmptyView(emptyView);
        activity.recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_head_left) {
            AnchorLiveFlags.navigating = true;
            finish();
        } else if (id == R.id.tv_head_right) {
            // setCompoundDrawables draws nothing without bounds, so the icon is first given bounds
            // equal to its minimum size.
            Drawable drawable = getResources().getDrawable(R.drawable.right_arrowb);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            headRightView.setCompoundDrawables(null, null, drawable, null);
            PopupWindow popup = dropDownPopup;
            if (popup != null) {
                // An open popup is dismissed first and then shown again below rootLayout, filled
                // with the period labels.
                if (popup.isShowing()) {
                    dropDownPopup.dismiss();
                }
                dropDownPopup.showAsDropDown(rootLayout);
                dropDownPopup.adapter.setNewData(typeList);
                // The listener is set again on each open. Picking a row stores its index as
                // lotteryType, shows its label in the header and reloads; the popup closes when
                // that load succeeds.
                dropDownPopup.setOnItemClickListener((adapter, view, position) -> {
                    lotteryType = position;
                    selectedType = (String) typeList.get(position);
                    headRightView.setText(selectedType);
                    loadHistory();
                });
            }

        }

    }

    /**
     * Adds the status bar height to the root's layout height and uses the same amount as top
     * padding, so the content keeps its height below the status bar. For example, a 44px bar with
     * a 24px status bar becomes 68px tall with 24px of top padding.
     */
    @Override
    public void setTopPaddingStatusBarHeight(View rootView) {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = layoutParams.height + com.live.fox.utils.StatusBarUtils.getStatusBarHeight();
        rootView.setLayoutParams(layoutParams);
        rootView.setPadding(0, com.live.fox.utils.StatusBarUtils.getStatusBarHeight(), 0, 0);
    }

}
