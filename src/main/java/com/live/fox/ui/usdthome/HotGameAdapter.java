/*
 * Shows hot game categories and starts games from them. convert binds each category's name and
 * image, then requests its game list and hands the row's container, icon, label and nested list to
 * a callback. openLotteryGame matches hot games against CommonApp.gameTypes and opens the lottery
 * bet screen, or fetches the lottery list first when nothing matched. startGame posts a start
 * request for the signed-in user.
 */
package com.live.fox.ui.usdthome;

import com.lzy.okgo.request.GetRequest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.common.CommonApp;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.data.entity.xusdt.GameTypeBean;
import com.live.fox.data.entity.xusdt.HotGameBean;
import com.live.fox.data.entity.xusdt.HotSonbean;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.cp.LotteryBetActivity;
import com.live.fox.utils.ImageLoader;
import com.lzy.okgo.OkGo;

import callbacks.BetActivityBridge;
import callbacks.CategoryGameCallback;
import callbacks.GameListPresenter;
import callbacks.StartGameCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiConfig;
import net.jalvovia.HttpRequestHelper;

public class HotGameAdapter extends BaseQuickAdapter<HotGameBean, BaseViewHolder> {
    public HotGameAdapter() {
        super(R.layout.item_hotgame);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull HotGameBean hotGameBean) {
        ImageView img = baseViewHolder.getView(R.id.ivgg);
        TextView tv_item_hotgame = baseViewHolder.getView(R.id.tv_item_hotgame);
        ImageView iv_cs_hotgame = baseViewHolder.getView(R.id.iv_cs_hotgame);
        TextView tv_cs_hotgame = baseViewHolder.getView(R.id.tv_cs_hotgame);
        LinearLayout ll_cs_hotgame = baseViewHolder.getView(R.id.ll_cs_hotgame);
        RecyclerView rcl_cs_hotgame = baseViewHolder.getView(R.id.rcl_cs_hotgame);
        tv_item_hotgame.setText(hotGameBean.name);
        ImageLoader.loadImage(getContext(), hotGameBean.img, img);
        // Both branches send the same getGames request for the row's id, and only the callback
        // differs, with categoryId 20000 going to CategoryGameCallback. A request goes out on
        // every bind, and the shared "gameMenu" tag lets OkGo cancel these requests together by
        // tag.
        if (hotGameBean.categoryId == 20000) {
            String hot = String.valueOf(hotGameBean.id);
            CategoryGameCallback callback = new CategoryGameCallback(this, ll_cs_hotgame, iv_cs_hotgame, tv_cs_hotgame, rcl_cs_hotgame);
            String url = ApiConfig.getBaseUrl() + "/center-client/center/game/getGames?id=" + hot;
            ((GetRequest) OkGo.get(url).tag("gameMenu"))
                    .headers(HttpRequestHelper.buildHeaders())
                    .execute(callback);
        } else {
            String hot = String.valueOf(hotGameBean.id);
            GameListPresenter callback = new GameListPresenter(this, ll_cs_hotgame, iv_cs_hotgame, tv_cs_hotgame, rcl_cs_hotgame);
            String url = ApiConfig.getBaseUrl() + "/center-client/center/game/getGames?id=" + hot;
            ((GetRequest) OkGo.get(url).tag("gameMenu"))
                    .headers(HttpRequestHelper.buildHeaders())
                    .execute(callback);
        }
    }

    /**
     * This method is static and takes the adapter for its context. Only the exact name "pk10" is
     * rewritten to "PK10" before matching.
     */
    public static void openLotteryGame(HotGameAdapter adapter, String gameName, List<HotSonbean> hotGameBeans) {
        if (gameName.equals("pk10")) {
            gameName = "PK10";
        }
        List<GameTypeBean> gameTypeBeans = new ArrayList<>();

        // Keeps the game types whose name equals a hot game's gameId, in hot-game order. gameIds
        // [a, b] against type names [b, a, c] give [a, b], and a gameId listed twice adds its type
        // twice.
        for (int i = 0; i < hotGameBeans.size(); i++) {
            for (int j = 0; j < CommonApp.gameTypes.size(); j++) {
                if (hotGameBeans.get(i).gameId.equals(CommonApp.gameTypes.get(j).name)) {
                    gameTypeBeans.add(CommonApp.gameTypes.get(j));
                }
            }
        }
        int position = 0;
        if (gameTypeBeans.size() > 0) {
            // Every type whose trimmed chinese name equals the trimmed game name starts
            // LotteryBetActivity with that index and the whole filtered list. If none match,
            // nothing opens.
            for (int i = 0; i < gameTypeBeans.size(); i++) {
                if (gameTypeBeans.get(i).chinese.trim().equals(gameName.trim())) {
                    position = i;
                    Intent intent = new Intent(adapter.getContext(), LotteryBetActivity.class);
                    intent.putExtra("Lottery Bet position", position);
                    intent.putExtra("lottery game list", (ArrayList<GameTypeBean>) gameTypeBeans);
                    adapter.getContext().startActivity(intent);
                }
            }

        } else {
            // With no matched types, the lottery list is fetched from the config host, and
            // BetActivityBridge receives the adapter and the game name.
            BetActivityBridge callback = new BetActivityBridge(adapter, gameName);
            String url = ApiConfig.getConfigUrl() + "/config-client/config/cp/listNew";
            ((GetRequest) OkGo.get(url).tag(""))
                    .headers(HttpRequestHelper.buildHeaders())
                    .execute(callback);
        }


    }

    public final void startGame(int id, String gamePlatform, String gameId) {
        // Returns before building anything when UrlBuilder has no base URL.
        if (UrlBuilder.getBaseUrl() == null)
            return;
        String uid = String.valueOf(UserManager.getInstance().getUser().getUid());
        StartGameCallback optionCallback = new StartGameCallback(this, id);
        String url = UrlBuilder.build(new StringBuilder(), "/center-client/center/game/startGame");
        // The JSON body carries the platform, the signed-in user's uid as a string and the game
        // id. It is posted with an empty tag, and StartGameCallback gets this adapter and the id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("gamePlatform", gamePlatform);
        params.put("uid", uid);
        params.put("gameId", gameId);
        HttpRequestHelper.postJson("", url, params, optionCallback);
    }
}
