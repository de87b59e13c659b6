/*
 * Gives access to a SmartRefreshLayout and its parts, and lets callers set the refresh listener,
 * the header and whether refresh is enabled. It also reports the current refresh state.
 */
package app.refresh;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import fb.b_2;

import live.kotlin.code.ui.thai_lottery.ThaiBetRecordRefreshListener;

public interface RefreshLayoutHolder {
    SmartRefreshLayout getRefreshLayout();

    SmartRefreshLayout getFooterLayout();

    SmartRefreshLayout getHeaderLayout();

    SmartRefreshLayout getContentLayout();

    /**
     * Each setter returns a SmartRefreshLayout instead of void.
     */
    SmartRefreshLayout setOnRefreshListener(b_2 listener);

    SmartRefreshLayout setEnableRefresh(boolean enabled);

    SmartRefreshLayout setRefreshHeader(ThaiBetRecordRefreshListener header);

    ViewGroup getLayout();

    RefreshState getState();
}
