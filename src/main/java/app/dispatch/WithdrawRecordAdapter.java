/*
 * Binds Withdraw records into item_moneyoutrecord rows for WithdrawFragment. The description is
 * the anchor name when withdrawType is 4 and a masked card number otherwise. Each row also shows
 * the creation time, the cash with the app currency, and a status label that is grey for paid-out
 * entries and pink for the rest.
 */
package app.dispatch;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.Withdraw;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.DateUtils;

import java.util.ArrayList;

import config.AppConfig;
import format.MoneyFormatter;

public final class WithdrawRecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public final WithdrawFragment fragment;

    public WithdrawRecordAdapter(WithdrawFragment fragment, ArrayList<Object> list) {
        super(R.layout.item_moneyoutrecord, list);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        Withdraw withdraw = (Withdraw) item;
        if (fragment.withdrawType == 4) {
            helper.setText(R.id.tv_des, withdraw.getAnchorName());
        } else {
            // Builds the first four characters, " ****" and the last four characters of the card
            // number. There is no catch here, so a card number shorter than four characters throws
            // out of convert.
            helper.setText(R.id.tv_des, UrlBuilder.newBuilder(withdraw.getCardNo().substring(0, 4) + " ****").append(withdraw.getCardNo().substring(withdraw.getCardNo().length() - 4)).toString());
        }
        helper.setText(R.id.tv_date, DateUtils.formatDate(withdraw.getGmtCreate()));
        helper.setText(R.id.tv_money, MoneyFormatter.format(withdraw.getCash()) + AppConfig.getCurrency());
        // Statuses 5 and 1 are shown as paid out.
        if ((withdraw.getStatus() == 5) || (withdraw.getStatus() == 1)) {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#949494"));
            helper.setText(R.id.tv_status, fragment.getString(R.string.yifafang));
        } else {
            // The pink colour is set before the branch, so every status that is not paid out
            // shares it. Status 2 reads refused; 0, 3, 4 and 7 read reviewing; 6 reads failed. Any
            // other value keeps the label the recycled view last held.
            helper.setTextColor(R.id.tv_status, Color.parseColor("#F68A92"));
            if (withdraw.getStatus() == 2)
                helper.setText(R.id.tv_status, fragment.getString(R.string.refuse));
            else if (withdraw.getStatus() == 0 || withdraw.getStatus() == 3 || withdraw.getStatus() == 4 || withdraw.getStatus() == 7) {
                helper.setText(R.id.tv_status, fragment.getString(R.string.tab_change_reviewing));
            } else if (withdraw.getStatus() == 6) {
                helper.setText(R.id.tv_status, fragment.getString(R.string.withdraw_failed));
            }
        }
    }
}
