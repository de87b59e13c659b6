/*
 * Binds WithdrawForShare records into item_exchangemoney rows for WithdrawRecordFragment. Each row
 * shows the amount as a negative figure with a localized suffix, the update time, the gold coin
 * figure with a plus sign, and a status label in tv_money.
 */
package app.dispatch;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.data.entity.WithdrawForShare;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.SpanUtils;

import java.util.ArrayList;

import config.AppConfig;

public final class ShareWithdrawAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public final WithdrawRecordFragment fragment;

    public ShareWithdrawAdapter(WithdrawRecordFragment fragment, ArrayList<Object> list) {
        super(R.layout.item_exchangemoney, list);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        WithdrawForShare withdrawForShare = (WithdrawForShare) item;
        long cash = withdrawForShare.getAmount();
        BaseInfo baseInfo = AppConfig.baseInfo;
        SpanUtils spanUtils = new SpanUtils();
        // The amount is styled pink and the suffix black. create() builds the styled text before
        // builder is set on tv_des.
        spanUtils.append("-" + cash);
        spanUtils.foregroundColor = Color.parseColor("#F0668A");
        spanUtils.append(fragment.getString(R.string.changeIntoGold));
        spanUtils.foregroundColor = Color.BLACK;
        spanUtils.create();
        helper.setText(R.id.tv_des, spanUtils.builder);
        helper.setText(R.id.tv_data, DateUtils.formatDate(withdrawForShare.getUpdateTime()));
        helper.setText(R.id.tv_exchangemoney, "+" + withdrawForShare.getGoldCoin());
        // The nested conditional maps status 0 to pending review, 1 to passed, 2 to rejected and
        // any other value to an empty string. For example, status 2 shows the rejected text.
        int status = withdrawForShare.getStatus();
        helper.setText(R.id.tv_money,
                (status != 0 ? (status != 1 ? (status != 2 ? "" : getContext().getString(R.string.rejected)) : getContext().getString(R.string.passed)) : getContext().getString(R.string.pending_review)));
    }
}
