package app.callback2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.live.fox.LiveLotteryFragment;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;

/** The layer over a room's video: the room's controls, and a swipe away from them shows the bare video with its watermark. */
public class LivePlayerHost extends Fragment {
    public final LiveRoomFragment liveFragment = new LiveLotteryFragment();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_live_player_host, container, false);
        pager.setAdapter(new PlayerPagerAdapter(this, getChildFragmentManager()));
        pager.setCurrentItem(1, false);
        return pager;
    }
}
