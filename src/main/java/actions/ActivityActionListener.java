package actions;

import com.live.fox.ui.usdthome.agent.XiajiDailiBaobActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** Load-more of the sub-agent report (kind 17): the next page is asked for and appended. */
public final class ActivityActionListener implements OnLoadMoreListener {
    private final XiajiDailiBaobActivity activity;

    public ActivityActionListener(XiajiDailiBaobActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.pageIndex++;
        activity.loadReport(false, false);
    }
}
