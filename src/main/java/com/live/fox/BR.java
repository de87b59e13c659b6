package com.live.fox;

/** The data-binding variable ids (what the data binding compiler would generate). */
public class BR {
    public static final int _all = 0;
    public static final int item = 1;
    public static final int loginPageType = 2;
    public static final int viewModel = 5;
}
