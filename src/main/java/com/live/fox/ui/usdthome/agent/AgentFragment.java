package com.live.fox.ui.usdthome.agent;

import android.view.View;

import com.live.fox.R;
import com.live.fox.common.BaseFragment2;

import app.clicks.ViewClickRouter;
import listeners.AgentOnListener;

/**
 * The agent intro; its apply button tells [listener] to go on to the application.
 */
public class AgentFragment extends BaseFragment2 {
    public AgentOnListener listener;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_frag2;
    }

    @Override
    public final void initViews(View view) {
        view.findViewById(R.id.agent_apply).setOnClickListener(new ViewClickRouter(this, 23));
    }

    @Override
    public final void initData() {

    }
}
