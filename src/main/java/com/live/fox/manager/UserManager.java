package com.live.fox.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.live.fox.LoginModeSelActivity;
import com.live.fox.data.entity.User;
import com.live.fox.utils.SpUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user. The token and the user's JSON are kept in the "userinfo" preferences, so a
 * login survives a restart; randomKey and randomVector live for the session only.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private static final Gson GSON = new Gson();

    /** Live ids of rooms kept out of this user's room lists. */
    public static final Set<Long> hiddenLiveIds = new HashSet<>();

    public String randomKey;
    public String randomVector;
    private User cached;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager ins() {
        return INSTANCE;
    }

    public static UserManager get() {
        return INSTANCE;
    }

    private static SpUtils store() {
        return SpUtils.getInstance("userinfo");
    }

    /** The signed-in user, null when there is none. */
    public User getUser() {
        if (cached == null) {
            String json = store().getString("user");
            if (!TextUtils.isEmpty(json)) {
                try {
                    cached = GSON.fromJson(json, User.class);
                } catch (JsonParseException e) {
                    cached = null;
                }
            }
        }
        return cached;
    }

    public User getUserInfo() {
        return getUser();
    }

    /** The signed-in user; with orEmpty, an empty User instead of null. */
    public static User getUser(boolean orEmpty) {
        User current = INSTANCE.getUser();
        return current == null && orEmpty ? new User() : current;
    }

    public static User fetchUser(boolean orEmpty) {
        return getUser(orEmpty);
    }

    public User requireUser(boolean orEmpty) {
        return getUser(orEmpty);
    }

    public static User currentUser() {
        return getUser(true);
    }

    /** Keeps the user's JSON as the server sent it. */
    public void saveUserInfo(String json) {
        cached = null;
        store().putString("user", json);
    }

    public static void setUserJson(String json) {
        INSTANCE.saveUserInfo(json);
    }

    /** Forgets the user and the token. */
    public static void clearUserInfo() {
        INSTANCE.cached = null;
        store().clear();
    }

    /** Signed in means a token is kept. */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(store().getString("token"));
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** Whether signed in; if not, the login screen is opened. */
    public static boolean checkLogin(Context context) {
        if (isLogin()) return true;
        Intent intent = new Intent(context, LoginModeSelActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    public boolean isLogin(Context context) {
        return checkLogin(context);
    }

    public boolean isLoggedIn(Context context) {
        return checkLogin(context);
    }
}
