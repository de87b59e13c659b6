package com.live.fox.common;

public final class AppConst {
    /** The real-name certification page, a path under the server's base URL. */
    public static final String USER_REALNAME_AUTH = "/h5/realNameAuth";

    private AppConst() {
    }
}
