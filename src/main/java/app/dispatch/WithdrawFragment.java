/*
 * Shows a paged list of withdrawal records under tabs that filter them by status. The withdrawType
 * argument picks the toolbar, the adapter and the loader: type 3 loads the promotion withdraw log
 * into shareList, type 4 loads the family list and every other type loads the general withdraw
 * list, the last two into withdrawList. Each loader's callback stops the refresh or load-more
 * indicator, merges the returned page into its cached list and calls refreshList(currentTab),
 * which filters that cache for the selected tab and hands the result to the adapter. pageIndex is
 * the page number that all three loaders send, and a page of fewer than 10 items turns off
 * load-more.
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
import com.google.gson.Gson;
import com.live.fox.R;
import com.live.fox.common.BaseToolbarFragment;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Withdraw;
import com.live.fox.data.entity.WithdrawForShare;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ToastUtils;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.android.exoplayer2.analytics.j_2;
import app.callback2.CallbackDispatcher;
import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawFragment extends BaseToolbarFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    /**
     * Sent as the "page" parameter by all three loaders; resetPage puts it back to 0, and none of
     * the loaders change it themselves.
     */
    public int pageIndex = 0;

    public void resetPage() {
        pageIndex = 0;
    }
    /**
     * Drives refreshList; tab 1 shows the cached list unfiltered, tabs 2 to 4 filter it by status,
     * and any other value leaves the adapter untouched.
     */
    public int currentTab = 1; // 標記當前列表
    // 1=金币提现记录，4=家族提现记录
    public int withdrawType = 1;

    /**
     * Filled by loadWithdrawList and loadFamilyList; refreshList reads it only when withdrawType
     * is 1 or 4.
     */
    public List<Withdraw> withdrawList = new ArrayList<>();
    /**
     * Filled by loadWithdrawLog; refreshList reads it whenever withdrawType is neither 1 nor 4.
     */
    public List<WithdrawForShare> shareList = new ArrayList<>();

    /**
     * The type goes into the arguments Bundle rather than a field so that it is restored when
     * Android recreates the fragment.
     */
    public static WithdrawFragment newInstance(int withdrawType) {
        WithdrawFragment fragment = new WithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("withdrawType", withdrawType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_withdrawals_fragment, container, false);
        Bundle arguments = getArguments();
        // Without arguments the field keeps its default of 1, so the fragment behaves as the coin
        // withdrawal record list.
        if (arguments != null) {
            withdrawType = arguments.getInt("withdrawType");
        }

        refreshLayout = rootView.findViewById(R.id.tab_layout_refresh_layout);
        recyclerView = rootView.findViewById(R.id.tab_layout_recycler_view);
        // One tab is added for each entry in the string array, in array order.
        String[] tabTab = getResources().getStringArray(R.array.withdrawal_tab_title);

        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout_title);
        for (String tab : tabTab) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        tabLayout.addOnTabSelectedListener(new RecordTabListener(this));

        // Types 1 and 4 set up the status bar the same way and differ only in title and the third
        // initToolbar argument; any other type builds an empty toolbar and hides it.
        switch (withdrawType) {
            case 1:
                ImmersiveUtils.enable(getActivity());
                StatusBarUtils.setStatusBarDarkText(requireActivity(), true);
                StatusBarUtils.setStatusBarTranslucent(requireActivity(), false);

                initToolbar(rootView, getString(R.string.goldTixianRecord), true);
                break;
            case 4:
                ImmersiveUtils.enable(getActivity());
                StatusBarUtils.setStatusBarDarkText(requireActivity(), true);
                StatusBarUtils.setStatusBarTranslucent(requireActivity(), false);

                initToolbar(rootView, getString(R.string.jiazhutixian), false);

                break;
            default:
                initToolbar(rootView, "", false);

                toolbar.setVisibility(View.GONE);
                break;
        }

        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        // Must agree with refreshList, which also treats types 1 and 4 as Withdraw lists and
        // everything else as WithdrawForShare lists.
        if ((withdrawType == 1) || (withdrawType == 4)) {
            adapter = new WithdrawRecordAdapter(this, new ArrayList<>());
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new ShareRecordAdapter(this, new ArrayList<>());
            recyclerView.setAdapter(adapter);
        }

        refreshLayout.setOnRefreshListener(new j_2(this, 8));
        refreshLayout.setOnLoadMoreListener(new CallbackDispatcher(this, 13));

        // Runs before any response arrives, so the cached list is still empty: the adapter is
        // cleared and the empty_data view is shown until a loader replaces it.
        refreshList(1);

        // Renames the second-to-last tab; with four titles in the array that is index 2.
        if (withdrawType == 3) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(tabTab.length - 2);
            if (tabAt != null) {
                tabAt.setText(getString(R.string.pending_review));
            }

            loadWithdrawLog(true);
        } else if (withdrawType == 4) {
            loadFamilyList(true);
        } else {
            loadWithdrawList(true);
        }


        // Started after the request is sent; every loader callback calls hideLoading on both
        // success and failure.
        showLoading();
        recyclerView.postDelayed(new RunnableDispatcher(this, 0), 500);
        return rootView;
    }

    public final void loadFamilyList(final boolean isRefresh) {

        // The page is captured when the request is built, so a later change to pageIndex does not
        // affect this request.
        final int page = pageIndex;
        final JsonCallback listener = new JsonCallback<List<Withdraw>>() {
            @Override
            public void onSuccess(int code, String msg, List<Withdraw> dataList) {
                WithdrawFragment.this.hideLoading();
                if (code == 0) {
                    // A refresh empties withdrawList before the new page is appended; a load-more
                    // keeps the earlier pages and appends to them.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(true);
                        withdrawList.clear();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    // An empty page shows the no-family-record view and returns early, so the
                    // cache is not re-filtered and the no-more-data check below is skipped.
                    if (dataList == null || dataList.size() == 0) {
                        showEmptyView(getString(R.string.noFamilyRecord));
                        return;
                    }

                    withdrawList.addAll(dataList);
                    refreshList(currentTab);
                    // A short page marks the end: 7 items stops load-more, while exactly 10 leaves
                    // it enabled for another request.
                    if (dataList.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtils.show(msg);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    showEmptyView(getString(R.string.noFamilyRecord));
                }
            }
        };
        String url = UrlBuilder.build(new StringBuilder(), "/center-client/user/withdraw/family/list");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("page", page);
        HttpRequestHelper.postJson("", url, params, listener);
    }

    /**
     * Every branch either clears the adapter data and shows the empty_data view, or shows the
     * content and passes the matching items to setNewData. For types 1 and 4 on tab 1 the adapter
     * receives withdrawList itself; every other case builds a new list. Example: cached statuses
     * [0, 1, 2, 5] give [1, 5] on tab 2, [0] on tab 3 and [2] on tab 4.
     */
    public final void refreshList(int tabIndex) {
        switch (tabIndex) {
            case 1:
                if ((withdrawType == 1) || (withdrawType == 4)) {
                    // If withdrawList were null, the branch would do nothing and the adapter would
                    // keep its previous contents.
                    if (withdrawList != null) {
                        if (withdrawList.size() == 0) {
                            adapter.getData().clear();
                            showEmptyView(getString(R.string.empty_data));
                        } else {
                            showContent();
                            adapter.setNewData(withdrawList);
                            // setNewData skips the notify when handed the list the adapter already holds.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The share list is copied before it is handed over, so the adapter never
                    // holds shareList itself.
                    List<WithdrawForShare> temp = new ArrayList<>(shareList);
                    if (temp.size() == 0) {
                        adapter.getData().clear();
                        showEmptyView(getString(R.string.empty_data));
                    } else {
                        showContent();
                        adapter.setNewData(temp);
                    }
                }
                break;
            case 2:
                if ((withdrawType == 1) || (withdrawType == 4)) {
                    if (withdrawList != null) {
                        List<Withdraw> temp = new ArrayList<>();
                        for (int i = 0; i < withdrawList.size(); i++) {
                            // Tab 2 keeps records whose status is 5 or 1.
                            if ((withdrawList.get(i).getStatus() == 5)
                                    || (withdrawList.get(i).getStatus() == 1)) {
                                temp.add(withdrawList.get(i));
                            }
                        }
                        if (temp.size() == 0) {
                            adapter.getData().clear();
                            showEmptyView(getString(R.string.empty_data));
                        } else {
                            showContent();
                            adapter.setNewData(temp);
                        }
                    }
                } else {
                    List<WithdrawForShare> temp = new ArrayList<>();
                    for (int i = 0; i < shareList.size(); i++) {
                        WithdrawForShare item = shareList.get(i);
                        // Share records must also have type 1 to appear on tabs 2 to 4; on tab 2
                        // their status must be 1 or 5.
                        if ((item.getType() == 1)
                                && ((item.getStatus() == 1)
                                || (item.getStatus() == 5))) {
                            temp.add(item);
                        }
                    }
                    if (temp.size() == 0) {
                        adapter.getData().clear();
                        showEmptyView(getString(R.string.empty_data));
                    } else {
                        showContent();
                        adapter.setNewData(temp);
                    }
                }
                break;
            case 3:
                // 审核中
                if ((withdrawType == 1) || (withdrawType == 4)) {
                    if (withdrawList != null) {
                        List<Withdraw> temp = new ArrayList<>();
                        for (int i = 0; i < withdrawList.size(); i++) {
                            // Tab 3 keeps statuses 0, 3, 4 and 7 for withdraw records, but only 0
                            // and 7 for share records.
                            if ((withdrawList.get(i).getStatus() == 0)
                                    || (withdrawList.get(i).getStatus() == 3)
                                    || (withdrawList.get(i).getStatus() == 4)
                                    || (withdrawList.get(i).getStatus() == 7)) {
                                temp.add(withdrawList.get(i));
                            }
                        }
                        if (temp.size() == 0) {
                            adapter.getData().clear();
                            showEmptyView(getString(R.string.empty_data));
                        } else {
                            showContent();
                            adapter.setNewData(temp);
                        }
                    }
                } else {
                    List<WithdrawForShare> temp = new ArrayList<>();
                    for (int i = 0; i < shareList.size(); i++) {
                        WithdrawForShare item = shareList.get(i);
                        if ((item.getType() == 1)
                                && ((item.getStatus() == 0)
                                || (item.getStatus() == 7))) {
                            temp.add(item);
                        }
                    }
                    if (temp.size() == 0) {
                        adapter.getData().clear();
                        showEmptyView(getString(R.string.empty_data));
                    } else {
                        showContent();
                        adapter.setNewData(temp);
                    }
                }
                break;
            case 4:
                if ((withdrawType == 1) || (withdrawType == 4)) {
                    if (withdrawList != null) {
                        List<Withdraw> temp = new ArrayList<>();
                        for (int i = 0; i < withdrawList.size(); i++) {
                            // Tab 4 keeps status 2 for withdraw records, and status 2 or 6 for
                            // share records.
                            if ((withdrawList.get(i).getStatus() == 2)) {
                                temp.add(withdrawList.get(i));
                            }
                        }
                        if (temp.size() == 0) {
                            adapter.getData().clear();
                            showEmptyView(getString(R.string.empty_data));
                        } else {
                            showContent();
                            adapter.setNewData(temp);
                        }
                    }
                } else {
                    List<WithdrawForShare> temp = new ArrayList<>();
                    for (int i = 0; i < shareList.size(); i++) {
                        WithdrawForShare item = shareList.get(i);
                        if ((item.getType() == 1)
                                && ((item.getStatus() == 2)
                                || (item.getStatus() == 6))) {
                            temp.add(item);
                        }
                    }
                    if (temp.size() == 0) {
                        adapter.getData().clear();
                        showEmptyView(getString(R.string.empty_data));
                    } else {
                        showContent();
                        adapter.setNewData(temp);
                    }
                }
                break;
        }
    }

    public final void showEmptyView(String msg) {
        // The recycler's parent is used only to supply layout parameters, because attachToRoot is
        // false; the inflated view is placed by the adapter as its empty view.
        ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
        LayoutInflater inflate = LayoutInflater.from(requireContext());
        View emptyView = inflate.inflate(R.layout.view_empty, viewGroup, false);
        TextView emptyMsg = emptyView.findViewById(R.id.tv_empty);

        emptyMsg.setText(msg);
        // Each call inflates a fresh view, which replaces any empty view the adapter already had.
        adapter.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }

    public final void loadWithdrawList(final boolean isRefresh) {

        // Captures the type that is sent with the request.
        final int withdrawType = this.withdrawType;
        final JsonCallback listener = new JsonCallback<List<Withdraw>>() {
            @Override
            public void onSuccess(int code, String msg, List<Withdraw> dataList) {
                WithdrawFragment.this.hideLoading();
                if (code == 0) {
                    if (isRefresh) {
                        // A refresh clears the adapter data first, so an empty result leaves the
                        // list blank under the no-record view.
                        adapter.getData().clear();
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(true);

                        if (dataList == null || dataList.size() == 0) {
                            showEmptyView(getString(R.string.noRecord));
                        } else {
                            // withdrawList is replaced by the returned list only when that list is
                            // non-empty; otherwise it keeps its previous contents.
                            withdrawList = dataList;
                            refreshList(currentTab);
                        }

                    } else {
                        refreshLayout.finishLoadMore();

                        // A null page on load-more only stops the indicator and leaves the list as
                        // it was.
                        if (dataList != null) {
                            withdrawList.addAll(dataList);
                            refreshList(currentTab);
                        }
                    }
                    // A null page leaves load-more enabled, and so does a full page of 10 or more.
                    if (dataList != null && dataList.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtils.show(msg);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // The server message serves as the empty-view text.
                    showEmptyView(msg);
                }
            }
        };
        String url = UrlBuilder.build(new StringBuilder(), "/center-client/user/withdraw/list");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("page", pageIndex);
        params.put("withdrawType", withdrawType);
        HttpRequestHelper.postJson("", url, params, listener);
    }

    public final void loadWithdrawLog(final boolean isRefresh) {
        final int page = pageIndex;
        final JsonCallback listener = new JsonCallback<List<WithdrawForShare>>() {
            @Override
            public void onSuccess(int code, String msg, List<WithdrawForShare> dataList) {
                WithdrawFragment.this.hideLoading();
                // The response is logged as JSON only when a list came back.
                if (dataList != null) {
                    LogUtils2.log(code + "," + msg + "," + new Gson().toJson(dataList));
                }
                if (code == 0) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(true);
                        if (dataList != null && dataList.size() != 0) {
                            // shareList is replaced only by a non-empty page, but the cache is
                            // re-filtered either way.
                            shareList = dataList;
                        }
                        refreshList(currentTab);
                    } else {
                        refreshLayout.finishLoadMore();

                        if (dataList != null) {
                            shareList.addAll(dataList);
                            refreshList(currentTab);
                        }
                    }
                    if (dataList != null && dataList.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // Unlike the other loaders, a failure here goes to showError without a toast
                    // or an empty view.
                    WithdrawFragment.this.showError(msg);
                }
            }
        };
        String url = UrlBuilder.build(new StringBuilder(), "/promotion-client/user/withdraw/log");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("page", page);
        // Always requests log entries of type 1, matching the type-1 filter in refreshList.
        params.put("type", 1);
        HttpRequestHelper.postJson("", url, params, listener);
    }

}
