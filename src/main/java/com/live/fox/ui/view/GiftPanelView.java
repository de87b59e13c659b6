/*
 * Builds the panel from view_gift_panel and fills a four-column gift grid from GiftManager's
 * shared list, loading that list on the first show. A tap selects a gift, the count button opens a
 * list of preset counts, and the send button checks the balance before posting the gift. selected,
 * room and giftCount persist between shows. show must run before send, which returns early while
 * room is null. A successful send writes the new balance into the User and hides the panel.
 */
package com.live.fox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.Gift;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;

import app.gift.GiftManager;
import format.MoneyFormatter;
import net.jalvovia.HttpRequestHelper;

/**
 * The live room's gift panel: the gifts with their prices, the viewer's balance, how many to send
 * and the send button. A gift the balance does not cover offers a recharge instead.
 */
public class GiftPanelView extends LinearLayout {
    public final TextView balanceView;
    public final TextView countView;
    public PopupWindow countPopup;
    /**
     * Multiplies the price in the balance check and is sent as "count".
     */
    public int giftCount = 1;
    public GiftPanelListener listener;
    private final BaseQuickAdapter<Gift, BaseViewHolder> adapter;
    /**
     * Null until a gift is tapped; rows compare against it by identity when they are drawn.
     */
    private Gift selected;
    private Anchor room;

    /** A listener of the panel; it declares no methods of its own. */
    public interface GiftPanelListener {
    }

    public GiftPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_gift_panel, this, true);
        balanceView = findViewById(R.id.tv_balance);
        countView = findViewById(R.id.tv_gift_count);
        RecyclerView list = findViewById(R.id.rv_gift);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new BaseQuickAdapter<Gift, BaseViewHolder>(R.layout.item_gift) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, Gift gift) {
                ImageLoader.loadImage(getContext(), gift.getCover(), holder.getView(R.id.iv_gift));
                holder.setText(R.id.tv_gift_name, gift.getGname()).setText(R.id.tv_gift_price, String.valueOf(gift.getGoldCoin()));
                holder.itemView.setSelected(gift == selected);
            }
        };
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            selected = adapter.getItem(position);
            // Redraws every row, which clears the old highlight as well as setting the new one.
            adapter.notifyDataSetChanged();
        });
        countView.setOnClickListener(v -> showCounts());
        findViewById(R.id.tv_send_gift).setOnClickListener(v -> send());
    }

    /** Opens the panel for the room, with the gifts as loaded and the viewer's balance. */
    public void show(Anchor room) {
        this.room = room;
        setVisibility(VISIBLE);
        User user = UserManager.getInstance().getUser();
        balanceView.setText(MoneyFormatter.format(user.getGoldCoin()));
        // Loads only while the shared list is empty, and the callback fills the grid; later shows
        // reuse the list without a request.
        if (GiftManager.Holder.instance.gifts.isEmpty()) {
            GiftManager.Holder.instance.loadGifts(() -> adapter.setList(GiftManager.Holder.instance.gifts));
        } else {
            adapter.setList(GiftManager.Holder.instance.gifts);
        }
    }

    private void showCounts() {
        RecyclerView counts = new RecyclerView(getContext());
        counts.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<String, BaseViewHolder> countAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gift_count,
                Arrays.asList("1", "10", "66", "99", "188", "520", "1314")) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_count, item);
            }
        };
        countAdapter.setOnItemClickListener(new j_2(this, 18));
        counts.setAdapter(countAdapter);
        // Each call makes a new popup, sized to its content, focusable and dropped below the count
        // view.
        countPopup = new PopupWindow(counts, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        countPopup.showAsDropDown(countView);
    }

    private void send() {
        // There is nothing to send until a gift is tapped and show has set the room.
        if (selected == null || room == null) return;
        User user = UserManager.getInstance().getUser();
        // The cast makes the product a double, so it cannot wrap the way integer arithmetic could;
        // a price of 200 times 1314 needs 262800.
        if (user.getGoldCoin() < (double) selected.getGoldCoin() * giftCount) {
            // Outside PlayLiveActivity, a short balance just returns with no feedback.
            if (getContext() instanceof PlayLiveActivity) ((PlayLiveActivity) getContext()).showRecharge();
            return;
        }
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        // The request sends the room, the gift and the count, but not the price.
        params.put("liveId", room.getLiveId());
        params.put("gid", selected.getGid());
        params.put("count", giftCount);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-client/live/sendGift"), params, new JsonCallback<Double>() {
            @Override
            public void onSuccess(int code, String msg, Double balance) {
                // A non-zero code or a missing balance shows the server message and leaves the
                // panel open with its selection kept.
                if (code != 0 || balance == null) {
                    ToastUtils.show(msg);
                    return;
                }
                // Writes the returned balance into the User read before the request, then shows it
                // and hides the panel.
                user.setGoldCoin(balance);
                balanceView.setText(MoneyFormatter.format(balance));
                setVisibility(View.GONE);
            }
        });
    }
}
