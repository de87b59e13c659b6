/*
 * Takes an amount typed by the user and submits an exchange request. pageType 4 posts an anchor
 * coin exchange, and any other pageType posts a reward exchange to a different endpoint. onCreate
 * reads pageType and moneyCount from the Intent and wires the input and buttons, and onResume
 * reloads the user and the balance line. onClick checks the amount against the matching balance
 * before a confirmation dialog sends the request. The submit button stays unclickable while the
 * dialog is open and becomes clickable again only when the user cancels.
 */
package com.live.fox.ui.mine.activity.moneyout;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.view.EditTextMoney;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.KeyboardUtils;
import com.live.fox.utils.MoneyTextWatcher;
import com.live.fox.utils.StatusBarUtils;
import com.live.fox.utils.StringUtils;
import app.dialog.ExchangeMoneyDialog;
import withdraw.CoinChangeCallback;
import withdraw.ExchangeCallback;
import net.jalvovia.HttpRequestHelper;
import config.AppConfig;
import format.MoneyFormatter;

import java.util.HashMap;
import java.util.Objects;

public class ExChangeMoneyActivity extends BaseHeadActivity {
    public EditTextMoney moneyInput;
    public TextView balanceText;
    public Button submitButton;

    public User user;

    /**
     * onCreate overwrites this with the Intent value, which defaults to 1 when absent. With 1,
     * neither the 4 nor the 3 branch below runs.
     */
    public int pageType = 4;// 默认兑换
    /**
     * The reward balance passed in by the caller. It is the limit and the displayed amount only
     * when pageType is 3.
     */
    public double moneyCount = 0;

    /**
     * Kept in a field so the dialog listener can read the amount after onClick has returned.
     */
    public long amountToExchange;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN, and that event is then passed on through
        // super as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                // Compares the touch point with the focused field's bounds in the window. For a
                // field at left 40, top 300 and 600 by 100 in size, a touch at (50, 450) lies
                // below bottom 400, so the keyboard is hidden. The comparisons are strict, so a
                // touch exactly on an edge counts as outside.
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0], top = l[1], bottom = top + v.getHeight(),
                        right = left + v.getWidth();
                boolean a =
                        ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom;
                if (!a) {
                    InputMethodManager ime =
                            (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                    if (ime != null) {
                        ime.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        }
        // Any other event goes to the window's views first, and falls back to onTouchEvent only
        // when nothing consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the last one are dropped before any button is handled.
        if (ClickUtils.isFastClick()) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.btn_) {
            // 兑换金币
            final Editable text = moneyInput.getText();
            String moneyStr = Objects.requireNonNull(text).toString().trim();
            if (StringUtils.isEmpty(moneyStr)) {
                moneyInput.requestFocus();
                return;
            }
            // Grouping commas are removed before parsing, so "12,500" becomes 12500. Any other
            // non-digit left in the text, such as a decimal point, makes Long.parseLong throw.
            moneyStr = moneyStr.replace(",", "");
            long parseInt = Long.parseLong(moneyStr);
            amountToExchange = parseInt;
            //金额小于0不允许提交
            if (amountToExchange <= 0) {
                return;
            }
            //对比可兑换金额
            if (pageType == 4) {
                double userGold = user.getAnchorCoin();
                if (amountToExchange > userGold) {
                    this.showToastTip(false, this.getString(R.string.biggerdui));
                    return;
                }
            } else if (pageType == 3) {
                if (amountToExchange > this.moneyCount) {
                    this.showToastTip(false, this.getString(R.string.biggerdui));
                    return;
                }
            }
            // Blocks repeat submits while the dialog is up. onCancelClick restores the button; the
            // confirm path does not restore it in this class.
            this.submitButton.setClickable(false);
            // 最后一个界面进行确认
            KeyboardUtils.hideKeyboard(moneyInput);
            // 兑换
            ExchangeMoneyDialog dialog = ExchangeMoneyDialog.newInstance(pageType, amountToExchange);
            dialog.show(getSupportFragmentManager(), "");
            // The listener is assigned right after show. Because the fragment manager commits the
            // show later, the listener is in place before the user can tap.
            dialog.listener = new ExchangeMoneyDialog.ExchangeMoneyListener() {
                @Override
                public final void onSureClick() {
                    // Both branches show loading and hand the activity and amount to their
                    // callback. They differ in endpoint and in the parameter key: anchorCoin or
                    // amount.
                    if (pageType == 4) {
                        //金币兑换（现金）
                        ExChangeMoneyActivity.this.showLoading();
                        CoinChangeCallback cbk =
                                new CoinChangeCallback(ExChangeMoneyActivity.this, amountToExchange);
                        String s = UrlBuilder.buildUrl(new StringBuilder(), "/center-client/assets/change/coin");
                        HashMap<String, Object> map = HttpRequestHelper.buildParams();
                        map.put("anchorCoin", amountToExchange);
                        HttpRequestHelper.postJson("", s, map, cbk);
                    } else {
                        ExChangeMoneyActivity.this.showLoading();
                        //活动奖励兑换
                        ExchangeCallback cbk =
                                new ExchangeCallback(ExChangeMoneyActivity.this, amountToExchange);
                        String s = UrlBuilder.buildUrl(new StringBuilder(), "/promotion-client/user/exchange");
                        HashMap<String, Object> map = HttpRequestHelper.buildParams();
                        map.put("amount", amountToExchange);
                        HttpRequestHelper.postJson("", s, map, cbk);
                    }
                }

                @Override
                public final void onCancelClick() {
                    submitButton.setClickable(true);
                }
            };
        } else if (id == R.id.tv_allout) {
            // For page types other than 3 and 4 this stays 0, so the input is filled with a
            // formatted zero.
            double canOutMoney = 0;
            if (pageType == 4) {
                //金币兑换（现金）
                canOutMoney = user.getAnchorCoin();
            } else if (pageType == 3) {
                //活动奖励兑换
                canOutMoney = this.moneyCount;
            }
            if (canOutMoney < 0) {
                return;
            }
            // The cast drops any fraction, so a balance of 1234.9 fills 1234.
            moneyInput.setText(ClickUtils.formatAmount((long) canOutMoney));
            Editable text = moneyInput.getText();
            // Puts the cursor after the inserted amount.
            Selection.setSelection(text, text.length());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.exchangemoney_activity);
        pageType = getIntent().getIntExtra("pageType", 1);
        moneyCount = getIntent().getDoubleExtra("moneyCount", 0);
        if (pageType == 3) {
            BaseInfo info = AppConfig.baseInfo;
        }
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarLightMode(this, false);
        this.setTitleWithPadding(this.getString(R.string.proceedsForGold), true);
        this.setTitle(this.getString(R.string.proceedsForGold));
        moneyInput = findViewById(R.id.et_money);
        // formatEnabled is switched off on the watcher before it is attached to the input.
        MoneyTextWatcher watcher = new MoneyTextWatcher(moneyInput);
        watcher.formatEnabled = false;
        moneyInput.addTextChangedListener(watcher);
        balanceText = findViewById(R.id.rechange_balance);
        findViewById(R.id.tv_allout).setOnClickListener(this);
        submitButton = findViewById(R.id.btn_);
        submitButton.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The user is reloaded on every resume, and onClick checks against this copy. Page types
        // other than 3 and 4 leave the balance text unchanged.
        final User myUserData = UrlBuilder.getUser();
        this.user = myUserData;
        if (pageType == 4) {
            //金币兑换（现金）
            this.balanceText.setText(getString(R.string.currentProfit) + MoneyFormatter.format(myUserData.getAnchorCoin()));
        } else if (pageType == 3) {
            //活动奖励兑换
            this.balanceText.setText(getString(R.string.currentProfit) + MoneyFormatter.format(moneyCount));
        }
    }
}
