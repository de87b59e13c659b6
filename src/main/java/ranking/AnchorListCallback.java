/*
 * Fills an anchor's two contributor tabs from one response map. Key "1" goes to the today fragment
 * and key "2" to the month fragment. A non-zero code or a null map leaves both tabs unchanged.
 */
package ranking;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Rank;
import com.live.fox.ui.rank.AnchorRankActivity;

import java.util.List;
import java.util.Map;

/** An anchor's contributors: today's and the month's list go to their tabs. */
public final class AnchorListCallback extends JsonCallback<Map<String, List<Rank>>> {
    public final AnchorRankActivity activity;

    public AnchorListCallback(AnchorRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, Map<String, List<Rank>> lists) {
        if (code != 0 || lists == null) return;
        // A key missing from the map passes null to that tab.
        activity.todayFragment.setRanks(lists.get("1"));
        activity.monthFragment.setRanks(lists.get("2"));
    }
}
