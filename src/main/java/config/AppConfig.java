package config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.live.fox.data.entity.BaseInfo;
import com.live.fox.utils.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server's base config (set once the splash has loaded it) and the build's own settings. */
public final class AppConfig {
    public static BaseInfo baseInfo;
    /** Opens the games in a Google Play build; nothing in the app turns it on. */
    public static boolean licenceOpen;
    public static final boolean isDebug = false;
    public static final String deviceModel = Build.MODEL;

    /** The application's manifest meta-data (SDK tokens such as "token_key"). */
    public static Map<String, Object> configMap() {
        Context app = AppContext.getApp();
        Map<String, Object> map = new HashMap<>();
        try {
            Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                for (String key : meta.keySet()) map.put(key, meta.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return map;
    }

    public static List<BaseInfo.ConfigBaseWatermarks> getWatermarks() {
        return baseInfo.getWatermarks();
    }

    public static String getCurrency() {
        return baseInfo.getCurrency();
    }

    public static String getCurrencySymbol() {
        return baseInfo.getCurrencySymbol();
    }

    /** Money per gold coin, as a whole number. */
    public static String getExchangeRatio() {
        return baseInfo.getExchangeRatio();
    }

    /** Money per anchor coin, as a whole number. */
    public static String getExchangeRate() {
        return baseInfo.getExchangeRate();
    }
}
