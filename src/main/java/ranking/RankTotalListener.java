package ranking;

import com.live.fox.ui.rank.RankActivity;

/** The lists of the rank screen's board 4. */
public final class RankTotalListener extends RankBoardCallback {
    public RankTotalListener(RankActivity activity) {
        super(activity.typeFourFragments);
    }
}
