package ranking;

import com.live.fox.ui.rank.RankActivity;

/** The lists of the rank screen's board 2. */
public final class RankYesterdayCallback extends RankBoardCallback {
    public RankYesterdayCallback(RankActivity activity) {
        super(activity.typeTwoFragments);
    }
}
