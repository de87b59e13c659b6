package refresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.home.HomeLiveFragment;

/** Pulling the home list reloads all of it: adverts, recommendations, games and the rooms. */
public final class RefreshHandler implements OnRefreshListener {
    public final HomeLiveFragment fragment;
    public final int kind;

    public RefreshHandler(HomeLiveFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onRefresh(SmartRefreshLayout refreshLayout) {
        fragment.initLazyData();
    }
}
