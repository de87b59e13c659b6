/*
 * Shared response handler for the rank screen's boards. Each subclass passes in one board's tab
 * fragments, and each tab takes the list stored under its period as a string key, e.g. period 2
 * reads key "2".
 */
package ranking;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Rank;

import java.util.List;
import java.util.Map;

/** Hands a board's lists, keyed by period, to the board's tabs. */
public abstract class RankBoardCallback extends JsonCallback<Map<String, List<Rank>>> {
    private final RankTabFragment[] tabs;

    RankBoardCallback(RankTabFragment[] tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onSuccess(int code, String msg, Map<String, List<Rank>> lists) {
        if (code != 0 || lists == null) return;
        // Tabs whose period has no key receive null, which RankTabFragment.setRanks ignores.
        for (RankTabFragment tab : tabs) tab.setRanks(lists.get(String.valueOf(tab.period)));
    }
}
