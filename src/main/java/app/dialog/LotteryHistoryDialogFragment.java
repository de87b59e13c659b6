/*
 * Shows the draw history of one lottery in a bottom dialog with pull-to-refresh and load-more.
 * newInstance stores the lottery name and a title in arguments and registers the fragment in
 * LiveRoomFragment.openedDialogs. onViewCreated reads the arguments back, sets up the list and
 * starts the first load. loadHistory posts lotteryName and the current page; its callback replaces
 * the rows on a refresh or appends them on a load-more, and stops paging when a batch comes back
 * short.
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
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.LsResult;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.jalvovia.HttpRequestHelper;

public class LotteryHistoryDialogFragment extends DialogFragment {

    public String lotteryName;
    public String nickName;
    public HistoryAdapter historyAdapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Page number sent with each request. It starts at 0, and within this class it is only
     * lowered, after a failed load-more.
     */
    public int page = 0;

    public static LotteryHistoryDialogFragment newInstance(String lotteryName, String nickName) {
        LotteryHistoryDialogFragment fragment = new LotteryHistoryDialogFragment();
        Bundle args = new Bundle();
        args.putString("lotteryName", lotteryName);
        args.putString("nickName", nickName);
        fragment.setArguments(args);
        // Each new instance is added to LiveRoomFragment.openedDialogs before it is shown.
        LiveRoomFragment.openedDialogs.add(fragment);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogDefault);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_cplist);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The window is full width with wrapped height and is anchored to the bottom of the
        // screen.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        /**修改显示做办蒙版透明度*/
        window.setDimAmount(0.05f);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setAttributes(layoutParams);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cplist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here rather than in onCreate, which is enough to set lotteryName
        // before the first loadHistory call just below.
        Bundle args = getArguments();
        if (args != null) {
            lotteryName = args.getString("lotteryName");
            nickName = args.getString("nickName");
        }

        refreshLayout = view.findViewById(R.id.refresh_merge_smart_layout);
        recyclerView = view.findViewById(R.id.refresh_merge_recycler_view);


        TextView tvTitle = view.findViewById(R.id.tvTitle);
        // The title shows nickName, which is null when the argument was not given.
        tvTitle.setText(nickName);
        LinearLayoutManager s =  new LinearLayoutManager(getActivity());
        s.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(s);
        historyAdapter = new HistoryAdapter(new ArrayList<LsResult>());
        recyclerView.setAdapter(historyAdapter);

        refreshLayout.setOnRefreshListener(new DispatchListener(this, 17));
        refreshLayout.setOnLoadMoreListener(new ChatPopupCopyListener(this, 18));

        // The first load is a refresh, so it replaces the empty adapter contents and switches
        // load-more on.
        loadHistory(true);

    }

    /**
     * With refresh true, the answer replaces the rows and load-more is switched on again; with
     * false, the batch is appended. On code 0, an empty refresh only shows the noList toast and
     * leaves the old rows in place.
     */
    public void loadHistory(boolean refresh){
        JsonCallback callback = new JsonCallback<List<LsResult>>(){
            @Override
            public void onSuccess(int code, String msg, List<LsResult> o){
                List list = (List) o;
                if(code==0){
                    if (refresh){
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(true);
                        if (list == null || list.size()==0){
                            ToastUtils.showToast( refreshLayout.getContext().getString(R.string.noList));
                        }else {
                            historyAdapter.setNewData(list);
                        }
                    }else {
                        refreshLayout.finishLoadMore();
                        List<LsResult> existsList = historyAdapter.getData();
                        if (list != null) historyAdapter.addData(list);
                    }
                    // A batch of fewer than ten rows is treated as the last one. For example, 7
                    // rows turn load-more off with no more data, while exactly 10 leave it on. A
                    // null list leaves the state unchanged.
                    if(list!=null && list.size()<10){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    // With a non-zero code the message is shown, the indicator is finished and a
                    // failed load-more steps page back; the rows are left as they are.
                    if (refresh){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                        page--;
                    }
                    ToastUtils.showToast(msg);
                }
            }
        };
        String url = UrlBuilder.buildUrl(new StringBuilder(), "/lottery-client/lottery/getLotteryResultHistoryByName");
        HashMap<String, Object> params = HttpRequestHelper.getCommonParams();
        params.put("lotteryName", lotteryName);
        // page is sent as it stands at call time, and the callback reads refresh from this
        // enclosing call.
        params.put("page", page);
        HttpRequestHelper.post("", url, params, callback);
    }


}
