package com.live.fox;

import android.os.Bundle;

import com.live.fox.common.BaseActivity;

public class LiveFinishActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first so the base activity is set up before this layout is inflated.
        setContentView(R.layout.livefinish_activity);
    }
}
