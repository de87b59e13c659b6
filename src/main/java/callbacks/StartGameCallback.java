/*
 * Handles the server's reply to starting a hot game. On success it opens the game page full screen
 * with the forward URL and platform from the reply and the game type given at construction;
 * otherwise it shows the message.
 */
package callbacks;

import android.app.Activity;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.NewGameStartBean;
import com.live.fox.ui.game.GameFullWebViewActivity;
import com.live.fox.ui.usdthome.HotGameAdapter;
import com.live.fox.utils.ToastUtils;

import live.kotlin.code.entity.WebGame;

/** A hot game the server has started: opens its page full screen. */
public final class StartGameCallback extends JsonCallback<NewGameStartBean> {
    private final HotGameAdapter adapter;
    private final int gameType;

    public StartGameCallback(HotGameAdapter adapter, int gameType) {
        this.adapter = adapter;
        this.gameType = gameType;
    }

    @Override
    public void onSuccess(int code, String msg, NewGameStartBean data) {
        if (code != 0 || data == null) {
            ToastUtils.show(msg);
            return;
        }
        // The adapter's context must be an Activity for this cast to hold.
        GameFullWebViewActivity.start((Activity) adapter.getContext(), new WebGame(gameType, data.getForwardUrl(), data.getGamePlatform()));
    }
}
