/*
 * Shows one lottery game as a betting dialog inside a live room. withGame packs the room and game
 * into the arguments and registers the dialog in the room's list. onViewCreated reads those
 * arguments back, binds the views and sends three requests: the plays, the last draw and the open
 * issue. The plays come back grouped by kind into tabItems, one TabLayout tab per kind, and the
 * selected tab's plays fill tabAdapter. The chip and the picked plays live in the shared static
 * BetSlip holder, which this dialog reads when pricing and opening the cart and empties when its
 * view is destroyed. Subclasses supply listenToPlays and may change how a play counts as picked or
 * how the cart opens.
 */
package com.live.fox.ui.dialog.lottery;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.live.fox.R;
import com.live.fox.common.CommonLotteryDialog;
import com.live.fox.common.JsonCallback;
import com.live.fox.common.ListSuccessCallback;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.common.MinuteGameDialogHelper;
import com.live.fox.data.entity.LotteryBetEntity;
import com.live.fox.data.entity.cp.GetLotteryPowerBean;
import com.live.fox.data.entity.response.CpGameResultInfoVO;
import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.data.entity.response.MinuteTabItem;
import com.live.fox.data.entity.xusdt.QihaoBean;
import com.live.fox.ui.adapter.PrizeShowAdapter;
import com.live.fox.ui.dialog.ChipsDialogFragment;
import com.live.fox.ui.mine.activity.RechargeNewActivity;

import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import api.ApiConfig;
import app.dialog.HelpDialog;
import app.dialog.LhcHistoryDialog;
import app.dialog.LotteryHistoryDialogFragment;
import app.dialog.LotteryHistoryDialogFragment2;
import app.dialog.SscHistoryDialog;
import app.gift.BetSlip;
import app.presenter.CpGameResultView;
import app.presenter.ItemDataPresenter;
import mvp.BindPresenter;

/**
 * Base of the live room's lottery dialogs ("lottery bet key"): the open issue's countdown, the balance,
 * the last draw, the plays in one tab per kind (tabAdapter holds the current tab's plays), the
 * chip, the draw history, the rules and the bet cart.
 */
@BindPresenter(MinuteGameDialogHelper.class)
public abstract class GameBetDialog extends CommonLotteryDialog<MinuteGameDialogHelper> implements View.OnClickListener, CpGameResultView {
    /**
     * Read from the arguments in onViewCreated and null before that; every request below sends its
     * getName as "name".
     */
    public LiveGame currentGame;
    /**
     * Starts as an empty item and is replaced on each tab selection by the tabItems entry at the
     * tab's position.
     */
    public MinuteTabItem currentTab = new MinuteTabItem();
    /**
     * One entry per lottery kind, in the same order as the TabLayout's tabs, so a tab's position
     * indexes this list directly.
     */
    public final ArrayList<MinuteTabItem> tabItems = new ArrayList<>();
    /**
     * Lists the current tab's plays, swapped in by onTabSelected through setList, in a four-column
     * grid.
     */
    public final BaseQuickAdapter<MinuteTabItem, BaseViewHolder> tabAdapter = new BaseQuickAdapter<MinuteTabItem, BaseViewHolder>(R.layout.item_game_bet) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, MinuteTabItem item) {
            holder.setText(R.id.game_bet_item_title, item.getTitle())
                    .setText(R.id.game_bet_item_odds, item.getOdds());
            // The picked look comes from isPicked, so each subclass decides which flag marks a
            // play; notifyDataSetChanged is what redraws it.
            holder.itemView.setSelected(isPicked(item));
        }
    };
    public TextView playButton, betButton;
    private TabLayout tabs;
    private TextView chipView;
    private ImageView chipIcon;

    /** The dialog of game in the room liveId, kept in the room's dialog list. */
    static <T extends GameBetDialog> T withGame(T dialog, LiveGame game, long liveId) {
        LotteryBetEntity entity = new LotteryBetEntity();
        entity.setLiveId(liveId);
        entity.setChips(game);
        Bundle args = new Bundle();
        // onViewCreated reads the entity back under this same key, and the liveId stored here is
        // reused when the cart is opened.
        args.putParcelable("lottery bet key", entity);
        dialog.setArguments(args);
        // The dialog enters the room's static list when it is created, before it is ever shown.
        LiveRoomFragment.dialogFragments.add(dialog);
        return dialog;
    }

    /** Takes the taps on the plays. */
    protected abstract void listenToPlays();

    /**
     * By default a play counts as picked when its check flag is set.
     */
    protected boolean isPicked(MinuteTabItem item) {
        return item.check;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.DialogDefault);
        MinuteGameDialogHelper.styleDialog(dialog);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_game_bet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the dialog was built without arguments, so instances need to
        // come through withGame.
        betEntity = requireArguments().getParcelable("lottery bet key");
        currentGame = betEntity.getChips();
        ((TextView) view.findViewById(R.id.game_bet_title)).setText(currentGame.getChinese());
        countdownView = view.findViewById(R.id.tvCountDown);
        statusView = view.findViewById(R.id.tvCountDownT);
        goldCoinView = view.findViewById(R.id.tvGoldCoin);
        updateGoldCoin();
        RecyclerView prizes = view.findViewById(R.id.rvOpenPrize);
        prizes.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // Starts with an empty list, which showResults later replaces; the adapter also receives
        // the game's name.
        prizes.setAdapter(new PrizeShowAdapter(new ArrayList<>(), currentGame.getName()));
        RecyclerView plays = view.findViewById(R.id.game_bet_items);
        plays.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        plays.setAdapter(tabAdapter);
        // The subclass attaches its click handling to tabAdapter here, after the adapter is on the
        // grid.
        listenToPlays();
        tabs = view.findViewById(R.id.game_bet_tabs);
        // The listener is added before loadPlays fills the tabs. When TabLayout receives its first
        // tab it selects it and fires onTabSelected, so the first kind's plays appear without a
        // tap.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tab.getPosition() is valid as an index because loadPlays rebuilds the tabs from
                // tabItems in list order.
                currentTab = tabItems.get(tab.getPosition());
                tabAdapter.setList(currentTab.getBetItems());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        chipView = view.findViewById(R.id.tvCode);
        chipIcon = view.findViewById(R.id.ivCode_bg);
        // showChip writes into chipIcon and chipView, so it has to run after both are found.
        showChip();
        playButton = view.findViewById(R.id.game_bet_play);
        betButton = view.findViewById(R.id.rtvBet);
        // All six views share this dialog as their listener, and onClick tells them apart by id.
        for (View v : new View[]{chipView, chipIcon, playButton, betButton, view.findViewById(R.id.rtvRecharge), view.findViewById(R.id.tvOpen)}) {
            v.setOnClickListener(this);
        }
        // The three requests run independently and their replies can arrive in any order, so each
        // reply handler checks on its own whether the dialog is still added.
        loadPlays();
        requestGameResult();
        loadIssue();
    }

    /** The open issue: its countdown. */
    protected void loadIssue() {
        // Only the first issue in the reply is used, and its down_time starts the countdown. A
        // failing code, a null list or an empty list leaves the countdown untouched, with no
        // message.
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("name", currentGame.getName());
        HttpRequestHelper.postJson("", ApiConfig.getBaseUrl() + "/lottery-client/lottery/getissue/newList", params, new JsonCallback<List<QihaoBean>>() {
            @Override
            public void onSuccess(int code, String msg, List<QihaoBean> data) {
                if (isAdded() && code == 0 && data != null && !data.isEmpty()) startCountDown(data.get(0).down_time);
            }
        });
    }

    private void loadPlays() {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("name", currentGame.getName());
        HttpRequestHelper.postJson("", ApiConfig.getBaseUrl() + "/lottery-client/lottery/getLotteryPower", params, new JsonCallback<List<GetLotteryPowerBean>>() {
            @Override
            public void onSuccess(int code, String msg, List<GetLotteryPowerBean> data) {
                // The reply can arrive after the dialog has closed, and this guard keeps it from
                // touching detached views.
                if (!isAdded()) return;
                if (code != 0 || data == null) {
                    showToastTip(false, msg);
                    return;
                }
                // A LinkedHashMap keeps the kinds in the order they first appear. For plays of
                // kinds A, B, A it yields tab A with two plays, then tab B with one.
                LinkedHashMap<String, MinuteTabItem> byKind = new LinkedHashMap<>();
                for (GetLotteryPowerBean play : data) {
                    MinuteTabItem tab = byKind.get(play.getLotteryType());
                    if (tab == null) {
                        tab = new MinuteTabItem();
                        tab.setTitle(play.getLotteryType());
                        tab.setBetItems(new ArrayList<>());
                        byKind.put(play.getLotteryType(), tab);
                    }
                    // Each play becomes an item carrying its id as a string, its name as title,
                    // getLines as odds, its kind as type text and tab title, and the game's
                    // display name.
                    MinuteTabItem item = new MinuteTabItem();
                    item.setId(String.valueOf(play.getId()));
                    item.setTitle(play.getPlayName());
                    item.setOdds(play.getLines());
                    item.setType(play.getType());
                    item.setType_text(play.getLotteryType());
                    item.setType_text_show(currentGame.getChinese());
                    item.setTabTitle(play.getLotteryType());
                    tab.getBetItems().add(item);
                }
                // tabItems is refilled before any tab is added, because adding the first tab fires
                // onTabSelected, which indexes this list.
                tabItems.clear();
                tabItems.addAll(byKind.values());
                tabs.removeAllTabs();
                for (MinuteTabItem tab : tabItems) tabs.addTab(tabs.newTab().setText(tab.getTitle()));
            }
        });
    }

    public void requestGameResult() {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("name", currentGame.getName());
        ((ItemDataPresenter) dialogHelper.model).bindData(new ListSuccessCallback(dialogHelper), params);
    }

    @Override
    public void showResults(List<CpGameResultInfoVO> results) {
        // Only the newest result is shown. An empty or null list, or a null code, changes nothing.
        if (!isAdded() || results == null || results.isEmpty() || results.get(0).getCode() == null) return;
        ArrayList<Integer> numbers = new ArrayList<>();
        // The code is a comma-separated list, and each part is trimmed before parsing, so "3, 5,1"
        // becomes [3, 5, 1].
        for (String n : results.get(0).getCode().split(",")) numbers.add(Integer.parseInt(n.trim()));
        RecyclerView prizes = requireView().findViewById(R.id.rvOpenPrize);
        ((PrizeShowAdapter) prizes.getAdapter()).setList(numbers);
    }

    @Override
    public void showResultError(String message) {
        // Failures to fetch results appear only as a toast.
        showToastTip(false, message);
    }

    /** Shows the chosen chip and prices the picked plays at it. */
    protected void showChip() {
        // The shared bet slip's mode is the index into the chip list, so whatever mode is current
        // decides the chip.
        LiveGame chip = LiveGame.chipsVOS().get(BetSlip.BetSlipHolder.instance.mode);
        chipIcon.setImageResource(chip.resId);
        chipView.setText(chip.value);
        // Every play already in the slip takes the chip's value as its stake, so changing the chip
        // reprices the whole slip.
        for (MinuteTabItem item : BetSlip.BetSlipHolder.instance.selected.values()) item.betMoney = chip.value;
    }

    /** Opens the cart with the picked plays; false when nothing is picked or betting is closed. */
    protected boolean openCart() {
        // The checks run in order: closed betting, then an empty slip, then the balance. The first
        // that fails ends the method with false before any cart exists.
        if (isClosedWithTip()) return false;
        if (BetSlip.BetSlipHolder.instance.selected.isEmpty()) {
            showToastTip(false, getString(R.string.bet_item_less));
            return false;
        }
        if (!checkBalance()) return false;
        // Each opening builds a fresh entity for the same game and room, always with times set to
        // 1.
        LotteryBetEntity entity = new LotteryBetEntity();
        entity.setChips(currentGame);
        entity.setLiveId(betEntity.getLiveId());
        entity.setTimes(1);
        FCartDialogFragment cart = FCartDialogFragment.newInstance(entity);
        // After the cart reports a bet, the plays' picked state and the balance are redrawn here.
        cart.betListener = () -> {
            tabAdapter.notifyDataSetChanged();
            updateGoldCoin();
        };
        cart.show(getParentFragmentManager(), "FCartDialogFragment");
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rtvBet) {
            openCart();
        } else if (id == R.id.rtvRecharge) {
            RechargeNewActivity.start(requireActivity());
        } else if (id == R.id.tvCode || id == R.id.ivCode_bg) {
            // When the chips dialog closes, showChip re-reads the slip's mode and reprices the
            // picks. The isAdded check covers a dismissal that happens after this dialog is gone.
            ChipsDialogFragment chips = ChipsDialogFragment.newInstance(4);
            chips.setDismissListener(dialog -> {
                if (isAdded()) showChip();
            });
            chips.show(getParentFragmentManager(), ChipsDialogFragment.class.getSimpleName());
        } else if (id == R.id.game_bet_play) {
            HelpDialog.newInstance(currentGame.getPlayMethod(), currentGame.getChinese()).show(getParentFragmentManager(), HelpDialog.class.getSimpleName());
        } else if (id == R.id.tvOpen) {
            String name = currentGame.getName(), title = currentGame.getChinese();
            // The history dialog is chosen by game name: "jsks", "pk10" and "yflhc" each have
            // their own, and every other name, null included, falls to SscHistoryDialog because
            // the constants call equals.
            DialogFragment history = "jsks".equals(name) ? LotteryHistoryDialogFragment2.newInstance(name, title)
                    : "pk10".equals(name) ? LotteryHistoryDialogFragment.newInstance(name, title)
                    : "yflhc".equals(name) ? LhcHistoryDialog.newInstance(name, title)
                    : SscHistoryDialog.newInstance(name, title);
            history.show(getParentFragmentManager(), history.getClass().getSimpleName());
        }
    }

    @Override
    public void onPeriodEnd() {
        // Two seconds after a period ends, the new draw and the next issue are fetched, unless the
        // dialog has gone in the meantime.
        requireView().postDelayed(() -> {
            if (!isAdded()) return;
            requestGameResult();
            loadIssue();
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        // The bet slip is static and shared, so clearing it here means the next game dialog starts
        // with no picks and no stale stakes.
        BetSlip.BetSlipHolder.instance.clear();
        super.onDestroyView();
    }
}
