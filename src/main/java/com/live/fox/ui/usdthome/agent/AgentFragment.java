package com.live.fox.ui.usdthome.agent;

import android.view.View;

import com.live.fox.R;
import com.live.fox.common.BaseFragment2;

/**
 * This supplies only a layout. initViews and initData do no work.
 */
public class AgentFragment extends BaseFragment2 {

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_frag2;
    }

    @Override
    public final void initViews(View view) {

    }

    @Override
    public final void initData() {

    }
}
