/*
 * Shows a two-column grid of live rooms for the type passed as the "arg_type" argument.
 * onCreateView builds the grid and adapter, wires the scroll, click and refresh listeners,
 * requests the list with an AnchorListCallback and shows a loading skeleton until it answers.
 * openAnchor starts PlayLiveActivity through the result launcher, first saving the grid's scroll
 * state in layoutState so that the next list update can restore it.
 */
package app.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.jalvovia.AgentApi;
import app.callback.DispatchListener;
import decoration.SpaceItemDecoration;
import com.live.fox.utils.DensityUtils;
import app.chat.ChatPopupCopyListener;

import com.live.fox.R;
import com.live.fox.common.BaseFragment;
import com.live.fox.ui.home.LiveListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class LiveRoomListFragment extends BaseFragment {
    public static final int DEFAULT_TYPE;
    public LiveListAdapter adapter;
    public int liveType;
    /**
     * Non-null from openAnchor until the next successful AnchorListCallback applies and clears it;
     * ChatScrollListener keeps it updated in the meantime.
     */
    public Parcelable layoutState;
    /**
     * Registered at field initialization because the activity result API requires registration
     * before the fragment is created; results go to a ChatPopupCopyListener.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ChatPopupCopyListener(this, 28));
    public com.ethanhua.skeleton.RecyclerViewSkeletonScreen skeleton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_live_room_list, viewGroup, false);
        this.rootView = inflate;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, liveType stays 0.
            this.liveType = arguments.getInt("arg_type");
        }
        this.refreshLayout = (SmartRefreshLayout) this.rootView.findViewById(R.id.home_live_room_refreshLayout);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.home_live_room_list);
        // Two spans, orientation 1 (vertical), not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 2, 1, false);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(requireActivity(), 4.0f)));
        this.adapter = new LiveListAdapter(new ArrayList());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new ChatScrollListener(this));
        this.adapter.setOnItemClickListener(new com.google.android.exoplayer2.analytics.j_2(this, 4));
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new DispatchListener(this, 22));
        int type = this.liveType;
        // The request goes out before the skeleton exists, which is why AnchorListCallback
        // null-checks it.
        AgentApi.getLiveList(type, new AnchorListCallback(this, type));
        com.ethanhua.skeleton.RecyclerViewSkeletonScreen.Builder builder = new com.ethanhua.skeleton.RecyclerViewSkeletonScreen.Builder(this.recyclerView);
        builder.adapter(this.adapter);
        builder.load(R.layout.item_live_loading);
        this.skeleton = builder.show();
        return this.rootView;
    }

    static {
        DEFAULT_TYPE = 0;
    }

    /** Opens a room of the grid (an advert opens its link); the player can swipe through the grid's other rooms. */
    public void openAnchor(com.live.fox.data.entity.Anchor anchor, boolean fromList) {
        // When checkLogin returns false, nothing more happens here.
        if (!com.live.fox.manager.UserManager.checkLogin(requireContext())) return;
        // An advert opens its link only when the link is non-empty, and it never reaches the
        // player.
        if (anchor.getIsAd() == 1) {
            if (!android.text.TextUtils.isEmpty(anchor.getAdJumpUrl())) format.MoneyFormatter.openUrl(requireContext(), anchor.getAdJumpUrl());
            return;
        }
        // The shared list is cleared on every open, so with fromList false the player gets an
        // empty list.
        holder.ResultWrapper.getInstance().list.clear();
        for (app.gift.AnchorSection section : adapter.getData()) {
            // Only non-header, non-advert sections are copied, in grid order: header, advert, A, B
            // gives [A, B].
            if (fromList && !section.isHeader() && section.anchor.getIsAd() == 0) holder.ResultWrapper.getInstance().list.add(section.anchor);
        }
        layoutState = recyclerView.getLayoutManager().onSaveInstanceState();
        launcher.launch(new Intent(getContext(), com.live.fox.ui.live.PlayLiveActivity.class).putExtra("currentAnchor", anchor));
    }
}
