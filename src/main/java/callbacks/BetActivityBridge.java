/*
 * Handles the reply to a lottery list request. On success it replaces the app-wide
 * CommonApp.gameTypes with a copy of the list, then opens the bet screen at the position of the
 * lottery whose name matches gameName. A failed reply only shows its message.
 */
package callbacks;

import android.content.Intent;

import com.live.fox.common.CommonApp;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.GameTypeBean;
import com.live.fox.ui.usdthome.HotGameAdapter;
import com.live.fox.ui.usdthome.cp.LotteryBetActivity;
import com.live.fox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** The lottery list, asked for when a hot lottery is not known yet: keeps it and opens the bet screen on the named one. */
public final class BetActivityBridge extends JsonCallback<List<GameTypeBean>> {
    private final HotGameAdapter adapter;
    private final String gameName;

    public BetActivityBridge(HotGameAdapter adapter, String gameName) {
        this.adapter = adapter;
        this.gameName = gameName;
    }

    @Override
    public void onSuccess(int code, String msg, List<GameTypeBean> data) {
        if (code != 0 || data == null) {
            ToastUtils.show(msg);
            return;
        }
        CommonApp.gameTypes = new ArrayList<>(data);
        for (int i = 0; i < data.size(); i++) {
            // Names are compared after trimming both sides, and the first match wins. If nothing
            // matches, the list is still stored but no screen opens.
            if (data.get(i).chinese.trim().equals(gameName.trim())) {
                Intent intent = new Intent(adapter.getContext(), LotteryBetActivity.class);
                intent.putExtra("Lottery Bet position", i);
                intent.putExtra("lottery game list", CommonApp.gameTypes);
                adapter.getContext().startActivity(intent);
                return;
            }
        }
    }
}
