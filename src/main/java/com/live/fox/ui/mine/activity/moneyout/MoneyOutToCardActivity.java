/*
 * Withdraws an amount to the user's selected bank card. pageType picks the source: 1 (the default)
 * and 3 take their limit from the "moneyCount" extra, falling back to the user's gold coins, while
 * 2 always uses the anchor coins. Each onResume reloads the selected card, so returning from
 * BindCardActivity shows a newly bound card. submit() checks the withdraw flag, the card and the
 * amount in that order, then posts to the promotion endpoint for page 3 or to the user withdraw
 * endpoint otherwise.
 */
package com.live.fox.ui.mine.activity.moneyout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.BankInfo;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.StringUtils;

import java.util.HashMap;

import app.dialog.BindCardDialog;
import app.dispatch.CardWithdrawBalanceCallback;
import app.dispatch.CardWithdrawResultCallback;
import format.MoneyFormatter;
import net.jalvovia.HttpRequestHelper;

/**
 * Withdraws to the selected bank card: gold coins (pageType 1, allowed only when the statement
 * says "withdraw"), anchor coins (2) or the promotion balance (3); "moneyCount" is what 1 and 3
 * may take.
 */
public class MoneyOutToCardActivity extends BaseHeadActivity {
    public int pageType;
    public int coinType;
    public double moneyCount;
    public BankInfo bankInfo;
    public TextView cardText;
    public TextView balanceText;
    public EditText moneyInput;
    public EditText passwordInput;
    public TextView submitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_out_to_card);
        setTitleWithPadding(getString(R.string.gold_withdraw), true);
        Intent intent = getIntent();
        pageType = intent.getIntExtra("pageType", 1);
        // The withdrawType sent for pages 1 and 2; page 3 posts a different body and never sends
        // it.
        coinType = pageType == 1 ? 1 : 2;
        User user = UrlBuilder.getUser();
        // For example, pageType 3 with no "moneyCount" extra uses the user's gold coin balance as
        // its limit.
        moneyCount = pageType == 2 ? user.getAnchorCoin() : intent.getDoubleExtra("moneyCount", user.getGoldCoin());
        cardText = findViewById(R.id.money_out_card);
        balanceText = findViewById(R.id.money_out_balance);
        moneyInput = findViewById(R.id.money_out_amount);
        passwordInput = findViewById(R.id.money_out_password);
        submitView = findViewById(R.id.money_out_submit);
        balanceText.setText(getString(R.string.currentProfit) + MoneyFormatter.format(moneyCount));
        // When page 1 is opened with "withdraw" set to false, the "content" text is shown as a
        // tip. submit() later refuses with the same text.
        if (pageType == 1 && !intent.getBooleanExtra("withdraw", true)) {
            TextView tip = findViewById(R.id.money_out_tip);
            tip.setText(intent.getStringExtra("content"));
        }
        cardText.setOnClickListener(this);
        findViewById(R.id.money_out_all).setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume rather than once in onCreate, so the card label follows any change
        // made on another screen.
        loadBankCards();
    }

    /** Shows the card withdrawals go to, or the invitation to bind one. */
    public void loadBankCards() {
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/user/bank/selected"),
                HttpRequestHelper.buildParams(), new JsonCallback<BankInfo>() {
                    @Override
                    public void onSuccess(int code, String msg, BankInfo data) {
                        // Any non-zero code clears bankInfo. Tapping the card row then opens
                        // BindCardActivity, and submit() refuses to send.
                        bankInfo = code == 0 ? data : null;
                        cardText.setText(bankInfo == null ? getString(R.string.add_bank_card)
                                : bankInfo.getBankName() + " " + StringUtils.formatCardNo(bankInfo.getCardNo()));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.money_out_card) {
            // With no card, the user's phone goes to the bind screen as "mobile"; with a card, a
            // dialog receives the card number.
            if (bankInfo == null) {
                startActivity(new Intent(this, BindCardActivity.class).putExtra("mobile", UrlBuilder.getUser().getPhone()));
            } else {
                BindCardDialog dialog = new BindCardDialog();
                Bundle args = new Bundle();
                args.putString("cardNo", bankInfo.getCardNo());
                dialog.setArguments(args);
                dialog.listener = new j_2(this, 6);
                dialog.show(getSupportFragmentManager(), "Bank Card Dialog Fragment");
            }
        } else if (id == R.id.money_out_all) {
            // The whole balance is cut to whole units; for example, 123.75 becomes "123".
            moneyInput.setText(String.valueOf((long) moneyCount));
        } else if (id == R.id.money_out_submit) {
            submit();
        }
    }

    private void submit() {
        // The same withdraw-flag check as in onCreate, so page 1 never sends a request while
        // withdrawing is off.
        if (pageType == 1 && !getIntent().getBooleanExtra("withdraw", true)) {
            showToastTip(false, getIntent().getStringExtra("content"));
            return;
        }
        if (bankInfo == null) {
            showToastTip(false, getString(R.string.band_card_tips));
            return;
        }
        // Thousands separators are removed first, so "1,000" parses as 1000.
        String money = moneyInput.getText().toString().replace(",", "").trim();
        if (StringUtils.isEmpty(money)) {
            showToastTip(false, getString(R.string.amount_money));
            return;
        }
        long amount = Long.parseLong(money);
        // The amount must be at least 1 and no more than moneyCount; for example, with 999.5
        // available, 999 passes and 1000 is refused.
        if (amount <= 0 || amount > moneyCount) {
            showToastTip(false, getString(R.string.insufficientBalance));
            return;
        }
        // Cleared together with the loading dialog before the request is sent.
        submitView.setClickable(false);
        showLoadingDialog(getString(R.string.baseLoading), false, false);
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        // Page 3 sends only "amount", with no password; pages 1 and 2 send "cash", "withdrawType"
        // and "cashPassword".
        if (pageType == 3) {
            params.put("amount", amount);
            HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/promotion-client/user/withdraw"), params,
                    new CardWithdrawResultCallback(this));
        } else {
            params.put("cash", amount);
            params.put("withdrawType", coinType);
            params.put("cashPassword", passwordInput.getText().toString());
            HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/user/withdraw"), params,
                    new CardWithdrawBalanceCallback(this));
        }
    }
}
