/*
 * newInstance stores the bet entity in the arguments, and onCreateView reads it back. It then
 * takes the picked plays from BetSlipHolder, fills missing stakes with the current chip and shows
 * the rows with their total. Taps on a stake area or the trash icon go to ChildClickHandler, and
 * onSelected redraws one row and the total after a stake changes. submit checks the total against
 * the user's coins, splits rows into single plays and hands them to dialogHelper. onRetry clears
 * the slip, tells betListener and closes.
 */
package com.live.fox.ui.dialog.lottery;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.common.CartPresenter;
import com.live.fox.data.entity.LotteryBetEntity;
import com.live.fox.data.entity.cp.CpBetBean;
import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.data.entity.response.MinuteTabItem;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ToastUtils;

import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.BaseBindingDialog;
import app.dialog.BetInputDialogFragment;
import app.dialog.ChildClickHandler;
import app.gift.BetSlip;
import app.presenter.RetryView;
import mvp.BindPresenter;

/**
 * The bet cart of a live-room game ("lottery bet key"): the picked plays with their stakes, each
 * changeable or removable, the total, and the bet. Fish-prawn-crab plays are shown one row per kind.
 */
@BindPresenter(CartPresenter.class)
public class FCartDialogFragment extends BaseBindingDialog<CartPresenter> implements RetryView, BetInputDialogFragment.SelectionListener {
    public long lastClickTime;
    /**
     * Set from the entity's game name. It changes how BetSlipHolder groups items and how submit
     * splits titles.
     */
    public boolean fishShrimpCrab;
    public BetListener betListener;
    public final BaseQuickAdapter<MinuteTabItem, BaseViewHolder> adapter = new BaseQuickAdapter<MinuteTabItem, BaseViewHolder>(R.layout.item_cart) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, MinuteTabItem item) {
            // The title shows the play type text before the play, and the stake shows the amount
            // and multiple, e.g. 10 x2.
            holder.setText(R.id.cart_title, item.type_text_show + " " + item.getTitle())
                    .setText(R.id.cart_odds, item.getOdds())
                    .setText(R.id.cart_money, item.betMoney + " x" + item.mutiple);
        }
    };
    private LotteryBetEntity entity;
    private TextView totalView;

    /** Told once the bet has been placed. */
    public interface BetListener {
        void onBetPlaced();
    }

    public static FCartDialogFragment newInstance(LotteryBetEntity entity) {
        FCartDialogFragment fragment = new FCartDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("lottery bet key", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog uses the DialogDefault style, and CartPresenter configures it.
        Dialog dialog = new Dialog(requireContext(), R.style.DialogDefault);
        CartPresenter.configureCartDialog(dialog);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_cart, container, false);
        // This needs the arguments set by newInstance; without them entity is null.
        entity = requireArguments().getParcelable("lottery bet key");
        fishShrimpCrab = "yuxx".equals(entity.getChips().getName());
        // The chip value comes from the chip list at BetSlipHolder's mode, so mode must be a valid
        // index.
        String chip = LiveGame.chipsVOS().get(BetSlip.BetSlipHolder.instance.mode).value;
        List<MinuteTabItem> items = BetSlip.BetSlipHolder.instance.getItems(fishShrimpCrab);
        for (MinuteTabItem item : items) {
            // Only rows without a stake take the chip, so stakes already set are kept when the
            // cart reopens.
            if (item.betMoney == null) item.betMoney = chip;
        }
        RecyclerView list = view.findViewById(R.id.cart_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        adapter.setList(items);
        // Both the stake area and the trash icon report to ChildClickHandler with code 1.
        adapter.addChildClickViewIds(R.id.rrl, R.id.ivTrash);
        adapter.setOnItemChildClickListener(new ChildClickHandler(this, 1));
        totalView = view.findViewById(R.id.cart_total);
        view.findViewById(R.id.cart_submit).setOnClickListener(v -> submit());
        // The total is shown once the rows are in the list.
        refreshTotal();
        return view;
    }

    public void refreshTotal() {
        // calculateBetTotal yields the total as text, and submit parses that same text as a
        // number.
        totalView.setText(CartPresenter.calculateBetTotal(adapter.getData()));
    }

    private void submit() {
        // A total above the user's coins stops the bet with a toast, while an equal total is
        // allowed. For example, 120 against 100 coins stops, and 100 against 100 goes on.
        if (Double.parseDouble(CartPresenter.calculateBetTotal(adapter.getData())) > UserManager.getInstance().getUser().getGoldCoin()) {
            showToastTip(false, getString(R.string.lessGoldCoin));
            return;
        }
        ArrayList<CpBetBean> plays = new ArrayList<>();
        for (MinuteTabItem item : adapter.getData()) {
            // A fish-prawn-crab row holds all the picked symbols of its kind.
            for (String num : fishShrimpCrab ? item.getTitle().split(",") : new String[]{item.getTitle()}) {
                // For example, a fish row titled "1,3" with stake "10" and multiple 2 gives two
                // plays, 1 and 3, each with money 20. Other games keep the whole title as one
                // play.
                CpBetBean bet = new CpBetBean();
                bet.num = num;
                bet.notes = 1;
                bet.type = item.type;
                bet.type_text = item.type_text;
                // betMoney must be an integer string, since parseInt throws on text such as 10.5.
                bet.money = Integer.parseInt(item.betMoney) * item.mutiple;
                plays.add(bet);
            }
        }
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("betFrom", "live");
        params.put("liveId", entity.getLiveId());
        params.put("lotteryName", entity.getChips().getName());
        // Times below 1 are sent as 1, so 0 becomes 1.
        params.put("times", Math.max(1, entity.getTimes()));
        params.put("isHemai", 0);
        params.put("isStop", 0);
        params.put("playNum", plays);
        dialogHelper.submitBet(params);
    }

    @Override
    public void onSelected(int position) {
        // Only the changed row is redrawn, then the total is recomputed over all rows.
        adapter.notifyItemChanged(position);
        refreshTotal();
    }

    @Override
    public void onRetry() {
        ToastUtils.show(getString(R.string.xizhsss));
        // The slip is cleared before the listener is told, so the listener already sees an empty
        // slip.
        BetSlip.BetSlipHolder.instance.clear();
        if (betListener != null) betListener.onBetPlaced();
        dismiss();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
        // Errors are shown as a failure toast.
        showToastTip(false, message);
    }
}
