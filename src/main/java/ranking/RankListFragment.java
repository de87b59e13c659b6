/*
 * One page of the anchor contributor pager. It inflates the shared rank tab layout and hides its
 * "more" link. It then lists whatever setRanks hands it through a PkRanksAdapter. Hidden entries
 * ignore taps.
 */
package ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseFragment;
import com.live.fox.data.entity.Rank;
import com.live.fox.ui.mine.activity.UserDetailActivity;
import com.live.fox.ui.rank.rank2.PkRanksAdapter;

import java.util.List;

/** One tab of an anchor's contributors (pageType 1 today, 2 the month); a visible one's row opens the user. */
public class RankListFragment extends BaseFragment {
    /**
     * Created together with the fragment, so setRanks can fill it even before onCreateView
     * attaches it to a list.
     */
    private final PkRanksAdapter adapter = new PkRanksAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rank_tab, container, false);
        // The shared layout's tv_more gets no action on this page, so it is hidden.
        rootView.findViewById(R.id.tv_more).setVisibility(View.GONE);
        RecyclerView list = rootView.findViewById(R.id.rv_rank);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            Rank rank = adapter.getItem(position);
            // Only entries with rankHidden 0 open the user detail screen.
            if (rank.getRankHidden() == 0) UserDetailActivity.start(requireContext(), rank.getUid());
        });
        return rootView;
    }

    public void setRanks(List<Rank> ranks) {
        // A null list keeps the rows already shown.
        if (ranks != null) adapter.setList(ranks);
    }
}
