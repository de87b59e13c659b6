/*
 * Shows a bottom sheet listing past lottery results for one lottery name, fetched from the server
 * page by page. onViewCreated reads lotteryName and nickName from the arguments and sets up the
 * list and the refresh layout's listeners, then makes the first request. loadHistory posts the
 * name with the current page value. It either replaces the list (refresh) or appends to it (load
 * more), and it ends the matching refresh-layout state in both the success and the failure path.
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

import app.callback.DispatchListener;
import app.chat.ChatPopupCopyListener;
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

public class LotteryHistoryDialog extends DialogFragment {

    public LotteryHistoryAdapter adapter;
    public String lotteryName;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView titleView;
    public String nickName;
    /**
     * Page value sent with each request, starting at 0. Within loadHistory it is only ever
     * lowered, by one after a failed load-more.
     */
    public int page = 0;

    /**
     * Picks a background drawable for a result icon by type 1 through 6, and any other type leaves
     * the current background as it was. getClass is called on the dialog argument, so passing null
     * throws NullPointerException.
     */
    public static void setIconBackground(LotteryHistoryDialog lotteryHistoryDialog, TextView textView, int type) {
        lotteryHistoryDialog.getClass();
        int expected = 1;
        if (expected == type) {
            textView.setBackgroundResource(R.drawable.fllu);
            return;
        }
        expected = 2;
        if (expected == type) {
            textView.setBackgroundResource(R.drawable.flxie);
            return;
        }
        expected = 3;
        if (expected == type) {
            textView.setBackgroundResource(R.drawable.frji);
            return;
        }
        expected = 4;
        if (expected == type) {
            textView.setBackgroundResource(R.drawable.frfish);
            return;
        }
        expected = 5;
        if (expected == type) {
            textView.setBackgroundResource(R.drawable.flpangxie);
            return;
        }
        expected = 6;
        if (expected == type) {
            textView.setBackgroundResource(R.drawable.flxia);
            return;
        }
        return;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a full-width bottom sheet with a faint 0.05 dim and a transparent window
        // background, which closes on a tap outside.
        Dialog mDialog = new Dialog(getActivity(), R.style.DialogDefault);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_cplist);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.05f);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setAttributes(lp);
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cplist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the view is created, or getArguments returns null and this
        // line throws.
        Bundle arguments = this.getArguments();
        lotteryName = arguments.getString("lotteryName");
        nickName = arguments.getString("nickName");
        this.refreshLayout = view.findViewById(R.id.refresh_merge_smart_layout);
        this.recyclerView = view.findViewById(R.id.refresh_merge_recycler_view);


        titleView = view.findViewById(R.id.tvTitle);
        titleView.setText(nickName);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LotteryHistoryAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new DispatchListener(this, 18));
        refreshLayout.setOnLoadMoreListener(new ChatPopupCopyListener(this, 19));
        // The first load is a refresh, so it replaces the adapter's data and turns load-more on.
        loadHistory(true);
    }

    /**
     * Sends the page field as it is at call time. A nonzero status shows a toast, ends the
     * refresh or load-more, and steps the page back after a failed load-more.
     */
    public final void loadHistory(boolean refresh) {
        String name = lotteryName;
        int current = page;

        // The callback uses the refresh flag of this call, not the refresh layout's current state,
        // to decide whether to finish a refresh or a load-more.
        JsonCallback callback = new JsonCallback<List<LsResult>>() {
            @Override
            public final void onSuccess(int tStatus, String message, @NonNull List<LsResult> tObject) {
                List list = (List) tObject;
                // On status 0 a refresh replaces the data, or toasts noList when the list is null
                // or empty and leaves the old rows in place. A load-more appends any non-null
                // list.
                if (tStatus == 0) {
                    if (refresh) {
                        refreshLayout.finishRefresh();
                        // Load-more is turned on again after every successful refresh, even an
                        // empty one.
                        refreshLayout.setEnableLoadMore(true);
                        if (list != null && list.size() != 0) {
                            adapter.setNewData(list);
                        } else {
                            ToastUtils.show(refreshLayout.getContext().getString(R.string.noList));
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        List beans = adapter.getData();
                        if (list != null) adapter.addData(list);
                    }

                    // A page with fewer than 10 items is treated as the last one, and load-more is
                    // finished with no more data. For example, 7 rows end paging while 10 rows
                    // keep it open. A null list skips this check.
                    if (list != null) {
                        if (list.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    if (refresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        page--;
                    }
                    ToastUtils.show(message);
                }
            }
        };

        String urlPath = "/lottery-client/lottery/getLotteryResultHistoryByName";
        String method = "";
        String url = UrlBuilder.build(new StringBuilder(), urlPath);

        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("lotteryName", name);
        params.put("page", current);

        HttpRequestHelper.postJson(method, url, params, callback);
    }
}
