/*
 * Receives the game list reply for GameListDialog. Code 0 replaces the adapter's data with the
 * list; any other code shows msg as a toast. A non-null list is first logged as JSON after the
 * code and message.
 */
package app.dialog;

import com.google.gson.Gson;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Game;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ToastUtils;

import java.util.List;

/**
 * 游戏列表请求回调
 */
public final class GameListCallback extends JsonCallback<List<Game>> {
    public final GameListDialog owner;

    public GameListCallback(GameListDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onSuccess(int code, String msg, List<Game> data) {
        List<Game> list = (List<Game>) data;
        if (list != null) {
            LogUtils2.log(code + "," + msg + "," + new Gson().toJson(list));
        }
        if (code == 0) {
            // With code 0, a null list is passed to setNewData unchanged.
            owner.adapter.setNewData(list);
        } else ToastUtils.show(msg);
    }
}
