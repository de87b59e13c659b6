package com.live.fox;

import android.os.Bundle;

import com.live.fox.common.BaseActivity;

public class AnchorLiveActivity extends BaseActivity {
    public static final int defaultFlag = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The framework requires the call to super.onCreate; skipping it throws
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor);
    }
}
