/*
 * Binds each User in the search results to one item_searchuser row: avatar through ImageLoader,
 * nickname, signature, fan count and a follow button. Items arrive as plain Objects and are cast
 * to User, so the list must hold only User entries.
 */
package app.callback;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.User;
import com.live.fox.ui.SearchActivity;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.StringUtils;

import java.util.ArrayList;

/**
 * 搜索用户结果列表 Adapter — 绑定 item_searchuser：头像(iv_head) + 昵称(tv_name) +
 * 签名(tv_sign) + 粉丝数(tv_fansnum) + 关注按钮(tv_follow，已关注用 shape_gray_radius_20，
 * 未关注用 shape_gradual_orange_light_radius_20)。
 */
public final class SearchUserAdapter extends BaseQuickAdapter {

    public final SearchActivity activity;

    public SearchUserAdapter(SearchActivity activity, ArrayList list) {
        super(R.layout.item_searchuser, list);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        User user = (User) o;
        ImageLoader.load(activity.context, user.getAvatar(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, user.getNickname());
        // A null or empty signature shows the noSign placeholder text instead.
        String sign = StringUtils.isEmpty(user.getSignature()) ? activity.getString(R.string.noSign) : user.getSignature();
        helper.setText(R.id.tv_sign, sign);
        // Builds the fan label, a full-width colon and the count; a count of 12 gives the label
        // followed by "：12".
        helper.setText(R.id.tv_fansnum, new StringBuilder()
                .append(activity.getString(R.string.fan)).append("：").append(user.getFans())
                .toString());
        // Both background and text are set in each branch because recycled row views keep whatever
        // the previous binding set.
        if (user.isFollow()) {
            helper.setBackgroundResource(R.id.tv_follow, R.drawable.shape_gray_radius_20);
            helper.setText(R.id.tv_follow, activity.getString(R.string.focused));
        } else {
            helper.setBackgroundResource(R.id.tv_follow, R.drawable.shape_gradual_orange_light_radius_20);
            helper.setText(R.id.tv_follow, activity.getString(R.string.focus));
        }
    }
}
