/*
 * View contract for an agent list: receives the loaded agents, an error message, or an error view
 * with its click listener.
 */
package app.presenter;

import android.view.View;

import app.ui.BaseView;

import com.live.fox.data.entity.response.AgentInfoVO;

import java.util.List;

public interface AgentListView extends BaseView {
    void showAgents(List<AgentInfoVO> list);

    void showAgentError(String message);

    @Override
    void showErrorView(View.OnClickListener onClickListener);
}
