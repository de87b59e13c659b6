/*
 * Binds one audience member per row: an avatar, a styled name line that carries level, user info
 * and badges, and an ID line. Members whose roomHide is not 0 get a fixed drawable and a localized
 * placeholder name instead of their own avatar and nickname.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.User;
import com.live.fox.utils.ChatSpanUtils;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.SpanUtils;
import com.live.fox.utils.AppContext;

import java.util.ArrayList;

public final class AudienceListAdapter extends BaseQuickAdapter {
    /**
     * Gives the activity and context for image loading and span building; requireActivity and
     * requireContext throw if the fragment is detached when a row binds.
     */
    public final AudienceDialogFragment fragment;

    public AudienceListAdapter(AudienceDialogFragment fragment, ArrayList arrayList) {
        super(R.layout.item_liveroom_audiencelist, arrayList);
        this.fragment = fragment;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        User user = (User) item;
        // Any roomHide other than 0 hides the real avatar, not only the value 1.
        ImageLoader.load(fragment.requireActivity(), user.roomHide == 0 ? user.getAvatar() : Integer.valueOf(R.drawable.ic_shenmi), (ImageView) baseViewHolder.getView(R.id.iv_));
        Context requireContext = fragment.requireContext();
        SpanUtils spanUtils = new SpanUtils();
        // The trailing space is added only in the hidden-name branch; a visible nickname is
        // appended without it.
        spanUtils.append(user.roomHide == 0 ? user.getNickname() : AppContext.getContext().getResources().getString(R.string.mysteriousMan) + " ");
        ChatSpanUtils.appendUserLevel(spanUtils, user.getUserLevel(), requireContext);
        ChatSpanUtils.appendUserInfo(spanUtils, user, requireContext);
        ChatSpanUtils.appendBadges(spanUtils, user.getBadgeList());
        // The spannable field is read only after create() has assembled the appended parts.
        spanUtils.create();
        baseViewHolder.setText(R.id.tv_name, spanUtils.spannable);
        // A non-null vipUid takes priority over getUid; for example vipUid "888" shows "ID:888"
        // whatever getUid returns.
        if (user.vipUid != null) {
            baseViewHolder.setText(R.id.tv_uid, "ID:" + user.vipUid);
            return;
        }
        baseViewHolder.setText(R.id.tv_uid, "ID:" + user.getUid());
    }
}
