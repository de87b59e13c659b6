/*
 * Settings screen with language, privacy settings, blacklist, cache clearing, about page, overlay
 * permission and logout entries. onCreate fills the version and about labels and sets the overlay
 * permission icon; onClick dispatches by view id. onResume shows the current cache size.
 * onActivityResult checks the overlay permission again when the system screen started with request
 * code 0 returns.
 */
package com.live.fox.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.CommonApp;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.ui.h5.H5Activity;
import com.live.fox.utils.AppVersionUtils;
import com.live.fox.utils.CacheUtils;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;

import app.callback2.CallbackDispatcher;
import app.clicks.ViewClickRouter;
import config.AnchorLiveFlags;
import config.AppConfig;
import db.DatabaseHelper;
import app.dialog.DialogHelper;

public class SettingActivity extends BaseHeadActivity {
    public static final int DEFAULT_INDEX = 0;
    public TextView cacheText;
    public ImageView permissionIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        ImmersiveUtils.apply(this);
        StatusBarUtils.setLightStatusBar(this, false);
        setTitleWithPadding(getString(R.string.system_setting), true);

        TextView setting_language = findViewById(R.id.setting_language);
        BaseInfo info = AppConfig.baseInfo;
        // The language entry is handled by a ViewClickRouter built with this activity and 20, not
        // by onClick.
        setting_language.setOnClickListener(new ViewClickRouter(this, 20));
        cacheText = findViewById(R.id.tv_cache);
        TextView tvVersion = findViewById(R.id.tv_version);
        permissionIcon = findViewById(R.id.iv_permision);

        findViewById(R.id.layout_privacysetting).setOnClickListener(this);
        findViewById(R.id.layout_black).setOnClickListener(this);
        findViewById(R.id.layout_clearcache).setOnClickListener(this);
        findViewById(R.id.layout_about).setOnClickListener(this);
        findViewById(R.id.tv_loginout).setOnClickListener(this);
        findViewById(R.id.layout_permisionsetting).setOnClickListener(this);
        // When the banned flag is set the suffix is a single space; otherwise it is the csb
        // string.
        String isBanned = AnchorLiveFlags.banned ? " " : getString(R.string.csb);
        // The version name, prefixed with "-", goes into the currentBan format, and the suffix is
        // added after it.
        tvVersion.setText(String.format(getString(R.string.currentBan), "-" + AppVersionUtils.getVersionName()) + isBanned);

        TextView tvAbout = findViewById(R.id.setting_about);
        // The app name is shown with every "IDOL" removed.
        tvAbout.setText(getString(R.string.aboutUs) + " " + getString(R.string.app_name).replace("IDOL", ""));


        // Below Android 6.0 overlays need no runtime grant, so the icon shows on. From 6.0 up it
        // follows Settings.canDrawOverlays.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)){//已经授权
            permissionIcon.setImageResource(R.drawable.permisionon);
        }else{
            permissionIcon.setImageResource(R.drawable.permisionoff);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.layout_about: {
                BaseInfo info = AppConfig.baseInfo;
                // Opens the page bundled in the app assets, titled with the user agreement string.
                H5Activity.launch(this, getString(R.string.userAgreement), "file:///android_asset/link.html");
                break;
            }
            case R.id.layout_clearcache: {
                clearCache();
                break;
            }
            case R.id.layout_black: {
                // The shared flag is set before the blacklist screen opens.
                AnchorLiveFlags.returning = true;
                startActivity(new Intent(this, BlackLIstActivity.class));
                break;
            }
            case R.id.layout_permisionsetting:
                // Starting the overlay settings screen can throw when no activity handles it; the
                // exception is caught and printed. Request code 0 is the code onActivityResult
                // checks.
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.layout_privacysetting:
                // Opens the system app details page for this app's package name.
                String pkName = CommonApp.instance.getPackageName();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + pkName));
                startActivity(intent);
                break;
            case R.id.tv_loginout: {
                // Asks for confirmation with the sureExit message. The second handler is a
                // CallbackDispatcher built with this activity and 7.
                DialogHelper.showDialog(this,
                        getString(R.string.sureExit),
                        new com.google.android.exoplayer2.extractor.flv.a_2(21),
                        new CallbackDispatcher(this, 7)
                );
                break;
            }
        }
    }

    /**
     * The label shows the cache size read after everything is deleted. Each table gets its own
     * open/close, and a delete with a null where clause removes every row.
     */
    public final void clearCache(){
        // Rows are deleted from badge, admission_animation and gift in that order, then the file
        // cache is cleared. The size is read last, so the label shows what remains.
        DatabaseHelper badgeHelper = DatabaseHelper.getInstance();
        badgeHelper.openDatabase();
        badgeHelper.database.delete("badge", null, null);
        badgeHelper.closeDatabase();
        DatabaseHelper admissionHelper = DatabaseHelper.getInstance();
        admissionHelper.openDatabase();
        admissionHelper.database.delete("admission_animation", null, null);
        admissionHelper.closeDatabase();
        DatabaseHelper giftHelper = DatabaseHelper.getInstance();
        giftHelper.openDatabase();
        giftHelper.database.delete("gift", null, null);
        giftHelper.closeDatabase();
        CacheUtils.clearCache(this);
        String cacheSize = CacheUtils.getCacheSize(this);
        cacheText.setText(cacheSize);
    }

    /**
     * The cache size label is refreshed on every resume; nothing is deleted until the user
     * taps clear cache.
     */
    @Override
    public final void onResume() {
        super.onResume();
        cacheText.setText(CacheUtils.getCacheSize(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 0:
                // The same check as in onCreate, inverted: the icon turns off only on 6.0 and up
                // when overlays are still not allowed. Any other request code leaves the icon
                // unchanged.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))//不可显示
                {
                    permissionIcon.setImageResource(R.drawable.permisionoff);
                }else {
                    permissionIcon.setImageResource(R.drawable.permisionon);
                }
                break;
        }
    }
}
