/*
 * Binds one earnings record to an item_zbjl row: name, uid, live duration, three money amounts
 * through MoneyFormatter, start and end times each behind a label, and the avatar. Whether the
 * row's detail section is open comes from the fragment's expandedItems, which the fragment toggles
 * on item click before rebinding that row.
 */
package app.liverecord;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.ZbjlBean;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.ImageLoader;

import java.util.ArrayList;

import format.MoneyFormatter;

public final class EarningsRecordAdapter extends BaseQuickAdapter<ZbjlBean.JsonsBean, BaseViewHolder> {
	public final EarningsRecordFragment fragment;

	public EarningsRecordAdapter(EarningsRecordFragment fragment, ArrayList<ZbjlBean.JsonsBean> data) {
		super(R.layout.item_zbjl, data);
		this.fragment = fragment;
	}

	@Override
	public final void convert(BaseViewHolder helper, ZbjlBean.JsonsBean item) {
		helper.setText(R.id.tv_name, item.getNickname());
		helper.setText(R.id.tv_ud, "ID:" + item.getUid());
		helper.setText(R.id.tv_timelong, item.getTotalstartTime());
		helper.setText(R.id.tv_money, MoneyFormatter.format(item.getFfml()));
		helper.setText(R.id.tv_gift, MoneyFormatter.format(item.getMl()));
		helper.setText(R.id.tv_cp, MoneyFormatter.format(item.getCp_statement()));
		helper.setText(R.id.tv_kbsj,
				new StringBuilder()
						// 开始直播时间
						.append(getContext().getString(R.string.start_live))
						//timestamp
						.append(DateUtils.formatTime(item.getStart_time(), DateUtils.format))
						.toString()
		);
		helper.setText(R.id.tv_xbsj,
				// 下播时间
				getContext().getString(R.string.end_live) +
						//timestamp
						DateUtils.formatTime(item.getEnd_time(), DateUtils.format)
		);
		ImageView iv = helper.getView(R.id.live_iv_portrait);
		ImageLoader.load(fragment.requireActivity(), item.getAvatar(), iv);
		// The key is the item's index as a string, e.g. "3" for the fourth row, matching the
		// position strings the fragment's click listener adds and removes. An open row gets the up
		// arrow and a visible detail layout; a closed one gets the down arrow and a gone layout.
		if (fragment.expandedItems.contains("" + getItemPosition(item))) {
			helper.setImageResource(R.id.iv_isopen, R.drawable.zbjl_up);
			helper.getView(R.id.layout_extend).setVisibility(View.VISIBLE);
		} else {
			helper.setImageResource(R.id.iv_isopen, R.drawable.zbjl_down);
			helper.getView(R.id.layout_extend).setVisibility(View.GONE);
		}
	}
}
