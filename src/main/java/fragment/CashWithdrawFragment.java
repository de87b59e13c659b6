package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.common.BaseFragment;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Withdraw;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import config.AppConfig;
import format.MoneyFormatter;
import net.jalvovia.HttpRequestHelper;

/** The anchor's cash withdrawals (anchor coins to the bank card), ten a page. */
public class CashWithdrawFragment extends BaseFragment {
    public SmartRefreshLayout refreshLayout;
    public BaseQuickAdapter<Withdraw, BaseViewHolder> adapter;
    public int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cash_withdraw, container, false);
        refreshLayout = rootView.findViewById(R.id.cash_withdraw_refresh);
        RecyclerView list = rootView.findViewById(R.id.cash_withdraw_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<Withdraw, BaseViewHolder>(R.layout.item_moneyoutrecord, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, Withdraw withdraw) {
                int status = withdraw.getStatus();
                helper.setText(R.id.tv_des, StringUtils.formatCardNo(withdraw.getCardNo()));
                helper.setText(R.id.tv_date, DateUtils.formatDate(withdraw.getGmtCreate()));
                helper.setText(R.id.tv_money, MoneyFormatter.format(withdraw.getCash()) + AppConfig.getCurrency());
                helper.setText(R.id.tv_status, status == 1 || status == 5 ? R.string.yifafang : status == 2 ? R.string.refuse
                        : status == 6 ? R.string.withdraw_failed : R.string.tab_change_reviewing);
            }
        };
        list.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> loadData(false));
        loadData(true);
        return rootView;
    }

    /** Loads the first page again, or the next one. */
    public void loadData(boolean refresh) {
        int requested = refresh ? 0 : page + 1;
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("page", requested);
        params.put("withdrawType", 2);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/user/withdraw/list"), params,
                new JsonCallback<List<Withdraw>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<Withdraw> data) {
                        refreshLayout.finishLoadMore();
                        if (code != 0 || data == null) {
                            return;
                        }
                        page = requested;
                        if (refresh) {
                            adapter.setList(data);
                        } else {
                            adapter.addData(data);
                        }
                        refreshLayout.setEnableLoadMore(data.size() == 10);
                    }
                });
    }
}
