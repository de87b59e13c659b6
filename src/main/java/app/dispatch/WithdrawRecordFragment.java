/*
 * Shows a paged, pull-to-refresh list of either share withdrawal log entries or coin exchange
 * records, chosen by the pageType argument. A pageType of 3 selects the withdrawal log with
 * ShareWithdrawAdapter, and any other value selects the exchange list with ExchangeCoinAdapter.
 * Two tabs set tabPosition through WithdrawTabListener, which calls reload to fetch page 0 again.
 * Each loader sends the common parameters plus a page number, and its callback fills the adapter,
 * ends the refresh or load-more state and records the last page that loaded.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.live.fox.R;
import com.live.fox.common.BaseFragment;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.ExchangeCoin;
import com.live.fox.data.entity.WithdrawForShare;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import app.callback2.CallbackDispatcher;
import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WithdrawRecordFragment extends BaseFragment {
    public static final int DEFAULT_TYPE = 0;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;

    /**
     * In this class it is assigned only when a refreshed withdrawal log comes back null or empty.
     */
    public List<WithdrawForShare> shares;

    /**
     * Defaults to 1 and is replaced by the pageType argument when arguments exist. A value of 3
     * selects the withdrawal log, and 2 disables pull-to-refresh.
     */
    public int pageType = 1;
    /**
     * Zero-based index of the selected tab. A value of 1 makes the withdrawal log keep only
     * entries with status 1.
     */
    public int tabPosition = DEFAULT_TYPE;

    /**
     * Last page that loaded with code 0 for each list. The next load-more asks for this number
     * plus one.
     */
    private int changePage;
    private int withdrawPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recycle_view_with_refresh, container, false);

        refreshLayout = rootView.findViewById(R.id.refresh_merge_smart_layout);
        recyclerView = rootView.findViewById(R.id.refresh_merge_recycler_view);

        // Only the first two titles of withdrawal_tab_title become tabs.
        List<String> tabs = Arrays.asList(getResources().getStringArray(R.array.withdrawal_tab_title)).subList(0, 2);
        TabLayout tabLayout = rootView.findViewById(R.id.money_tab_layout_title);
        tabLayout.setVisibility(View.VISIBLE);
        for (String tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }

        tabLayout.addOnTabSelectedListener(new WithdrawTabListener(this));

        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for an absent key, so arguments without pageType give 0
            // rather than the default 1.
            pageType = args.getInt("pageType");
        }

        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        if (pageType == 3) {
            adapter = new ShareWithdrawAdapter(this, new ArrayList<Object>());
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new ExchangeCoinAdapter(this, new ArrayList<Object>());
            recyclerView.setAdapter(adapter);
        }

        // With pageType 2 pull-to-refresh is off and no refresh listener is set. The load-more
        // listener is registered for every pageType.
        refreshLayout.setEnableRefresh(pageType != 2);
        if (pageType != 2) {
            refreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 12));
        }
        refreshLayout.setOnLoadMoreListener(new com.google.android.exoplayer2.analytics.j_2(this, 7));
        if (pageType == 3) {
            loadWithdrawLog(true);
        }else {
            loadChangeList(true);
        }
        return rootView;
    }

    public void loadChangeList(final boolean refresh) {
        // A refresh always asks for page 0, and load-more asks for one past the last good page:
        // after page 2 it asks for 3. changePage moves only on code 0, so a failed page is
        // requested again next time.
        final int page = refresh ? 0 : changePage + 1;
        JsonCallback workListCallback = new JsonCallback<List<ExchangeCoin>>() {
            @Override
            public void onSuccess(int code, String msg, List<ExchangeCoin> list) {
                // The reply can arrive after the fragment is detached. Returning here avoids
                // getString and requireContext, which need an attached fragment.
                if (!isAdded()) {
                    return;
                }
                if (refreshLayout != null) {
                    // The refresh or load-more animation is ended before the code is checked, so
                    // it also stops on failure.
                    if (refresh) {
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                if (code == 0) {
                    changePage = page;
                    if (refresh) {
                        // A null or empty first page clears the rows and installs a view_empty
                        // layout showing empty_data as the adapter's empty view.
                        if (list == null || list.size() == 0) {
                            adapter.setNewData(new ArrayList<Object>());
                            String text = getString(R.string.empty_data);
                            ViewGroup parent = (ViewGroup) recyclerView.getParent();
                            View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.view_empty, parent, false);
                            ((TextView) inflate.findViewById(R.id.tv_empty)).setText(text);
                            adapter.setEmptyView(inflate);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setNewData(list);
                        }
                    } else {
                        if (list != null) {
                            adapter.addData(list);
                        }
                    }
                    // A page of fewer than 10 items marks the end, so load-more stops. A null list
                    // leaves paging open.
                    if (list != null && list.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // On a non-zero code the message is both toasted and shown as the empty view,
                    // and changePage stays as it was.
                    ToastUtils.show(msg);
                    showEmptyView(msg);
                }
            }
        };
        String url = UrlBuilder.buildUrl(new StringBuilder(), "/center-client/assets/change/list");
        HashMap<String, Object> params = HttpRequestHelper.getCommonParams();
        params.put("page", page);
        HttpRequestHelper.request("", url, params, workListCallback);
    }


    public void loadWithdrawLog(final boolean refresh) {
        // Uses the same paging scheme as loadChangeList, tracked separately in withdrawPage.
        final int page = refresh ? 0 : withdrawPage + 1;
        JsonCallback workListCallback = new JsonCallback<List<WithdrawForShare>>() {
            @Override
            public void onSuccess(int code, String msg, List<WithdrawForShare> list) {
                // Nothing is updated once the fragment is detached. Unlike loadChangeList, refresh
                // and load-more are finished only when the code is 0.
                if (isAdded()) {
                    if (code == 0) {
                        withdrawPage = page;
                        if (refresh) {
                            refreshLayout.finishRefresh();
                            refreshLayout.setEnableLoadMore(true);
                            // A null or empty first page clears the adapter, shows empty_data and
                            // returns before the end-of-data check below.
                            if (list == null || list.size() == 0) {
                                WithdrawRecordFragment.this.shares = list;
                                adapter.setList(new ArrayList<>());
                                showEmptyView(getString(R.string.empty_data));
                                return;
                            } else if (tabPosition == 1) {
                                // the second tab only lists entries with status 1
                                List<WithdrawForShare> fenhongrecord_no_verify = new ArrayList<>();
                                // The filter runs per page on the client. A page of 10 entries
                                // with 3 at status 1 adds only 3 rows, while paging still counts
                                // all 10.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getStatus() == 1) {
                                        fenhongrecord_no_verify.add(list.get(i));
                                    }
                                }
                                adapter.setList(fenhongrecord_no_verify);
                            } else {
                                adapter.setList(list);
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            // On load-more a null page becomes an empty list, so nothing is added
                            // and the size check below ends paging.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            List<WithdrawForShare> added = list;
                            if (tabPosition == 1) {
                                added = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getStatus() == 1) {
                                        added.add(list.get(i));
                                    }
                                }
                            }
                            adapter.addData(added);
                        }
                        // The check uses the unfiltered page. With tabPosition 1, paging goes on
                        // after a page that added no rows as long as the server sent 10 or more.
                        if (list.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        showEmptyView(msg);
                    }
                }

            }
        };
        String url = UrlBuilder.buildUrl(new StringBuilder(), "/promotion-client/user/withdraw/log");
        HashMap<String, Object> params = HttpRequestHelper.getCommonParams();
        params.put("page", page);
        // The log request always sends type 0 together with the page.
        params.put("type", 0);
        HttpRequestHelper.request("", url, params, workListCallback);
    }


    /**
     * Refetches page 0 of the list chosen by pageType. tabPosition affects only the withdrawal
     * log's filter, so the exchange list reloads unchanged.
     */
    public void reload() {
        if (pageType == 3) {
            loadWithdrawLog(true);
        } else {
            loadChangeList(true);
        }
    }
}
