/*
 * Binds ExchangeCoin records into item_exchangemoney rows for WithdrawRecordFragment. Each row
 * shows the anchor coins spent as a negative figure followed by a localized suffix, the formatted
 * creation time, and the resulting coin count twice, once with a plus sign.
 */
package app.dispatch;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.ExchangeCoin;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.SpanUtils;

import java.util.ArrayList;

public final class ExchangeCoinAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public final WithdrawRecordFragment fragment;

    public ExchangeCoinAdapter(WithdrawRecordFragment fragment, ArrayList<Object> list) {
        super(R.layout.item_exchangemoney, list);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws if the list holds anything other than ExchangeCoin.
        ExchangeCoin exchangeCoin = (ExchangeCoin) item;
        long cash = exchangeCoin.getAnchorCoin();
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("-" + cash);
        // Each colour is set right after its text is appended, pink for the amount and black for
        // the suffix. create() runs before builder is handed to the view.
        spanUtils.foregroundColor = Color.parseColor("#F0668A");
        spanUtils.append(fragment.getString(R.string.changeIntoGold));
        spanUtils.foregroundColor = Color.BLACK;
        spanUtils.create();
        helper.setText(R.id.tv_des, spanUtils.builder);
        helper.setText(R.id.tv_data, DateUtils.formatDate(exchangeCoin.getCreateTime()));
        // For example, a resultCoin of 300 shows "+300" in tv_exchangemoney and "300" in tv_money.
        helper.setText(R.id.tv_exchangemoney, "+" + exchangeCoin.getResultCoin());
        helper.setText(R.id.tv_money, exchangeCoin.getResultCoin() + "");
    }
}
