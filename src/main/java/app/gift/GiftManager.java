package app.gift;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Gift;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import api.ApiConfig;
import db.DatabaseHelper;
import net.jalvovia.HttpRequestHelper;

/** The room gifts: fetched from the config server, kept for the gift panel and mirrored into the gift table. */
public final class GiftManager {
    public final DatabaseHelper helper = DatabaseHelper.getInstance();
    public final List<Gift> gifts = new ArrayList<>();

    public static final class Holder {
        public static final GiftManager instance = new GiftManager();
    }

    /** Loads the gifts; onLoaded (may be null) runs once they are in. */
    public void loadGifts(Runnable onLoaded) {
        OkGo.<List<Gift>>get(ApiConfig.getBaseUrl() + "/config-client/config/gift").headers(HttpRequestHelper.buildHeaders())
                .execute(new JsonCallback<List<Gift>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<Gift> data) {
                        if (code != 0 || data == null) return;
                        gifts.clear();
                        gifts.addAll(data);
                        new GiftDbWriter(GiftManager.this, data).start();
                        if (onLoaded != null) onLoaded.run();
                    }
                });
    }

    public void loadGifts() {
        loadGifts(null);
    }
}
