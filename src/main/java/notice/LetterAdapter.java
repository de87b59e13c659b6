/*
 * Binds each Letter into the received-chat row layout, showing its formatted timestamp, a fixed
 * avatar and its content with tappable links.
 */
package notice;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.Letter;
import com.live.fox.utils.DateUtils;

import java.util.List;

/** The system letters, each as a received message with its time, from the system's avatar; links in them open. */
public final class LetterAdapter extends BaseQuickAdapter<Letter, BaseViewHolder> {
    public LetterAdapter(List<Letter> letters) {
        super(R.layout.item_chat_receive, letters);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Letter letter) {
        holder.setVisible(R.id.chat_time, true)
                .setText(R.id.chat_time, DateUtils.formatTime(letter.getTimestamp()))
                .setImageResource(R.id.head_view, R.drawable.gfgg);
        TextView text = holder.getView(R.id.tv_text);
        // Mask 15 combines Linkify's web, email, phone and map flags; it is set before setText
        // because links are found when the text is set.
        text.setAutoLinkMask(15);
        text.setText(letter.getContent());
        // Without the link movement method, the detected links would be shown but would not
        // respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
