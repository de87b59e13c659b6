/*
 * Builds the verification form, checks that both fields are filled, then posts them with the
 * common request parameters to the anchor auth path. The server's answer goes to an
 * AuthActivityCallback that holds this screen.
 */
package com.live.fox.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;

import java.util.HashMap;

import app.callback.AuthActivityCallback;
import net.jalvovia.HttpRequestHelper;

/** The anchor's real-name verification: name and ID number go to the server, which reviews them. */
public class AuthActivity extends BaseHeadActivity {
    /**
     * Public, so code outside this class can read both inputs.
     */
    public EditText nameInput;
    public EditText idCardInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setLightMode(this, false);
        setTitleWithPadding(getString(R.string.goCerti), true);
        nameInput = findViewById(R.id.et_real_name);
        idCardInput = findViewById(R.id.et_id_card);
        findViewById(R.id.tv_auth_submit).setOnClickListener(v -> submit());
    }

    public void submit() {
        // Both values are trimmed, so a field holding only spaces counts as empty.
        String name = nameInput.getText().toString().trim(), idCard = idCardInput.getText().toString().trim();
        if (name.isEmpty() || idCard.isEmpty()) {
            showToastTip(false, getString(R.string.auth_incomplete));
            return;
        }
        // Loading is shown only after both fields pass the check, so an incomplete form sends
        // nothing.
        showLoading();
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("realName", name);
        params.put("idCard", idCard);
        // The path is joined by UrlBuilder, and the empty first argument is passed as it stands.
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/anchor/auth"), params, new AuthActivityCallback(this));
    }
}
