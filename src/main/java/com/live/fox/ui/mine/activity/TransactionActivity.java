/*
 * Shows the user's transaction records as a paged list with total spend and income, filtered by
 * type and time. onCreate wires the views, the refresh and load-more listeners and the filter
 * buttons, asks for the asset types, then calls loadRecords for the first page. loadRecords sends
 * page, timeType and type from assetRecord. On response it replaces or appends list data depending
 * on firstPage, then updates the totals through showTotals, which colours the amounts with
 * buildColoredText. page and firstPage are shared between loadRecords and the listeners that
 * trigger it.
 */
package com.live.fox.ui.mine.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.FilterDialogEntity;
import com.live.fox.data.entity.TransactionEntity;
import com.live.fox.data.entity.UserAssetRecord;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.adapter.TransactionAdapter;
import com.live.fox.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiConfig;
import app.callback2.CallbackDispatcher;
import app.clicks.ViewClickRouter;
import decoration.ListItemDecoration;
import app.dialog.FilterDialogFragment;
import format.MoneyFormatter;
import net.jalvovia.HttpRequestHelper;
import app.callback.DispatchListener;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

public class TransactionActivity extends BaseActivity {
    /**
     * filterLabelView is not assigned in onCreate, and applyFilterStyle skips its styling while it
     * is null.
     */
    public TextView filterTypeView, filterTimeView, headTimeView, filterLabelView, spendView, incomeView;

    public View tabLayoutBg;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TransactionAdapter transactionAdapter;

    public final FilterDialogEntity typeFilterEntity = new FilterDialogEntity();
    public final FilterDialogEntity timeFilterEntity = new FilterDialogEntity();

    public FilterDialogFragment timeFilterDialog, typeFilterDialog;

    /**
     * Holds the query sent by loadRecords: the page set just before each request, plus timeType
     * and type.
     */
    public final UserAssetRecord assetRecord = new UserAssetRecord();

    /**
     * Last page confirmed by a response; load-more asks for page + 1.
     */
    public int page = 0;
    /**
     * True for a reload from page 0 and false for load-more; loadRecords reads it again when the
     * response arrives.
     */
    public boolean firstPage = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction);
        StatusBarUtils.setDarkMode(this, false);

        findViewById(R.id.common_title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.common_title_title)).setText(getString(R.string.transaction_title));

        filterTypeView = findViewById(R.id.transaction_filter_type);
        filterTimeView = findViewById(R.id.transaction_filter_time);
        headTimeView = findViewById(R.id.transaction_head_time);
        tabLayoutBg = findViewById(R.id.transaction_tab_layout_bg);
        recyclerView = findViewById(R.id.refresh_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListItemDecoration());

        refreshLayout = findViewById(R.id.refresh_refresh_layout);

        spendView = findViewById(R.id.transaction_head_spend);
        incomeView = findViewById(R.id.transaction_head_income);

        transactionAdapter = new TransactionAdapter();
        recyclerView.setAdapter(transactionAdapter);

        // post defers this call until after onCreate returns, on the view's message queue.
        tabLayoutBg.post(new androidx.activity.b_2(this, 29));

        // Starts the query at page 0, matching the initial field values.
        assetRecord.setPage(page);
        transactionAdapter.setOnItemClickListener(new DispatchListener(this, 7));
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 8));

        refreshLayout.setOnLoadMoreListener(new com.google.android.exoplayer2.analytics.j_2(this, 3));

        AssetTypeCallback callback = new AssetTypeCallback(this);

        // Asset types are requested alongside the first record load, and the result goes to
        // AssetTypeCallback.
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/asset/getAssetType"), HttpRequestHelper.buildParams(), callback);

        filterTypeView.setOnClickListener(new ViewClickRouter(this, 21));

        filterTimeView.setOnClickListener(new TransactionClickListener(this, 1));
        // The first load runs with firstPage true, so it asks for page 0 and replaces the list.
        loadRecords();
    }

    /**
     * With firstPage set, this requests page 0 and replaces the list. Otherwise it requests the
     * page after page and appends. A later page is stored only when it arrives with code 0.
     */
    public final void loadRecords() {
        // With page 2 and firstPage false this asks for page 3; with firstPage true it asks for 0
        // whatever page holds.
        final int requestPage = firstPage ? 0 : page + 1;

        assetRecord.setPage(requestPage);

        JsonCallback<TransactionEntity> callback = new JsonCallback<TransactionEntity>() {

            @Override
            public void onSuccess(int code, String msg, TransactionEntity data) {
                // A failed page 3 leaves page at 2, so the next load-more asks for 3 again; page 0
                // is stored even on a non-zero code.
                if (code == 0 || requestPage == 0) page = requestPage;
                // 终止刷新
                if (firstPage) refreshLayout.finishRefresh();
                else refreshLayout.finishLoadMore();

                // 是否显示空布局
                boolean showEmpty = false;
                // 数据是否为空
                if (data == null || data.getCenterUserAssetsPlusVOS() == null || data.getCenterUserAssetsPlusVOS().size() == 0) {
                    // Empty covers a null body, a null list and a zero-length list alike.
                    showEmpty = true;
                    // 首页显示空布局
                    if (firstPage) {
                        // 移除 Adapter 的数据
                        transactionAdapter.getData().clear();

                        // 获取根布局
                        ViewGroup rootLayout = (ViewGroup) recyclerView.getParent();

                        // 添加空布局 View
                        final View emptyView = LayoutInflater.from(TransactionActivity.this).inflate(R.layout.view_empty, rootLayout, false);
                        // The view is inflated without being attached, so this normally finds no
                        // parent; the check detaches it if it has one before it goes to the
                        // adapter.
                        if (emptyView.getParent() != null) {
                            rootLayout.removeView(emptyView);
                        }

                        // 通知 Adapter
                        transactionAdapter.setEmptyView(emptyView);
                        transactionAdapter.notifyDataSetChanged();

                        // An empty first page sets the totals to placeholders without colour; an
                        // empty later page leaves both the list and the totals as they were.
                        showTotals("--", "--", false);
                    }
                }

                // 以下实现逻辑的情况在：有数据返回
                if (!showEmpty) {
                    // 列表数据是否为空
                    if (!data.getCenterUserAssetsPlusVOS().isEmpty()) {
                        // 是否是第一页请求（下拉刷新）
                        if (firstPage) transactionAdapter.setNewData(data.getCenterUserAssetsPlusVOS());
                            // 非第一页请求（加载更多）
                        else transactionAdapter.addData(data.getCenterUserAssetsPlusVOS());
                    }
                    // 金额
                    double spend = data.getTotalExpenditure();
                    // Totals arrive with every non-empty page, so load-more also refreshes them.
                    double income = data.getTotalIncome();
                    String spendTotal = MoneyFormatter.format(spend);
                    String incomeTotal = MoneyFormatter.format(income);
                    // Coloured output is used only when real totals arrive.
                    showTotals(spendTotal, incomeTotal, true);
                }
            }
        };

        // Uses the base URL directly, while the asset type request in onCreate goes through
        // UrlBuilder.
        String url = ApiConfig.getBaseUrl() + "/center-client/sys/user/asset/record";
        callback.setUrlTag("/asset/record");

        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        // Read back from assetRecord, so this is the requestPage set above.
        params.put("page", assetRecord.getPage());
        params.put("timeType", assetRecord.getTimeType());
        params.put("type", assetRecord.getType());

        HttpRequestHelper.postJson("", url, params, callback);
    }

    /**
     * Switches the filter label between its selected and unselected looks: the end arrow icon, the
     * background shape and the text colour change together.
     */
    public final void applyFilterStyle(boolean selected) {
        int icon = selected ? R.drawable.ic_arrow_down_solid_white : R.drawable.ic_arrow_solid;
        Drawable drawable = ContextCompat.getDrawable(this, icon);

        int drawableColor = selected ? R.drawable.shape_theme_radius_30 : R.drawable.shape_black_tran_30_radius_20;
        Drawable drawableColor1 = ContextCompat.getDrawable(this, drawableColor);
        int textColor = selected ? R.color.white : R.color.textColor_alert_title;
        int textColor1 = ContextCompat.getColor(this, textColor);

        // Drawables and colours are resolved before this check, so a null label only skips
        // applying them.
        if (filterLabelView == null) return;

        filterLabelView.setTextColor(textColor1);
        filterLabelView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        filterLabelView.setBackground(drawableColor1);
    }

    public final void showTotals(String spend, String income, boolean coloredText) {
        String spendLabel = getString(R.string.transaction_spend);
        String incomeLabel = getString(R.string.transaction_income);

        // Signs are stripped from both amounts, so "-1,200" shows as "1,200" and direction comes
        // from the label and colour; the "--" placeholder loses both dashes, leaving only the
        // labels.
        spend = spend.replace("-", "").replace("+", "");

        String spendText = spendLabel + spend;
        String incomeText = incomeLabel + income.replace("-", "").replace("+", "");

        // buildColoredText gets the same label strings used as prefixes here, so its span starts
        // right after the label.
        if (coloredText) {
            SpannableStringBuilder spendSpannable = buildColoredText(spendText, true);
            SpannableStringBuilder incomeSpannable = buildColoredText(incomeText, false);
            spendView.setText(spendSpannable);
            incomeView.setText(incomeSpannable);
        } else {
            spendView.setText(spendText);
            incomeView.setText(incomeText);
        }
    }

    /**
     * Colours everything after the label, red for spend and green for income; with a 7-character
     * label "Spend: " and text "Spend: 1,200", the span runs from 7 to 12 and covers "1,200".
     */
    public final SpannableStringBuilder buildColoredText(String fullText, boolean isSpend) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);
        int prefixLength;
        int color;

        if (isSpend) {
            prefixLength = getString(R.string.transaction_spend).length();
            color = getResources().getColor(R.color.colorRed);
        } else {
            prefixLength = getString(R.string.transaction_income).length();
            color = getResources().getColor(R.color.colorGreen);
        }

        // The span is exclusive at both ends, so text inserted later at either edge of the amount
        // does not take the colour.
        spannable.setSpan(new ForegroundColorSpan(color),
                prefixLength, fullText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }
}
