package ranking;

import com.live.fox.ui.rank.RankActivity;

/** The lists of the rank screen's board 3. */
public final class RankMonthListener extends RankBoardCallback {
    public RankMonthListener(RankActivity activity) {
        super(activity.typeThreeFragments);
    }
}
