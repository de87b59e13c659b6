/*
 * Binds BankInfo entries into rows of a bank-card list owned by a BindCardDialog. The row whose
 * card number equals the dialog's cardNo gets a distinct background, and each row shows the bank
 * name, the formatted card number and the bank logo.
 */
package app.dialog;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.BankInfo;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.StringUtils;

import java.util.ArrayList;

public final class BankCardAdapter extends BaseQuickAdapter {

    public final BindCardDialog fragment;

    public BankCardAdapter(BindCardDialog bindCardDialog, ArrayList bankInfos) {
        super(R.layout.item_my_bankcard, bankInfos);
        this.fragment = bindCardDialog;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object object) {
        // The adapter's data is a raw list, so each item is cast here, and any element that is not
        // a BankInfo fails with ClassCastException.
        BankInfo bankInfo = (BankInfo) object;

        // fragment.cardNo must be non-null here, or equals() throws.
        if (fragment.cardNo.equals(bankInfo.getCardNo())) {
            baseViewHolder.getView(R.id.ll_p).setBackgroundResource(R.drawable.bankbgb);
        } else {
            baseViewHolder.getView(R.id.ll_p).setBackgroundResource(R.drawable.shape_white_radius_20);
        }

        // Every bind overwrites these dialog fields, so they hold the values of whichever row was
        // bound most recently, not necessarily the highlighted one.
        fragment.mobile = bankInfo.getMobile();
        fragment.trueName = bankInfo.getTrueName();

        baseViewHolder.setText(R.id.tv_bankname, bankInfo.getBankName());

        baseViewHolder.setText(R.id.tv_cardtopno,
                StringUtils.formatCardNo(bankInfo.getCardNo()));

        ImageView view = (ImageView) baseViewHolder.getView(R.id.iv_);
        ImageLoader.load(fragment.requireContext(), bankInfo.getLogs(), view);
    }
}
