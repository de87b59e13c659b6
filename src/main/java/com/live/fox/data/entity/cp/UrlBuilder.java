package com.live.fox.data.entity.cp;

import android.widget.TextView;

import com.live.fox.data.entity.User;
import com.live.fox.manager.UserManager;

import java.util.List;

import api.ApiConfig;

/** Shared helpers: server URLs, the logged-in user and small text builders. */
public final class UrlBuilder implements pickerlistener.Callback2 {
    /** XiajiDailiActivity hands one to its picker as the confirm listener, which has nothing to do. */
    public UrlBuilder() {
    }

    @Override
    public void onCallback() {
    }

    /** Appends the base URL and the path to sb and returns the whole. */
    public static String build(StringBuilder sb, String path) {
        return sb.append(ApiConfig.getBaseUrl()).append(path).toString();
    }

    public static String buildUrl(StringBuilder sb, String path) {
        return build(sb, path);
    }

    public static String buildGatewayUrl(StringBuilder sb, String path) {
        return build(sb, path);
    }

    public static String getBaseUrl() {
        return ApiConfig.getBaseUrl();
    }

    /** The logged-in user, or null. */
    public static User getUser() {
        return UserManager.getInstance().getUser();
    }

    public static User currentUser() {
        return getUser();
    }

    public static User getCurrentUser() {
        return getUser();
    }

    public static User getLoginInfo() {
        return getUser();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder appendTimeParts(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    /** Shows the number at index of numbers in view. */
    public static void setNumberText(List<Integer> numbers, int index, TextView view) {
        view.setText(String.valueOf(numbers.get(index)));
    }

    public static void setResultNumber(List<Integer> numbers, int index, TextView view) {
        setNumberText(numbers, index, view);
    }
}
