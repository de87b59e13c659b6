/*
 * Fills one tab of a LiveRoomListFragment with the anchors the server returns. On success each
 * anchor becomes an AnchorSection, except the logged-in user's own room and rooms listed in
 * UserManager.hiddenLiveIds. The saved scroll state is then restored once, and the sections go to
 * the adapter under this callback's type.
 */
package app.notice;

import android.view.View;
import android.view.ViewGroup;

import app.clicks.ClickDispatcher;
import app.gift.AnchorSection;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Anchor;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.AdapterEmptyUtil;

import java.util.ArrayList;
import java.util.List;

public final class AnchorListCallback extends JsonCallback<List<Anchor>> {

    public final LiveRoomListFragment fragment;

    public final int type;

    public AnchorListCallback(LiveRoomListFragment liveRoomListFragment, int type) {
        this.fragment = liveRoomListFragment;
        this.type = type;
    }

    @Override // com.live.fox.common.JsonCallback
    public final void onSuccess(int code, String message, List<Anchor> data) {
        List<Anchor> list = (List) data;
        com.ethanhua.skeleton.RecyclerViewSkeletonScreen skeleton = fragment.skeleton;
        // The skeleton is assigned in onCreateView only after the request is sent, so it may still
        // be null here.
        if (skeleton != null) {
            skeleton.hide();
        }
        // Runs on every outcome, so the pull-to-refresh spinner stops even on failure.
        fragment.refreshLayout.finishRefresh();
        // A non-zero code, a null list or an empty list all show the empty view and leave the
        // adapter's data unchanged.
        if (code != 0 || list == null || list.isEmpty()) {
            AdapterEmptyUtil.showEmpty(fragment.recyclerView, fragment.adapter);
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (Anchor anchor : list) {
            anchor.setRoomType(0);
            AnchorSection anchorSection = new AnchorSection(anchor);
            // Each section is added first and removed again if it is excluded: three anchors whose
            // second is the user's own room leave two sections.
            arrayList.add(anchorSection);
            UserManager.getInstance().getClass();
            // leave out the user's own room and hidden rooms
            if (UserManager.isLoggedIn()) {
                UserManager.getInstance().getClass();
                if (UserManager.getInstance().getUser().getUid().longValue() == anchor.getUid()) {
                    arrayList.remove(anchorSection);
                    continue;
                }
            }
            if (UserManager.hiddenLiveIds.contains(anchor.getLiveId())) {
                arrayList.remove(anchorSection);
            }
        }
        if (fragment.layoutState != null && fragment.recyclerView.getLayoutManager() != null) {
            fragment.recyclerView.getLayoutManager().onRestoreInstanceState(fragment.layoutState);
            fragment.layoutState = null;
        }
        fragment.adapter.updateList(this.type, arrayList);
        // The footer is added only while the fragment is attached, when more than 10 sections
        // survive filtering, and when no footer exists yet, so repeated refreshes never stack
        // footers; 11 sections add one and 10 do not.
        if (fragment.isAdded() && arrayList.size() > 10 && fragment.adapter.getFooterLayout() == null) {
            ViewGroup viewGroup = (ViewGroup) fragment.recyclerView.getParent();
            View view = fragment.getLayoutInflater().inflate(R.layout.item_back_top, viewGroup, false);
            fragment.adapter.addFooterView(view);
            view.findViewById(R.id.back_to_top).setOnClickListener(new ClickDispatcher(this, 24));
        }
    }
}
