/*
 * Shows the user's share promotion earnings and record list, and routes taps to exchange,
 * withdrawal, withdrawal history, a share dialog and a rebate tip popup. onCreate binds the views
 * and click listeners, sets up an empty record adapter and shows a loading dialog. onResume then
 * posts two requests, the user index and page 0 of the share log, whose responses go to callbacks
 * built with this activity. onClick reads shareEntity for balance checks and tip amounts, so each
 * branch copes with it still being null. onStop closes the tip popup held in windowTip.
 */
package com.live.fox.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.ShareEntity;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.mine.activity.moneyout.ExChangeMoneyActivity;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutRecordActivity;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutToCardActivity;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.live.fox.utils.ToastUtils;

import app.clicks.ClickDispatcher;
import config.AnchorLiveFlags;
import config.AppConfig;
import com.live.fox.utils.DensityUtils;
import app.dialog.ShareDialog;
import format.MoneyFormatter;
import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivity extends BaseHeadActivity {

    public final ArrayList datas = new ArrayList<>();
    public TextView tv_profit;
    public TextView tv_sharecount;
    public RecyclerView share_record_recycler;
    public ShareRecordAdapter shareRecordAdapter;
    public TextView tv_tip;
    public PopupWindow windowTip;
    public TextView tv_sharerule;
    public ShareDialog dialog;
    /**
     * Promotion summary read by onClick; while it is null, the exchange and withdraw buttons only
     * show a toast and the tip popup shows without amounts.
     */
    public ShareEntity shareEntity;

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so a double tap cannot
        // launch two screens or two popups.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_changejb: {
                // Exchange needs a balance at least equal to the top-up minimum; a balance of 50
                // against a minimum of 100 gives the toast, while 100 against 100 opens the
                // screen.
                if (shareEntity == null || shareEntity.getBalance() < shareEntity.getPromotionTopupMin()) {
                    ToastUtils.show(getString(R.string.lessGoldCoin));
                } else {
                    double money = shareEntity.getBalance();
                    AnchorLiveFlags.innerJump = true;
                    // AnchorLiveFlags.innerJump is set before each launch from this screen;
                    // pageType 3 and the current balance as moneyCount go to the target screen.
                    startActivity(new Intent(ShareActivity.this, ExChangeMoneyActivity.class)
                            .putExtra("pageType", 3).putExtra("moneyCount", money));
                }
                break;
            }
            case R.id.btn_moneyout: {
                // Same gate as exchange, but checked against the withdrawal minimum, which is a
                // separate value from the top-up minimum.
                if (shareEntity == null || shareEntity.getBalance() < shareEntity.getPromotionWithdrawMin()) {
                    ToastUtils.show(getString(R.string.lessGoldCoin));
                } else {
                    double money = shareEntity.getBalance();
                    AnchorLiveFlags.innerJump = true;
                    startActivity(new Intent(ShareActivity.this, MoneyOutToCardActivity.class)
                            .putExtra("pageType", 3).putExtra("moneyCount", money));
                }
                break;
            }
            case R.id.btn_share: {
                // The dialog is built on the first tap and kept, so later taps reuse the same
                // instance.
                if (dialog == null) dialog = new ShareDialog(this);
                dialog.show();
                break;
            }
            case R.id.tv_money_out_recodre: {
                AnchorLiveFlags.innerJump = true;
                startActivity(new Intent(this, MoneyOutRecordActivity.class));
                break;
            }
            case R.id.tv_tip: {
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_sharetip, null);
                TextView tv_yuan = view.findViewById(R.id.tv_yuan);
                TextView currency_symbol = view.findViewById(R.id.currency_symbol);
                tv_yuan.setText(AppConfig.getCurrencySymbol());
                currency_symbol.setText(AppConfig.getCurrencySymbol());
                windowTip = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Passing 0 for both specs means UNSPECIFIED, which gives the content's natural
                // size before the popup is shown; the offsets below depend on that size.
                view.measure(0, 0);
                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();

                int[] location = new int[2];
                tv_tip.getLocationOnScreen(location);
                int tvTipX = location[0];
                int tvTipY = location[1];

                // Centres the popup over tv_tip, then shifts it 43dp right; with tv_tip at x=100
                // and 60px wide and a 200px popup, dx = 100 + 30 - 100 = 30 plus 43dp in pixels.
                int dx = tvTipX + tv_tip.getWidth() / 2 - viewWidth / 2 + DensityUtils.dp2px(this, 43.0F);
                // Puts the popup's bottom edge on tv_tip's top edge, so it sits just above the
                // label.
                int dy = tvTipY - viewHeight;

                // Gravity 0 means no gravity, so dx and dy are used as screen coordinates.
                windowTip.showAtLocation(tv_tip, 0, dx, dy);

                // This is set after the popup is shown, so update() follows to apply it to the
                // visible window.
                windowTip.setOutsideTouchable(true);
                windowTip.update();

                // Amounts are written into the content view after it is already showing; without
                // shareEntity the layout's own texts stay.
                if (shareEntity != null) {
                    TextView tv_money1 = view.findViewById(R.id.tv_money1);
                    TextView tv_money2 = view.findViewById(R.id.tv_money2);

                    String money1 = MoneyFormatter.format(shareEntity.getInvestRebate());
                    String money2 = MoneyFormatter.format(shareEntity.getBindRebate());

                    tv_money1.setText(money1);
                    tv_money2.setText(money2);

                    // If either formatted amount is longer than 10 characters, both shrink to 16sp
                    // so the two stay the same size.
                    if (money1.length() > 10 || money2.length() > 10) {
                        tv_money1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv_money2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        ImmersiveUtils.apply(this);
        StatusBarUtils.setDarkMode(this, false);
        setTitleWithPadding(getString(R.string.share), true);

        tv_profit = findViewById(R.id.tv_profit);
        tv_sharecount = findViewById(R.id.tv_sharecount);
        share_record_recycler = findViewById(R.id.invite_record_recycler);
        tv_tip = findViewById(R.id.tv_tip);
        tv_sharerule = findViewById(R.id.tv_sharerule);

        findViewById(R.id.btn_changejb).setOnClickListener(this);
        findViewById(R.id.btn_moneyout).setOnClickListener(this);
        findViewById(R.id.tv_money_out_recodre).setOnClickListener(this);
        findViewById(R.id.tv_tip).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.head_share_ic);
        rightIcon.setOnClickListener(new ClickDispatcher(this, 27));

        showLoadingDialog(getString(R.string.baseLoading), false, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ShareActivity.this);
        share_record_recycler.setLayoutManager(layoutManager);
        shareRecordAdapter = new ShareRecordAdapter(new ArrayList<>());
        share_record_recycler.setAdapter(shareRecordAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from the exchange or withdrawal
        // screens reloads the data.
        requestMsg();

        ShareLogCallback callback = new ShareLogCallback(this);
        String url = UrlBuilder.build(new StringBuilder(), "/promotion-client/user/share/log");
        HashMap<String, Object> param = HttpRequestHelper.buildParams();
        // Only the first page, 0, of the share log is requested.
        param.put("page", 0);

        HttpRequestHelper.postJson("", url, param, callback);
    }

    private void requestMsg() {

        UserIndexCallback callback = new UserIndexCallback(this);
        String url = UrlBuilder.build(new StringBuilder(), "/promotion-client/user/index");
        HashMap<String, Object> param = HttpRequestHelper.buildParams();
        HttpRequestHelper.postJson("", url, param, callback);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Dismissing here stops the popup from staying attached after the screen is no longer
        // visible.
        if (windowTip != null) {
            windowTip.dismiss();
        }
    }
}
