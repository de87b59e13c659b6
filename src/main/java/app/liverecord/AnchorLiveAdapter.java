/*
 * Binds each anchor live record to an item_zblb row: nickname, uid after an "ID:" prefix, a
 * live-status label and the avatar, loaded through the owning fragment's activity.
 */
package app.liverecord;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.AnchorLiveBean;
import com.live.fox.utils.ImageLoader;

import java.util.ArrayList;

public final class AnchorLiveAdapter extends BaseQuickAdapter<AnchorLiveBean, BaseViewHolder> {

	public final AnchorLiveFragment fragment;

	public AnchorLiveAdapter(AnchorLiveFragment fragment, ArrayList<AnchorLiveBean> data) {
		super(R.layout.item_zblb, data);
		this.fragment = fragment;
	}

	@Override
	public final void convert(BaseViewHolder helper, AnchorLiveBean item) {
		TextView tv = helper.getView(R.id.tv_yxb);
		helper.setText(R.id.tv_name, item.getNickName());
		helper.setText(R.id.tv_ud, "ID:" + item.getUid());
		// A start status of 0 shows the not-living label; every other value shows the living label
		// in a second colour.
		if (item.getStartStatus() == 0) {
			tv.setText(fragment.getString(R.string.noliving));
			tv.setTextColor(Color.parseColor("#686C7B"));
		} else {
			//正在直播
			tv.setText(fragment.getString(R.string.living));
			tv.setTextColor(Color.parseColor("#A63794"));
		}
		// requireActivity throws if the fragment is detached, so binding relies on the fragment
		// still being attached.
		ImageLoader.loadHead(fragment.requireActivity(), item.getImg(), (ImageView) helper.getView(R.id.iv_head));
	}
}
