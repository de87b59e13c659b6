/*
 * Shows one rank board: a horizontal row of period titles, a list of the first three entries and a
 * list of the rest. initData fills both lists from the rank detail endpoint. newInstance sets the
 * board type and its periods, and selectedPosition, which starts from the static selectedIndex,
 * picks the period. Both entry lists share click listeners of kind 10, and period taps go through
 * kind 1 on the titles adapter.
 */
package app.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.Rank;
import com.live.fox.data.entity.RankConfigBean;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.ui.mine.activity.UserDetailActivity;
import com.live.fox.ui.rank.rank2.PkRanksAdapter;
import com.live.fox.ui.rank.rank2.RanTitlesAdapter;
import com.live.fox.ui.rank.rank2.RankListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.DispatchListener;
import app.dialog.ItemClickDispatcher;
import holder.ResultWrapper;
import net.jalvovia.HttpRequestHelper;

/**
 * One board of the rank screen: its periods as titles over the board's list, the first three on top.
 * A visible row opens the user's live room while live, else the user.
 */
public class RankListFragment extends Fragment {
    /** The period selected when a board opens. */
    public static int selectedIndex = 0;
    public int type;
    public List<RankConfigBean.ChildrenDTO> children = new ArrayList<>();
    /**
     * Copied from the static selectedIndex when the fragment is built, so a later change to
     * selectedIndex only affects boards made afterwards.
     */
    public int selectedPosition = selectedIndex;
    private final PkRanksAdapter topAdapter = new PkRanksAdapter();
    private final RankListAdapter listAdapter = new RankListAdapter();

    public static RankListFragment newInstance(RankConfigBean board) {
        RankListFragment fragment = new RankListFragment();
        fragment.type = board.getType();
        // A board without periods keeps an empty list, and initData then asks for rankType 1.
        if (board.getChildren() != null) fragment.children = board.getChildren();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rank2_list, container, false);
        RecyclerView titles = root.findViewById(R.id.rv_titles);
        titles.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // Marks only the selected period as checked, so the title row highlights one entry; with
        // no periods nothing is marked.
        for (int i = 0; i < children.size(); i++) children.get(i).setCheck(i == selectedPosition);
        RanTitlesAdapter titlesAdapter = new RanTitlesAdapter(children);
        titlesAdapter.setOnItemClickListener(new ItemClickDispatcher(this, titlesAdapter, 1));
        titles.setAdapter(titlesAdapter);
        RecyclerView top = root.findViewById(R.id.rv_top);
        top.setLayoutManager(new LinearLayoutManager(requireContext()));
        top.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new DispatchListener(this, 10));
        RecyclerView list = root.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new DispatchListener(this, 10));
        initData();
        return root;
    }

    /** Empties the board while another period loads. */
    public void resetSelection() {
        topAdapter.setList(new ArrayList<>());
        listAdapter.setList(new ArrayList<>());
    }

    /** Loads the selected period of the board. */
    public void initData() {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("type", type);
        // Example: periods of types 1, 2 and 3 with selectedPosition 2 send rankType 3; an empty
        // period list sends 1.
        params.put("rankType", children.isEmpty() ? 1 : children.get(selectedPosition).getType());
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/fuse-client/rank/rank/detail"), params, new JsonCallback<List<Rank>>() {
            @Override
            public void onSuccess(int code, String msg, List<Rank> ranks) {
                // A reply that carries an error code, has no data or arrives after the fragment
                // left its activity changes nothing.
                if (code != 0 || ranks == null || !isAdded()) return;
                // Worked split: five ranks put entries 0 to 2 on top and 3 to 4 below; two ranks
                // all go on top and the lower list is emptied. Both halves are copied out of the
                // reply.
                topAdapter.setList(new ArrayList<>(ranks.subList(0, Math.min(3, ranks.size()))));
                listAdapter.setList(ranks.size() > 3 ? new ArrayList<>(ranks.subList(3, ranks.size())) : new ArrayList<>());
            }
        });
    }

    public void onRankItemClick(Rank rank) {
        // Hidden entries do nothing when tapped.
        if (rank == null || rank.getRankHidden() != 0) return;
        // A live id of 0 opens the user's detail by uid instead of a room.
        if (rank.getLiveId() == 0) {
            UserDetailActivity.start(requireContext(), rank.getUid());
            return;
        }
        // The room opens with an anchor built only from the entry's anchor id, live id, nickname
        // and avatar.
        Anchor anchor = new Anchor();
        anchor.setAnchorId(rank.getAnchorId());
        anchor.setLiveId(rank.getLiveId());
        anchor.setNickname(rank.getNickname());
        anchor.setAvatar(rank.getAvatar());
        ResultWrapper.getInstance().list.clear();
        PlayLiveActivity.start(requireContext(), anchor);
    }
}
