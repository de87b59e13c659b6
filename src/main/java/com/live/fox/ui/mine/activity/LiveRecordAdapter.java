/*
 * Binds live-session records: name, uid, duration, three money totals, start and end times and a
 * portrait, plus an extended details panel that is shown or hidden for each row. The expansion
 * state lives in the expandedPositions list, which is held by reference, so changes made to it
 * elsewhere take effect the next time a row is bound.
 */
package com.live.fox.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.ZbjlBean;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.ImageLoader;
import format.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one live-session record. Rows whose position is in expandedPositions also show
 * the extended details.
 */
public final class LiveRecordAdapter extends BaseQuickAdapter<ZbjlBean.JsonsBean, BaseViewHolder> {

    public final BaseHeadActivity activity;
    public final List<String> expandedPositions;

    public LiveRecordAdapter(BaseHeadActivity activity, List<String> expandedPositions, ArrayList<ZbjlBean.JsonsBean> datas) {
        super(R.layout.item_zbjl, datas);
        this.activity = activity;
        this.expandedPositions = expandedPositions;
    }

    @Override
    public void convert(BaseViewHolder helper, ZbjlBean.JsonsBean item) {
        ImageView imageView;
        helper.setText(R.id.tv_name, item.getNickname());
        // The uid is appended straight after the identity_id label text, with no separator added
        // here.
        helper.setText(R.id.tv_ud, activity.getString(R.string.identity_id) + item.getUid());

        helper.setText(R.id.tv_timelong, item.getTotalstartTime());
        helper.setText(R.id.tv_money, MoneyFormatter.format(item.getFfml()));
        helper.setText(R.id.tv_gift, MoneyFormatter.format(item.getMl()));
        helper.setText(R.id.tv_cp, MoneyFormatter.format(item.getCp_statement()));
        // Start and end times are millisecond values formatted with DateUtils.defaultFormat, and
        // each is prefixed by its label and a colon.
        helper.setText(R.id.tv_kbsj, activity.getString(R.string.start_live) + ": " + DateUtils.millisToString(item.getStart_time(), DateUtils.defaultFormat));
        helper.setText(R.id.tv_xbsj, activity.getString(R.string.end_live) + ": " + DateUtils.millisToString(item.getEnd_time(), DateUtils.defaultFormat));

        imageView = helper.getView(R.id.live_iv_portrait);
        ImageLoader.loadPortrait(activity, item.getAvatar(), imageView);

        // The row's position is turned into a string, so row 3 is looked up as "3"; the list must
        // therefore hold decimal strings of adapter positions, and those positions shift when
        // items are inserted or removed above.
        if (expandedPositions.contains(getItemPosition(item) + "")) {
            // Expanded rows show the up arrow and the extended layout, other rows show the down
            // arrow and hide it, so a recycled view never keeps the previous row's state.
            helper.setImageResource(R.id.iv_isopen, R.drawable.zbjl_up);
            helper.getView(R.id.layout_extend).setVisibility(View.VISIBLE);
        } else {
            helper.setImageResource(R.id.iv_isopen, R.drawable.zbjl_down);
            helper.getView(R.id.layout_extend).setVisibility(View.GONE);
        }
    }

}
