/*
 * Fills the full rank board screen from the response. The refresh spinner is stopped first, then
 * the activity's rankList is replaced. The three podium slots take the first three entries and the
 * adapter takes the rest. Empty slots are blanked, and hidden entries show the mystery avatar and
 * name instead of the user's.
 */
package ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Rank;
import com.live.fox.ui.rank.RankDetaiActivity;
import com.live.fox.utils.ImageLoader;

import java.util.List;

/** A rank board: the first three go to the podium, the rest to the list. */
public final class RankDetailCallback extends JsonCallback<List<Rank>> {
    public final RankDetaiActivity activity;

    public RankDetailCallback(RankDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, List<Rank> ranks) {
        // Called before the checks, so the pull-to-refresh spinner also ends when the response is
        // rejected.
        activity.refreshLayout.finishRefresh();
        if (code != 0 || ranks == null) return;
        // Clear then addAll replaces the contents while keeping the same list object the activity
        // holds.
        activity.rankList.clear();
        activity.rankList.addAll(ranks);
        ImageView[] avatars = {activity.rank1Image, activity.rank2Image, activity.rank3Image};
        TextView[] names = {activity.rank1NameText, activity.rank2NameText, activity.rank3NameText};
        TextView[] values = {activity.rank1ValueText, activity.rank2ValueText, activity.rank3ValueText};
        // Slots past the end of the list are cleared. With 2 ranks, slot index 2 gets an invisible
        // avatar and empty texts.
        for (int i = 0; i < 3; i++) {
            boolean filled = i < ranks.size();
            // INVISIBLE rather than GONE, so an empty podium slot keeps its space.
            avatars[i].setVisibility(filled ? View.VISIBLE : View.INVISIBLE);
            if (!filled) {
                names[i].setText("");
                values[i].setText("");
                continue;
            }
            Rank rank = ranks.get(i);
            // Any non-zero rankHidden marks the entry as hidden.
            boolean hidden = rank.getRankHidden() != 0;
            if (hidden) avatars[i].setImageResource(R.drawable.ic_shenmi);
            else ImageLoader.loadAvatar(activity, rank.getAvatar(), avatars[i]);
            names[i].setText(hidden ? activity.getString(R.string.mysteriousMan) : rank.getNickname());
            values[i].setText(String.valueOf(rank.getRankValue()));
        }
        // subList from index 3 skips the podium entries. With 3 or fewer entries, the list gets an
        // empty ArrayList.
        activity.adapter.setList(ranks.size() > 3 ? ranks.subList(3, ranks.size()) : new java.util.ArrayList<>());
        // The bottom layout is made visible only on a successful response.
        activity.bottomRankLayout.setVisibility(View.VISIBLE);
    }
}
