/*
 * Binds a phone number to the account or, when the "type" extra is 2, submits an agent application
 * that reuses the number already stored on the user. onCreate reads the "type" and "isdaili"
 * extras. From them it picks the title and the submit text, and decides whether the number field
 * is locked and masked. Tapping the timing button starts a CaptchaHelper check, and tapping submit
 * checks both fields before posting to one of two endpoints. The bind error path and onDestroy
 * both cancel the countdown timer held by the button.
 */
package com.live.fox.ui.usdthome.agent;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import com.live.fox.utils.ToastUtils;
import captcha.CaptchaHelper;
import net.jalvovia.HttpRequestHelper;
import response.ApiError;

import java.util.HashMap;

/**
 * 手机号绑定页面
 */
public class PhoneActivity extends BaseTitleActivity implements View.OnClickListener {

    public EditText etMobile; //手机号
    public ImageView ivMobileDelete;
    public TextView tvQuHaoCodeValue;
    public EditText etCaptcha; //验证码
    /**
     * Holds the countDownTimer that both onDestroy and the bind error handler cancel.
     */
    public TimingButton btnFetchCaptcha;
    public Button btnSubmit;


    /**
     * Stays false unless type is 2 and the stored phone is non-empty; when true the number is
     * shown masked and cannot be edited.
     */
    public boolean isHaoBangType = false;//代理申请时是否已绑定手机号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        initViews();
        // type defaults to 1 when the extra is absent, so only an explicit 2 selects the agent
        // application title.
        if (getIntent().getIntExtra("type", 1) == 2) {
            titleText.setText(getResources().getString(R.string.shenqingjai));
        } else {
            titleText.setText(getResources().getString(R.string.phone_bangding));
        }
        tvQuHaoCodeValue = (TextView) findViewById(R.id.tv_phone_qvhao);
        etMobile = findViewById(R.id.et_phone_number);
        ivMobileDelete = findViewById(R.id.iv_phone_number);
        etCaptcha = findViewById(R.id.et_captcha);
        btnFetchCaptcha = findViewById(R.id.timebt);
        btnSubmit = findViewById(R.id.tv_phone_submit);

        btnFetchCaptcha.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);


        if (getIntent().getIntExtra("type", 1) == 2) {
            // An empty stored phone counts as not yet bound; getUser() and getPhone() must return
            // non-null here.
            if (!UserManager.getInstance().getUser().getPhone().equals("")) {
                isHaoBangType = true;
            } else {
                isHaoBangType = false;
            }
        }
        if (isHaoBangType) {//隐藏清除按钮,区号不可点击, 不可编辑
            // Dropping these listeners keeps the clear icon and area code from reacting while the
            // number is locked.
            ivMobileDelete.setOnClickListener(null);
            tvQuHaoCodeValue.setOnClickListener(null);
            etMobile.setEnabled(false);
            String phone = UserManager.getInstance().getUser().getPhone();
            // Shows the first and last three characters around four asterisks: a stored 0912345678
            // becomes 091****678. The phone must have at least three characters or substring
            // throws.
            String qiantwei = phone.substring(0, 3);
            String houwei = phone.substring(phone.length() - 3);
            etMobile.setText(qiantwei+"****" +houwei);
            ivMobileDelete.setVisibility(View.GONE);
        } else {
            ivMobileDelete.setOnClickListener(this);
            tvQuHaoCodeValue.setOnClickListener(this);
            etMobile.setEnabled(true);
            ivMobileDelete.setVisibility(View.VISIBLE);
        }

        // isdaili defaults to false, giving the plain bind text.
        if (getIntent().getBooleanExtra("isdaili", false)) {//是否为代理跳转
            btnSubmit.setText(getResources().getString(R.string.sure));
        } else {
            btnSubmit.setText(getResources().getString(R.string.phone_surebd));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer stays null until something creates it, so the cancel is guarded;
        // cancelling stops the timer from updating the button after the page is gone.
        if (null != btnFetchCaptcha.countDownTimer) {
            btnFetchCaptcha.countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_phone_number) {
            etMobile.setText("");

        } else if (viewId == R.id.timebt) {
            // Only emptiness is checked before the captcha step, not the number's format.
            if (TextUtils.isEmpty(etMobile.getText())) { // 手机号为空
                ToastUtils.showShort(getString(R.string.inputTel));
                return;
            }
            // The captcha check starts only once some number is entered; what happens after it
            // passes is decided by PhoneCodeValidateCallback, which gets this activity.
            CaptchaHelper.getInstance().verify(this, true,  new PhoneCodeValidateCallback(this));

        } else if (viewId == R.id.tv_phone_submit) {
            Editable mEditable = etMobile.getText();
            if (TextUtils.isEmpty(mEditable)) { // 手机号为空
                ToastUtils.showShort(getString(R.string.inputTel));
                // Focus moves to the first empty field so the user lands where input is missing.
                etMobile.requestFocus();
                return;
            }
            Editable cEditable = etCaptcha.getText();
            if (TextUtils.isEmpty(cEditable)) { // 验证码为空
                ToastUtils.showShort(getString(R.string.enter_verification_code));
                etCaptcha.requestFocus();
                return;
            }

            // The agent branch sends the phone stored on the current user rather than the field
            // text, which may be masked, together with the captcha and the uid.
            if (getIntent().getIntExtra("type", 1) == 2) {//代理申请跳转
                String mobile = UserManager.getInstance().getUser().getPhone();
                String phoneCode = etCaptcha.getText().toString();
                String uid = String.valueOf(UserManager.getInstance().getUser().getUid());

                PhoneBindCallback callback = new PhoneBindCallback(this);
                String url = UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxy/apply");
                HashMap paramMap = new HashMap();
                paramMap.put("mobile", mobile);
                paramMap.put("phoneCode", phoneCode);
                paramMap.put("uid", uid);
                // The reply goes to PhoneBindCallback, which holds this activity.
                HttpRequestHelper.request("", url, paramMap, callback);
            } else {
                String mobile = mEditable.toString();
                String vcode = cEditable.toString();
                JsonCallback<Object> callback = new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        // Only code 0 counts as success: it swaps in a local message, stores the
                        // typed number on UrlBuilder.currentUser() and closes the page; any other
                        // code just shows the server's message.
                        if (code == 0) msg = getString(R.string.bound_phone_sucess);
                        if (code == 0) UrlBuilder.currentUser().setPhone(mEditable.toString());
                        ToastUtils.showShort(msg);
                        if (code == 0) finish();
                    }
                    @Override
                    public void onError(ApiError error) {
                        // After the default error handling, the countdown is stopped and the
                        // button reset so a new code can be requested at once.
                        super.onError(error);
                        if (null != btnFetchCaptcha.countDownTimer) {
                            btnFetchCaptcha.countDownTimer.cancel();
                        }
                        btnFetchCaptcha.reset();
                    }
                };
                String url = UrlBuilder.buildUrl(new StringBuilder(), "/center-client/sys/user/user/mobile");
                HashMap paramMap = new HashMap();
                paramMap.put("mobile", mobile);
                paramMap.put("vcode", vcode);
                // The bind request carries the typed mobile and the captcha as vcode.
                HttpRequestHelper.request("", url, paramMap, callback);
            }

        }
    }



}
