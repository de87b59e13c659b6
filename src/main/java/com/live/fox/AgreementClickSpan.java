/*
 * A clickable text span for the login-mode screen. Tapping it opens an in-app web page over a
 * bundled asset file, titled with the user-agreement string, and the span's text is drawn white.
 */
package com.live.fox;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.live.fox.data.entity.BaseInfo;
import com.live.fox.ui.h5.H5Activity;

import compat.ColorUtils;
import config.AppConfig;

public final class AgreementClickSpan extends ClickableSpan {

    public final LoginModeSelActivity activity;

    public AgreementClickSpan(LoginModeSelActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(@NonNull View widget) {
        BaseInfo baseInfo = AppConfig.baseInfo;
        H5Activity.launch(activity, activity.getString(R.string.userAgreement),
                "file:///android_asset/link.html");
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // This runs after the default draw state is set, so the white color replaces the link
        // color that super applies.
        ds.setColor(ColorUtils.getColor(activity, R.color.white));
    }
}
