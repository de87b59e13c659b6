/*
 * Shows a paged history of one lottery's results in a bottom sheet, with rows bound by
 * SscHistoryAdapter. newInstance stores the lottery name and title in the arguments and adds the
 * instance to LiveRoomFragment.dialogFragments. onViewCreated builds the list, attaches
 * SscRefreshListener and RetryListener, and fires the first refresh. Every request goes through
 * loadHistory, whose callback replaces the list on refresh, appends on load-more and ends paging
 * on a short page. The page field is shared with the listeners, and the callback lowers it when a
 * load-more fails.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.jalvovia.HttpRequestHelper;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.LsResult;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SscHistoryDialog extends DialogFragment {
    public RecyclerView recyclerView;
    public SscHistoryAdapter adapter;
    public int page = 0;
    public SmartRefreshLayout refreshLayout;
    public String lotteryName; //当前选择的彩票
    public String nickName;
    public TextView titleView;

    public static SscHistoryDialog newInstance(String lotteryName, String nickName) {
        SscHistoryDialog instance = new SscHistoryDialog();
        Bundle bundle = new Bundle();
        bundle.putString("lotteryName", lotteryName);
        bundle.putString("nickName", nickName);
        instance.setArguments(bundle);
        LiveRoomFragment.dialogFragments.add(instance);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A full-width, content-height window anchored to the bottom edge of the screen.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogDefault);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_cplist);

        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        ViewGroup.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.05f);//黑暗度
        //设置背景透明
        window.setBackgroundDrawableResource(R.color.transparent);
        //设置进入退出动画
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // setAttributes applies the width and height changes made on lp, which is the window's own
        // WindowManager.LayoutParams.
        window.setAttributes((WindowManager.LayoutParams) lp);

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cplist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Reads the arguments without a null check; newInstance always sets them.
        lotteryName = arguments.getString("lotteryName");
        nickName = arguments.getString("nickName");
        refreshLayout = view.findViewById(R.id.refresh_merge_smart_layout);
        recyclerView = view.findViewById(R.id.refresh_merge_recycler_view);
        titleView = view.findViewById(R.id.tvTitle);
        titleView.setText(nickName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SscHistoryAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // SscRefreshListener sets page to 0 before calling loadHistory(true), so a pull replaces
        // the list from the first page.
        refreshLayout.setOnRefreshListener(new SscRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new RetryListener(this));
        // The initial load runs as a refresh of page 0.
        loadHistory(true);
    }

    public final void loadHistory(boolean refresh) {
        String lotteryNameZh = lotteryName;
        // Copied at request time, so the parameters match the page that was current when the
        // request started, whatever the listeners do to page in the meantime.
        int pageCopy = page;
        JsonCallback callback = new JsonCallback<List<LsResult>>() {
            @Override
            public void onSuccess(int messageCode, String message, List<LsResult> data) {
                java.util.List<LsResult> items =
                    (java.util.List<LsResult>) data;

                if (messageCode == 0) {
                    if (refresh) {
                        refreshLayout.finishRefresh();
                        // Re-enables load-more after each successful refresh.
                        refreshLayout.setEnableLoadMore(true);
                        // A null or empty refresh toasts noList and keeps whatever rows were
                        // already shown.
                        if (items == null || items.size() == 0) {
                            ToastUtils.show(refreshLayout.getContext().getString(R.string.noList));
                        } else {
                            adapter.setNewData(items);
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        List current = adapter.getData();
                        // A null result appends nothing; a non-null one is added after the
                        // existing rows.
                        if (items != null) adapter.addData(items);
                    }

                    // A result of fewer than 10 items calls finishLoadMoreWithNoMoreData(); a null
                    // result does not.
                    if (items != null && items.size() < 10) {
                        // With 4 items, paging ends here. With exactly 10 it stays open, and only
                        // the next, shorter reply ends it.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (refresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        // After a failed load-more, page drops by one. For example, a failure
                        // while page is 2 brings it back to 1, so page does not run ahead of the
                        // rows actually shown.
                        page--;
                    }
                    // Any non-zero code shows the server's message as a toast, for both refresh
                    // and load-more.
                    ToastUtils.show(message);
                }
            }
        };
        String endpoint = "/lottery-client/lottery/getLotteryResultHistoryByName";
        StringBuilder urlBuilder = new StringBuilder();
        String url = UrlBuilder.build(urlBuilder, endpoint);
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("lotteryName", lotteryNameZh);
        params.put("page", pageCopy);
        // Posts lotteryName and the copied page number along with the buildParams defaults; the
        // reply goes to the callback above.
        HttpRequestHelper.postJson("", url, params, callback);
    }

}
