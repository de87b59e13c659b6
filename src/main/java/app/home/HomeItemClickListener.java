/*
 * Routes item taps of two home lists by kind. Kind 1 hands the tap to j_2. Any other kind starts
 * the tapped game: it checks login, posts the game's platform, the user's uid and the game id to
 * the start-game endpoint, and passes the reply to GameLaunchCallback.
 */
package app.home;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.data.entity.NewGamePlatformGameBean;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;

import java.util.HashMap;

import live.kotlin.code.ui.homegame.GameLaunchCallback;
import net.jalvovia.HttpRequestHelper;

/** kind 0: a game of the home row starts it; 1: a room of the grid opens it. */
public final class HomeItemClickListener implements OnItemClickListener {
    public final HomeLiveFragment fragment;
    public final int kind;

    public HomeItemClickListener(HomeLiveFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (kind == 1) {
            // A new j_2 is built on every tap with the fragment and 5.
            new j_2(fragment, 5).onItemClick(adapter, view, position);
            return;
        }
        // A signed-out user gets no request; checkLogin decides what they see instead.
        if (!UserManager.checkLogin(fragment.requireContext())) return;
        NewGamePlatformGameBean game = (NewGamePlatformGameBean) adapter.getItem(position);
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("gamePlatform", game.getGamePlatform());
        // Safe to dereference only because the login check above passed.
        params.put("uid", UserManager.getInstance().getUser().getUid());
        params.put("gameId", game.getGameId());
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/center/game/startGame"), params,
                new GameLaunchCallback(fragment.requireActivity(), 0));
    }
}
