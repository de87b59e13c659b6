/*
 * Builds a bottom sheet with a SmartRefreshLayout around a RecyclerView fed by HistorySdAdapter,
 * then loads on view creation. Each load posts lotteryName and the current page to the result
 * history endpoint. The answer replaces or appends rows, ends both spinners, and marks the end
 * when a page brings fewer than ten rows. page is a public field, so the refresh and load-more
 * listeners can move it before calling loadHistory.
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
import com.live.fox.data.entity.LsResult;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bottom sheet of the colour-dice (sd) draw history, arguments "lotteryName" and "nickName"; page
 * counts from 0, a refresh resets it and load-more advances it.
 */
public class HistoryPageFragment extends DialogFragment {
    public String lotteryName;
    public SmartRefreshLayout refreshLayout;
    public HistorySdAdapter adapter;
    public int page = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.DialogDefault);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.05f);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // The width and height changes only reach the window once the attributes are set back on
        // it.
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cplist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lotteryName = requireArguments().getString("lotteryName");
        ((TextView) view.findViewById(R.id.tvTitle)).setText(requireArguments().getString("nickName"));
        refreshLayout = view.findViewById(R.id.refresh_merge_smart_layout);
        RecyclerView recyclerView = view.findViewById(R.id.refresh_merge_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new HistorySdAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new ResultRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ResultLoadMoreListener(this));
        // The first load passes refresh true, so its rows replace the adapter's empty list and an
        // empty answer shows the no-list toast.
        loadHistory(true);
    }

    /** refresh true replaces the rows, false appends the page. */
    public final void loadHistory(boolean refresh) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("lotteryName", lotteryName);
        // page is read when the request is built, so callers must change it before calling. For
        // example, after a load-more raises 0 to 1, this request carries page 1.
        params.put("page", page);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/lottery-client/lottery/getLotteryResultHistoryByName"),
                params, new JsonCallback<List<LsResult>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<LsResult> data) {
                        // The answer can arrive after the sheet has closed; this check keeps
                        // getString and the views from being used on a detached fragment.
                        if (!isAdded()) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (code != 0) {
                            ToastUtils.show(msg);
                            // A failed load-more gives back the page it took: page 2 drops to 1,
                            // so the next load-more asks for 2 again. A failed refresh leaves page
                            // as it is.
                            if (!refresh) page--;
                        } else if (refresh && (data == null || data.isEmpty())) {
                            ToastUtils.show(getString(R.string.noList));
                        } else if (data != null) {
                            if (refresh) adapter.setList(data);
                            else adapter.addData(data);
                            // Fewer than 10 rows is taken as the last page, so 7 rows stops
                            // load-more while exactly 10 keeps it on. An empty appended page also
                            // ends it, since 0 is less than 10.
                            if (data.size() < 10) refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }
}
