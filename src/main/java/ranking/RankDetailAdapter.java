package ranking;

import com.live.fox.data.entity.Rank;
import com.live.fox.ui.rank.RankContentAdapter;
import com.live.fox.ui.rank.RankDetaiActivity;

import java.util.List;

/** The rows of a rank board below its top three. */
public class RankDetailAdapter extends RankContentAdapter {
    public RankDetailAdapter(RankDetaiActivity activity, List<Rank> ranks) {
        setList(ranks);
    }
}
