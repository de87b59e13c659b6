/*
 * Shows a paged history of draw results for one lottery as a bottom-sheet dialog. onViewCreated
 * reads the lottery name and the title from the arguments. It then sets up a vertical list backed
 * by a LotteryHistoryAdapter with no owner, shows a skeleton placeholder and starts the first
 * load. loadHistory posts the lottery name and the current page. Its callback hides the skeleton,
 * replaces the rows on refresh or appends them on load-more, and ends the matching refresh state.
 * Refresh and load-more gestures go to RefreshListener and LoadMoreListener, each built with this
 * dialog.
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.LsResult;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LotteryHistoryDialog2 extends DialogFragment {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Built without an owner, so rows use the numbered-result path.
     */
    public LotteryHistoryAdapter adapter;
    /**
     * Shown before the first request and hidden at the start of each onSuccess, whatever the
     * response code.
     */
    public RecyclerViewSkeletonScreen skeletonScreen;
    public String lotteryName;
    public String nickName;
    /**
     * A failed load-more steps page back. Each loadHistory call sends whatever value the field holds at
     * that moment.
     */
    public int page = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogDefault);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_cplist);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // When the dialog has no window, the sizing and animation setup is skipped and the dialog
        // keeps its defaults.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.05f);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            window.setAttributes(layoutParams);
        }

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cplist, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // The lottery name is sent with every request; nickName is only shown as the title.
        lotteryName = args.getString("lotteryName");
        nickName = args.getString("nickName");

        refreshLayout = view.findViewById(R.id.refresh_merge_smart_layout);
        recyclerView = view.findViewById(R.id.refresh_merge_recycler_view);

        TextView titleView = view.findViewById(R.id.tvTitle);
        titleView.setText(nickName);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Starts empty; the first successful refresh with results fills it.
        adapter = new LotteryHistoryAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

        RecyclerViewSkeletonScreen.Builder skeletonBuilder = new RecyclerViewSkeletonScreen.Builder(recyclerView);
        // The skeleton wraps this same adapter and shows item_text_loading rows until hide() is
        // called.
        skeletonBuilder.adapter(adapter);
        skeletonBuilder.load(R.layout.item_text_loading);
        skeletonScreen = skeletonBuilder.show();

        // Passing true makes the first load a refresh, so its results replace the empty data.
        loadHistory(true);
    }

    public final void loadHistory(final boolean refresh) {
        // The name and page are copied when the request is built, so later changes to the fields
        // do not alter this request's parameters.
        final String lotteryName = this.lotteryName;
        final int page = this.page;

        JsonCallback callback = new JsonCallback<List<LsResult>>() {
            @Override
            public void onSuccess(int code, String msg, List<LsResult> results) {
                skeletonScreen.hide();

                // Code 0 means success; any other code takes the error branch, which shows the
                // server's message.
                if (code == 0) {
                    if (refresh) {
                        refreshLayout.finishRefresh();
                        // Load-more is switched on again after each successful refresh.
                        refreshLayout.setEnableLoadMore(true);
                        if (results != null && !results.isEmpty()) {
                            adapter.setNewData(results);
                        } else {
                            ToastUtils.show(refreshLayout.getContext().getString(R.string.noList));
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        List<LsResult> oldData = adapter.getData();
                        // A null page appends nothing.
                        if (results != null) adapter.addData(results);
                    }

                    // Fewer than 10 results, for example 7, marks the end of the data; exactly 10
                    // leaves load-more open, and a null list skips this check.
                    if (results != null && results.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (refresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        // Only a failed load-more steps back, and it changes the field, not the
                        // copy this request already sent.
                        LotteryHistoryDialog2.this.page--;
                    }
                    ToastUtils.show(msg);
                }
            }
        };

        String url = UrlBuilder.buildUrl(new StringBuilder(), "/lottery-client/lottery/getLotteryResultHistoryByName");
        // The map returned by buildParams receives lotteryName and page before the post.
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("lotteryName", lotteryName);
        params.put("page", page);
        HttpRequestHelper.postJson("", url, params, callback);
    }
}
