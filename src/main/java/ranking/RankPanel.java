/*
 * A horizontal strip of at most three avatars. Each setRanks call rebuilds the children from the
 * list and replaces the click listener. A click anywhere on the strip opens a RankDialog with the
 * list and the given listener.
 */
package ranking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.fox.R;
import com.live.fox.data.entity.Rank;
import com.live.fox.utils.DensityUtils;
import com.live.fox.utils.ImageLoader;

import java.util.List;

import dialog.RankDialog;

/** The live room's top three contributors; a tap opens the whole contribution list. */
public class RankPanel extends LinearLayout {
    public interface OnRankClickListener {
        void onRankClick(Rank rank);
    }

    public RankPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setRanks(List<Rank> ranks, RankDialog.OnRankClickListener listener) {
        // Clearing first makes repeated calls replace the avatars rather than append to them.
        removeAllViews();
        // 28 dp converted to pixels, used as both the width and the height of each avatar.
        int size = DensityUtils.dp2px(getContext(), 28f);
        // The first min(3, size) entries: with 5 ranks only three avatars are added, and with an
        // empty list none are. The click listener below is still set in that case.
        for (Rank rank : ranks.subList(0, Math.min(3, ranks.size()))) {
            ImageView avatar = new ImageView(getContext());
            // rankHidden 0 loads the user's avatar; any other value shows the mystery picture.
            if (rank.getRankHidden() == 0) {
                ImageLoader.loadAvatar(getContext(), rank.getAvatar(), avatar);
            } else {
                avatar.setImageResource(R.drawable.ic_shenmi);
            }
            addView(avatar, new LayoutParams(size, size));
        }
        // The dialog receives the whole list, not only the three avatars shown.
        setOnClickListener(v -> new RankDialog(getContext(), ranks, listener).show());
    }
}
