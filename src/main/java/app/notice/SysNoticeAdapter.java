/*
 * Shows system notices in the incoming chat bubble layout: each row gets its formatted creation
 * time, a fixed avatar drawable and content with clickable links.
 */
package app.notice;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.SysNotice;
import com.live.fox.utils.DateUtils;

import java.util.ArrayList;

public final class SysNoticeAdapter extends BaseQuickAdapter {
    /**
     * Items must be SysNotice objects, because convert casts each one.
     */
    public SysNoticeAdapter(ArrayList arrayList) {
        super(R.layout.item_chat_receive, arrayList);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        SysNotice sysNotice = (SysNotice) obj;
        // The time view is made visible for every row.
        baseViewHolder.setVisible(R.id.chat_time, true);
        baseViewHolder.setText(R.id.chat_time, DateUtils.format(sysNotice.getCreateTime()));
        baseViewHolder.setImageResource(R.id.head_view, R.drawable.gfgg);
        // The auto link mask covers web, email, phone and map links. The movement method makes
        // those links clickable.
        ((TextView) baseViewHolder.getView(R.id.tv_text)).setAutoLinkMask(Linkify.ALL);
        // The mask is set before the text because a TextView applies autoLink when its text is
        // set.
        baseViewHolder.setText(R.id.tv_text, sysNotice.getContent());
        ((TextView) baseViewHolder.getView(R.id.tv_text)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
