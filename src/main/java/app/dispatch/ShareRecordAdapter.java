/*
 * Binds WithdrawForShare records into item_moneyoutrecord rows for WithdrawFragment. Each row
 * shows a masked card number, the update time, the amount with the app currency and a coloured
 * status label. Any exception while binding is printed, and the fields after the failing step keep
 * their earlier values.
 */
package app.dispatch;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.WithdrawForShare;
import com.live.fox.utils.DateUtils;

import java.util.ArrayList;

import config.AppConfig;
import format.MoneyFormatter;

public final class ShareRecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public final WithdrawFragment fragment;

    public ShareRecordAdapter(WithdrawFragment fragment, ArrayList<Object> list) {
        super(R.layout.item_moneyoutrecord, list);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        WithdrawForShare withdrawForShare = (WithdrawForShare) item;
        try {
            // Only the first and last four characters are kept, so "1234567890123456" becomes
            // "1234 **** 3456". A card number shorter than four characters makes substring throw
            // into the catch.
            helper.setText(R.id.tv_des, withdrawForShare.getCardNo().substring(0, 4) + " **** " + withdrawForShare.getCardNo().substring(withdrawForShare.getCardNo().length() - 4));
            helper.setText(R.id.tv_date, DateUtils.formatDate(withdrawForShare.getUpdateTime()));
            helper.setText(R.id.tv_money, MoneyFormatter.format(withdrawForShare.getAmount()) + AppConfig.getCurrency());
            // Statuses 1 and 5 read as passed in grey. Statuses 0 and 7 read as pending review and
            // 2 and 6 as rejected, both in pink. Any other status gets a blank label, and the
            // colour is left as the recycled view last had it.
            if (withdrawForShare.getStatus() == 1 || withdrawForShare.getStatus() == 5) {
                helper.setTextColor(R.id.tv_status, Color.parseColor("#949494"));
                helper.setText(R.id.tv_status, fragment.getString(R.string.passed));
            } else if (withdrawForShare.getStatus() == 0 || withdrawForShare.getStatus() == 7) {
                helper.setTextColor(R.id.tv_status, Color.parseColor("#F68A92"));
                helper.setText(R.id.tv_status, fragment.getString(R.string.pending_review));
            } else if (withdrawForShare.getStatus() == 2 || withdrawForShare.getStatus() == 6) {
                helper.setTextColor(R.id.tv_status, Color.parseColor("#F68A92"));
                helper.setText(R.id.tv_status, fragment.getString(R.string.rejected));
            } else {
                helper.setText(R.id.tv_status, " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
