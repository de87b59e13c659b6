/*
 * Delivers the agent list from a server reply to the presenter's view, cast to AgentListView,
 * which must implement that interface.
 */
package com.live.fox.common;

import com.live.fox.data.entity.response.AgentInfoVO;

import java.util.List;

import app.presenter.AgentListView;

public final class ListCallback extends JsonCallback<List<AgentInfoVO>> {
    public final CommonPresenter holder;

    public ListCallback(CommonPresenter holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onSuccess(int code, String msg, List<AgentInfoVO> data) {
        // The list is passed as received on code 0; on other codes only the message reaches the
        // view.
        if (code == 0) {
            ((AgentListView) holder.view).showAgents(data);
        } else {
            ((AgentListView) holder.view).showAgentError(msg);
        }
    }
}
