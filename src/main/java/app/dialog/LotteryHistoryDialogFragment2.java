/*
 * Bottom-sheet dialog that lists past draw results of one lottery, paged from a server endpoint.
 * newInstance puts the lottery name and title into arguments and registers the dialog in
 * LiveRoomFragment.dialogFragments; onViewCreated reads them, wires up the list and triggers the
 * first load. The two listener classes share the page counter with loadHistory: refresh resets it
 * to 0, load-more increments it, and loadHistory posts it and rolls back an increment when the
 * server reports failure.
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

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.LsResult;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LotteryHistoryDialogFragment2 extends DialogFragment {
    public String lotteryName, nickName;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HistoryKsAdapter adapter;
    /**
     * Zero-based page sent with each request; the listeners change it, and loadHistory decrements
     * it after a failed load-more.
     */
    public int page = 0;

    public static LotteryHistoryDialogFragment2 newInstance(String lotteryName, String nickName) {
        LotteryHistoryDialogFragment2 fragmentFirst = new LotteryHistoryDialogFragment2();
        Bundle args = new Bundle();
        args.putString("lotteryName", lotteryName);
        args.putString("nickName", nickName);
        fragmentFirst.setArguments(args);
        // The dialog is registered at creation time, before it is shown.
        LiveRoomFragment.dialogFragments.add(fragmentFirst);
        return fragmentFirst;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with its own content, bottom gravity and full width; the transparent background
        // lets the layout draw its own shape, and the 0.05 dim barely darkens the screen.
        Dialog dialog = new Dialog(requireContext(), R.style.DialogDefault);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_cplist);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.05f);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cplist, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments come from newInstance; a fragment constructed without them has a null
        // getArguments here.
        lotteryName = getArguments().getString("lotteryName");
        nickName = getArguments().getString("nickName");

        refreshLayout = view.findViewById(R.id.refresh_merge_smart_layout);
        recyclerView = view.findViewById(R.id.refresh_merge_recycler_view);

        TextView textView = view.findViewById(R.id.tvTitle);
        textView.setText(nickName);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        List<LsResult> data = new ArrayList<>();
        HistoryKsAdapter adapter = new HistoryKsAdapter(this, (ArrayList<LsResult>) data);
        // Also assigned to the field, since loadHistory's callback replaces or appends rows
        // through this.adapter.
        recyclerView.setAdapter(this.adapter = adapter);

        refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new HistoryLoadMoreListener(this));

        // The initial load runs as a refresh with page 0.
        loadHistory(true);
    }

    /**
     * Values 1 to 6 map to dot01 through dot06, e.g. 4 gives dot04; any other value leaves the
     * view's background unchanged.
     */
    public final void setDotBackground(TextView dotView, int lotteryResult) {
        if (1 == lotteryResult) {
            dotView.setBackgroundResource(R.drawable.dot01);
        } else if (2 == lotteryResult) {
            dotView.setBackgroundResource(R.drawable.dot02);
        } else if (3 == lotteryResult) {
            dotView.setBackgroundResource(R.drawable.dot03);
        } else if (4 == lotteryResult) {
            dotView.setBackgroundResource(R.drawable.dot04);
        } else if (5 == lotteryResult) {
            dotView.setBackgroundResource(R.drawable.dot05);
        } else if (6 == lotteryResult) {
            dotView.setBackgroundResource(R.drawable.dot06);
        }
    }

    /**
     * The callback captures refresh to choose between replacing and appending, while page and
     * lotteryName are read when the request is built below.
     */
    public final void loadHistory(boolean refresh) {
        String url = UrlBuilder.buildUrl(new StringBuilder(), "/lottery-client/lottery/getLotteryResultHistoryByName");
        JsonCallback<List<LsResult>> callback = new JsonCallback<List<LsResult>>() {
            @Override
            public void onSuccess(int code, String msg, List<LsResult> data) {
                if (code == 0) {
                    // A refresh re-enables load-more, undoing an earlier no-more-data state. An
                    // empty or null page shows a noList toast and keeps the current rows.
                    if (refresh) {
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(true);
                        if (data == null || data.size() == 0) {
                            ToastUtils.show(refreshLayout.getContext().getString(R.string.noList));
                        } else {
                            adapter.setNewData(data);
                        }
                    } else {
                        // Load-more appends the returned rows; null data adds nothing.
                        refreshLayout.finishLoadMore();
                        List<LsResult> tmp = adapter.getData();
                        if (data != null) adapter.addData(data);
                    }
                    // A page shorter than 10 rows counts as the last one: a 7-row reply stops
                    // further loading, while exactly 10 rows keep it enabled.
                    if (data != null && data.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // On a nonzero code the server message is shown and the spinner stops. A
                    // failed load-more also takes back the listener's increment, e.g. page 3
                    // returns to 2, so the next pull asks for page 3 again.
                    ToastUtils.show(msg);
                    if (refresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        page--;
                    }
                }
            }
        };
        // Parameters start from HttpRequestHelper.buildParams, then add the lottery name and the
        // current page.
        HashMap<String, Object> paramsMap = HttpRequestHelper.buildParams();
        paramsMap.put("lotteryName", lotteryName);  // 彩种英文名
        paramsMap.put("page", page);
        HttpRequestHelper.postJson("", url, paramsMap, callback);
    }
}
