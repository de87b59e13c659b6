package lottery;

import android.view.View;
import android.widget.AdapterView;

import com.live.fox.common.LiveRoomFragment;

import app.live.chat.GameCenterDialogFragment;

/** A lottery of the live room's strip: it becomes the selected one and the room's games open on it. */
public final class LotteryItemClickListener implements AdapterView.OnItemClickListener {
    public final LiveRoomFragment fragment;
    public final int kind;

    public LotteryItemClickListener(LiveRoomFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedIndex = position;
        new GameCenterDialogFragment(fragment.anchor.getLiveId()).show(fragment.getChildFragmentManager(), "games");
    }
}
