/*
 * Collects the details for binding a bank card and posts them to the addCashAccount endpoint. A
 * verification code is first requested for the mobile number taken from the intent; a 60-second
 * countdown disables the send button until it runs out. onClick routes the send button to the code
 * request and any other click to submit(), which checks the fields before posting. On a zero
 * result code the screen closes; otherwise the server message is shown.
 */
package com.live.fox.ui.mine.activity.moneyout;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.BankInfo;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.StringUtils;

import java.util.HashMap;

import net.jalvovia.HttpRequestHelper;

/**
 * Binds a bank card: holder name ("trueName"), bank, card number, the code sent to "mobile" and
 * the withdrawal password. The bound card becomes the one withdrawals go to.
 */
public class BindCardActivity extends BaseHeadActivity {
    /**
     * Filled once from the "mobile" extra; when it is empty, no code can be requested.
     */
    public String mobile;
    public EditText nameInput;
    public EditText bankInput;
    public EditText cardInput;
    public EditText codeInput;
    public EditText passwordInput;
    public TextView codeButton;
    /**
     * Created in onCreate and started on each send. It is cancelled in onDestroy, so its callbacks
     * never reach the views of a destroyed screen.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        setTitleWithPadding(getString(R.string.add_bank_card), true);
        mobile = getIntent().getStringExtra("mobile");
        nameInput = findViewById(R.id.bind_card_name);
        bankInput = findViewById(R.id.bind_card_bank);
        cardInput = findViewById(R.id.bind_card_number);
        codeInput = findViewById(R.id.bind_card_code);
        passwordInput = findViewById(R.id.bind_card_password);
        codeButton = findViewById(R.id.bind_card_send);
        nameInput.setText(getIntent().getStringExtra("trueName"));
        codeButton.setOnClickListener(this);
        findViewById(R.id.bind_card_submit).setOnClickListener(this);
        // Runs for 60 s and ticks every second.
        countDownTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, floored by integer division; for example, 59 400 ms shows
                // "59s".
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                codeButton.setEnabled(true);
                codeButton.setText(R.string.get_verification_code);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the last one are dropped, so a double tap cannot send
        // two code requests or two bind requests.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.bind_card_send) {
            // With no mobile number, the button stays enabled and the timer is not started.
            if (StringUtils.isEmpty(mobile)) {
                showToastTip(false, getString(R.string.bdphhoonnee));
                return;
            }
            // The button is disabled before the request goes out and is enabled again only by the
            // timer's onFinish, whatever the request returns.
            codeButton.setEnabled(false);
            countDownTimer.start();
            HashMap<String, Object> params = HttpRequestHelper.buildParams();
            params.put("mobile", mobile);
            params.put("type", 3);
            HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/order/sms/config/send/vcode"), params,
                    new BindCardCallback(this));
        } else {
            submit();
        }
    }

    private void submit() {
        String name = nameInput.getText().toString().trim();
        String bank = bankInput.getText().toString().trim();
        String card = cardInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // The name, bank and code must be non-empty after trimming, and the card number must have
        // at least 8 characters; for example, "1234567" is rejected. The password field is not
        // part of this check.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(bank) || card.length() < 8 || StringUtils.isEmpty(code)) {
            showToastTip(false, getString(R.string.wanshanxinxi));
            return;
        }
        showLoadingDialog(getString(R.string.baseLoading), false, false);
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("trueName", name);
        params.put("bankName", bank);
        params.put("cardNo", card);
        params.put("vcode", code);
        // Sent exactly as typed, without the trim applied to the other fields.
        params.put("cashPassword", passwordInput.getText().toString());
        JsonCallback<BankInfo> callback = new JsonCallback<BankInfo>() {
            @Override
            public void onSuccess(int code, String msg, BankInfo data) {
                hideLoadingDialog();
                if (code == 0) {
                    showToastTip(true, getString(R.string.submit_sucess));
                    finish();
                } else {
                    showToastTip(false, msg);
                }
            }
        };
        // The same tag is passed to postJson as its first argument.
        callback.setUrlTag("addCashAccount");
        HttpRequestHelper.postJson("addCashAccount", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/user/addCashAccount"),
                params, callback);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the views go away.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
