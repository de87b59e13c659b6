package com.live.fox.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.live.fox.R;
import com.live.fox.common.CommonApp;
import com.live.fox.data.entity.xusdt.TabBean;
import com.live.fox.manager.AppIMManager;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.SpUtils;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;

import app.callback.ControllerDialogClickListener;
import app.callback.DispatchListener;
import app.callback.SplashConfigLoader;
import app.callback.SplashCountDownTimer;
import app.clicks.ClickDispatcher;
import app.clicks.ViewClickRouter;
import live.kotlin.code.ui.main.CommonMainNew;
import util.GsonHolder;

/**
 * The launcher. SplashConfigLoader runs the start-up (environment check, maintenance notice,
 * domain list, config, tabs); this screen shows the open-screen advert with its skip countdown and
 * hands over to the main screen.
 */
public class SplashActivity extends AppCompatActivity {
    public SplashConfigLoader splashLoader;
    public TextView countdownView;
    public int countdown = 3;
    public SplashCountDownTimer countDownTimer;
    private ImageView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adView = findViewById(R.id.iv_ad);
        countdownView = findViewById(R.id.tv_countdown);
        adView.setOnClickListener(new ClickDispatcher(this, 12));
        countdownView.setOnClickListener(new ViewClickRouter(this, 5));
        splashLoader = new SplashConfigLoader(this);
        splashLoader.checkEnvironment();
    }

    /** The tabs are asked for after the config in hand is handled, so its gateway is saved. */
    public void requestTabInfo() {
        splashLoader.handler.post(() -> splashLoader.requestTableInfo(new DispatchListener(this, 0)));
    }

    /** The tab request brought none: the tabs saved by an earlier start, or a retry of the start. */
    public void loadTabs() {
        String saved = MMKV.defaultMMKV().decodeString("tabInfos");
        if (!TextUtils.isEmpty(saved)) {
            CommonApp.tabs = Arrays.asList(GsonHolder.gson.fromJson(saved, TabBean[].class));
        }
        if (CommonApp.tabs.isEmpty()) {
            splashLoader.showDialog(getString(R.string.lianjieFail), getString(R.string.retrya),
                    new ControllerDialogClickListener(splashLoader, 1));
            return;
        }
        CommonMainNew.start(this);
        finish();
    }

    /** An earlier start saved the config: IM starts on its app id before this start's config comes. */
    public void useSavedConfig() {
        String sdkAppId = SpUtils.getDefault().getString("im sdk app id key");
        if (!TextUtils.isEmpty(sdkAppId)) {
            AppIMManager.init(sdkAppId);
        }
    }

    /** Shows the advert image; the countdown then opens the main screen, or skip does at once. */
    public void showOpenScreen(String path, String url) {
        ImageLoader.load(this, path, adView);
        adView.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        countDownTimer = new SplashCountDownTimer(this, countdown * 1000L);
        countDownTimer.start();
    }

    /** The tabs are in while an advert is due: it is shown unless it already is. */
    public void openJump(String path, String url) {
        if (countDownTimer == null) {
            showOpenScreen(path, url);
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
