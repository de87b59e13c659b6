package ranking;

import com.live.fox.ui.rank.RankActivity;

/** The lists of the rank screen's board 1. */
public final class RankTodayCallback extends RankBoardCallback {
    public RankTodayCallback(RankActivity activity) {
        super(activity.typeOneFragments);
    }
}
