/*
 * One period tab of a rank board. newInstance stores the board type and period both in fields and
 * in the arguments, and onCreate reads them back. setRanks shows at most the first ten entries.
 * RankBoardCallback matches lists to tabs by period. The "more" link opens RankDetaiActivity for
 * the same type and period.
 */
package ranking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.Rank;
import com.live.fox.ui.mine.activity.UserDetailActivity;
import com.live.fox.ui.rank.RankDetaiActivity;
import com.live.fox.ui.rank.rank2.PkRanksAdapter;

import java.util.List;

/** One period of a rank board: its leaders, a tap on one opens the user, and "more" opens the whole board. */
public class RankTabFragment extends Fragment {
    /**
     * Board type, passed to the detail screen as the "type" extra.
     */
    public int type;
    /**
     * Period number. It is the map key RankBoardCallback reads for this tab and the "rankType"
     * extra of the detail screen.
     */
    public int period;
    /**
     * Created together with the fragment, so setRanks works before the view exists.
     */
    private final PkRanksAdapter adapter = new PkRanksAdapter();

    public static RankTabFragment newInstance(int type, int period) {
        RankTabFragment fragment = new RankTabFragment();
        // Set directly as well, so the values are usable before onCreate runs.
        fragment.type = type;
        fragment.period = period;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("period", period);
        // Arguments survive when the system recreates the fragment; the fields set above do not.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field values serve as defaults when a key is absent.
            type = args.getInt("type", type);
            period = args.getInt("period", period);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rank_tab, container, false);
        RecyclerView list = root.findViewById(R.id.rv_rank);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            Rank rank = adapter.getItem(position);
            // Only entries with rankHidden 0 open the user; hidden entries ignore the tap.
            if (rank.getRankHidden() == 0) UserDetailActivity.start(requireContext(), rank.getUid());
        });
        root.findViewById(R.id.tv_more).setOnClickListener(v -> startActivity(
                new Intent(requireContext(), RankDetaiActivity.class).putExtra("type", type).putExtra("rankType", period)));
        return root;
    }

    public void setRanks(List<Rank> ranks) {
        // At most ten rows: 25 entries show indices 0 to 9, and 4 entries show all 4. A null list
        // keeps the current rows.
        if (ranks != null) adapter.setList(ranks.subList(0, Math.min(ranks.size(), 10)));
    }
}
