/*
 * A bottom-sheet style dialog for a dice lottery game inside a live room: it reads the game and
 * live id from its arguments, shows the latest draw, the chosen chip and the odds grid, and turns
 * taps on odds cells into entries in the shared BetSlip singleton. onViewCreated must run first;
 * it dismisses when the arguments are incomplete, otherwise it fires the draw-result request and a
 * POST for the odds and starts the countdown. Draw results come back through showResults, which
 * keeps rescheduling the single refreshRunnable on tvOpen while the newest draw code is unchanged,
 * within the retryCount budget. onDestroyView cancels those posts and empties the slip.
 */
package com.live.fox.ui.dialog.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mvp.BindPresenter;

import com.live.fox.R;
import com.live.fox.common.CommonApp;
import com.live.fox.common.CommonLotteryDialog;
import com.live.fox.common.ListSuccessCallback;
import com.live.fox.common.MinuteGameDialogHelper;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.LotteryBetEntity;
import com.live.fox.data.entity.cp.CpFactory;
import com.live.fox.data.entity.cp.GetLotteryPowerBean;
import com.live.fox.data.entity.response.CpGameResultInfoVO;
import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.data.entity.response.MinuteTabItem;
import com.live.fox.manager.AppIMManager;
import com.live.fox.ui.adapter.PrizeShowAdapter;
import com.live.fox.ui.dialog.ChipsDialogFragment;
import com.live.fox.ui.mine.activity.RechargeNewActivity;
import com.live.fox.utils.StringUtils;
import com.live.fox.utils.ImageLoader;

import app.dialog.LotteryHistoryDialogFragment;
import app.dialog.HelpDialog;
import app.dialog.HistoryPageFragment;
import app.dialog.LotteryHistoryDialogFragment2;
import app.dialog.LhcHistoryDialog;
import app.dialog.SscHistoryDialog;

import lottery.RefreshRunnable;
import lottery.ChipDismissListener;
import lottery.LotteryPowerCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.presenter.ItemDataPresenter;
import app.presenter.CpGameResultView;

import net.jalvovia.HttpRequestHelper;

import app.gift.BetSlip;

import app.chat.ChatPopupCopyListener;

import com.live.fox.utils.DensityUtils;

import api.ApiConfig;

/**
 * 骰子游戏
 */
@BindPresenter(MinuteGameDialogHelper.class)
public class SeDieGameDialogFragment extends CommonLotteryDialog<MinuteGameDialogHelper> implements View.OnClickListener, CpGameResultView {

    public static final int MAX_LENGTH_ANCHOR = 0;
    /**
     * Holds the sorted pieces of the newest draw code, shown in a horizontal list.
     */
    public PrizeShowAdapter prizeAdapter;
    public TextView tvCode;
    /**
     * Chip image; updateCodeView resizes it by how many digits the chip value has.
     */
    public ImageView ivCodeBg;
    /**
     * Besides opening the history dialog, this view is the handler every delayed refreshRunnable
     * post goes through, so cancelling on it cancels them all.
     */
    public TextView tvOpen;
    public String gameName;
    /**
     * Last accepted draw list; showResults compares only element 0 against new data.
     */
    public List<CpGameResultInfoVO> gameResults;
    public List<GetLotteryPowerBean> lotteryPowers;
    /**
     * Time of the last accepted bet click, for the one-second throttle in onClick.
     */
    public long lastBetTime;
    //骰子重试次数
    public int retryCount = 3;
    /**
     * True only when the game name is js11 or jx11; passed to BetSlip.getItems in updateCodeView.
     */
    public boolean isBetting;
    public LiveGame currentGame;
    /**
     * Reused list: cleared and refilled from the newest draw code, then handed to prizeAdapter.
     */
    public final ArrayList codes = new ArrayList();
    /**
     * One shared instance, so removeCallbacks in onDestroyView drops every pending post, whichever
     * method scheduled it.
     */
    public final RefreshRunnable refreshRunnable = new RefreshRunnable(this, 1);
    /**
     * 赔率列表初始化时保存view 便于赔率更新时刷新
     */
    public final ArrayList<View> betItemViews = new ArrayList<>();
    public final ArrayList<TextView> countdownViews = new ArrayList<>();
    public final ArrayList<TextView> bonusViews = new ArrayList<>();

    /**
     * Wraps the game and live id in a LotteryBetEntity under the key that onViewCreated reads
     * back, and adds the fragment to the static LiveRoomFragment.dialogFragments list before
     * returning it.
     */
    public static SeDieGameDialogFragment newInstance(
            LiveGame clipped, long liveId) {
        SeDieGameDialogFragment fragment = new SeDieGameDialogFragment();
        Bundle args = new Bundle();
        LotteryBetEntity entity = new LotteryBetEntity();
        entity.setLiveId(liveId);
        entity.setChips(clipped);
        args.putParcelable("lottery bet key", entity);
        fragment.setArguments(args);
        LiveRoomFragment.dialogFragments.add(fragment);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The base style is applied first, then the MinuteGameDialogHelper in dialogHelper adjusts
        // the same Dialog.
        Dialog dialog = new Dialog(requireContext(), R.style.DialogDefault);
        dialogHelper.styleDialog(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_se_die, container, false);
    }

    /**
     * Click listeners are wired before the argument checks, but a missing bundle, entity or game
     * dismisses and returns before any network request or countdown starts.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvOpenPrize = view.findViewById(R.id.rvOpenPrize);
        countdownView = view.findViewById(R.id.tvCountDown);
        statusView = view.findViewById(R.id.tvCountDownT);
        tvOpen = view.findViewById(R.id.tvOpen);
        ImageView ivWanfa = view.findViewById(R.id.ivWanfa);
        tvOpen.setOnClickListener(this);
        ivWanfa.setOnClickListener(this);
        goldCoinView = view.findViewById(R.id.tvGoldCoin);
        updateGoldCoin();
        TextView tvGameTitle = view.findViewById(R.id.tvGameTitle);
        tvCode = view.findViewById(R.id.tvCode);
        ivCodeBg = view.findViewById(R.id.ivCode_bg);
        tvCode.setOnClickListener(this);
        ivCodeBg.setOnClickListener(this);
        ImageView ivCp = view.findViewById(R.id.ivCp);
        titleView = view.findViewById(R.id.rtvBet);
        titleView.setOnClickListener(this);
        view.findViewById(R.id.rtvRecharge).setOnClickListener(this);
        if (null == getArguments()) {
            dismiss();
            return;
        }
        betEntity = getArguments().getParcelable("lottery bet key");
        if (null == betEntity) {
            dismiss();
            return;
        }
        currentGame = betEntity.getChips();
        if (null == currentGame) {
            dismiss();
            return;
        }
        gameName = currentGame.getName();
        // An empty icon URL falls back to the drawable resource stored on the game.
        if (TextUtils.isEmpty(currentGame.getIcon())) {
            ivCp.setImageResource(currentGame.resId);
        } else {
            ImageLoader.loadImage(requireContext(), currentGame.getIcon(), ivCp);
        }
        // Static field, so the title is shared by every MinuteTabItem user, not just this dialog.
        MinuteTabItem.lotteryTitle = currentGame.getChinese();
        tvGameTitle.setText(currentGame.getChinese());
        isBetting = "js11".equals(currentGame.getName()) || "jx11".equals(currentGame.getName());
        prizeAdapter = new PrizeShowAdapter(new ArrayList<>(), gameName);
        rvOpenPrize.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvOpenPrize.setAdapter(prizeAdapter);
        updateCodeView();
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("name", gameName);
        requestGameResult();
        LotteryPowerCallback lotteryPowerCallback = new LotteryPowerCallback(this, view);
        //获取赔率
        String lotteryPowerUrl = ApiConfig.getBaseUrl() + "/lottery-client/lottery/getLotteryPower";
        lotteryPowerCallback.setUrlTag("tgcp_live");
        HashMap<String, Object> lotteryPowerparams = HttpRequestHelper.buildParams();
        lotteryPowerparams.put("name", "sd");
        HttpRequestHelper.postJson("", lotteryPowerUrl, lotteryPowerparams, lotteryPowerCallback);

        // Three-minute games take the shared three-minute countdown value; all others take the
        // one-minute value.
        startCountDown(null != betEntity && betEntity.isThreeMinute() ? LiveRoomFragment.threeMinuteCountDown : LiveRoomFragment.minuteCountDown);
    }

    /**
     * Sends the game name to the helper's model, cast to ItemDataPresenter, with a
     * ListSuccessCallback built around the helper that receives the reply.
     */
    public final void requestGameResult() {
        long now = System.currentTimeMillis();
        if ((now - 0L) > 3000) {
            HashMap<String, Object> params = HttpRequestHelper.buildParams();
            params.put("name", gameName);
            MinuteGameDialogHelper helper = dialogHelper;
            ((ItemDataPresenter) helper.model).bindData(new ListSuccessCallback(helper), params);
        }
    }

    /**
     * Returns while detached because requireActivity below would throw. The chip shown is the
     * entry of LiveGame.chipsVOS at the BetSlip's mode index; its value string sets both the label
     * and the icon size.
     */
    public final void updateCodeView() {
        if (!isAdded()) {
            return;
        }
        List<LiveGame> chips = LiveGame.chipsVOS();
        BetSlip betSlip = BetSlip.BetSlipHolder.instance;
        ivCodeBg.setImageResource(chips.get(betSlip.mode).resId);
        String chipValue = String.valueOf(LiveGame.chipsVOS().get(betSlip.mode).value);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCodeBg.getLayoutParams();
        //筹码面值位数越多，图标越大
        int size = DensityUtils.dp2px(requireActivity(), 40.0F);
        switch (chipValue.length()) {
            case 2:
                size = DensityUtils.dp2px(requireActivity(), 48.0F);
                break;
            case 3:
                size = DensityUtils.dp2px(requireActivity(), 54.0F);
                break;
            case 4:
                size = DensityUtils.dp2px(requireActivity(), 64.0F);
                break;
            case 5:
                size = DensityUtils.dp2px(requireActivity(), 84.0F);
                break;
        }
        layoutParams.height = size;
        layoutParams.width = size;
        ivCodeBg.setLayoutParams(layoutParams);
        tvCode.setText(chipValue);
        // Every item already in the slip gets its betMoney rewritten to the new chip value, so a
        // chip change reprices earlier selections.
        ArrayList selectedItems = betSlip.getItems(isBetting);
        for (int i = 0; i < selectedItems.size(); i++) {
            MinuteTabItem item = (MinuteTabItem) selectedItems.get(i);
            String id = item.getId();
            LinkedHashMap<String, MinuteTabItem> selected = BetSlip.BetSlipHolder.instance.selected;
            (selected.containsKey(id) ? selected.get(id) : null).betMoney = chipValue;
        }
    }

    /**
     * Cases: with nothing stored yet the incoming list goes straight to updateOpenPrize; an empty
     * reply after that is ignored; an unchanged top code schedules another refresh; a new top code
     * replaces the display.
     */
    @Override
    public final void showResults(List<CpGameResultInfoVO> results) {
        if (null == gameResults || gameResults.size() <= 0) {
            updateOpenPrize(results);
            return;
        }

        if (null == results || results.size() <= 0) {
            return;
        }

        //结果未变化继续刷新 4s 请求一次
        if (TextUtils.equals(gameResults.get(0).getCode(), results.get(0).getCode())) {
            // Example: retryCount 2 and the same top code posts a refresh and drops to 1, then to
            // 0, after which repeats stop until updateOpenPrize resets the budget.
            if (retryCount > 0) {
                if (null != tvOpen) {
                    tvOpen.postDelayed(refreshRunnable, 4000);
                }
                --retryCount;
            }
        } else {
            updateOpenPrize(results);
        }
    }

    /**
     * The retry budget is reset even when the list is null or empty; a newest entry with an empty
     * code keeps the list but leaves the displayed balls unchanged.
     */
    public final void updateOpenPrize(List<CpGameResultInfoVO> results) {
        retryCount = 2;
        if (null != results && !results.isEmpty()) {
            gameResults = results;
            CpGameResultInfoVO current = gameResults.get(0);
            if (!TextUtils.isEmpty(current.getCode())) {
                codes.clear();
                // CpFactory.sortSeDie splits the code string into the codes list in display order.
                CpFactory.sortSeDie(current.getCode(),codes);
                prizeAdapter.setNewInstance(codes);
                prizeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each countdown tick can spend a retry, so with a budget of 2 at most two 2-second refreshes
     * follow before a new draw resets it.
     */
    @Override
    public final void onCountdownText(String content) {
        super.onCountdownText(content);
        //开启继续刷新的逻辑，2s 后再次请求
        if (retryCount > 0) {
            if (null != tvOpen) {
                tvOpen.postDelayed(refreshRunnable, 2000);
            }
            --retryCount;
        }

    }

    @Override
    public final void showResultError(String message) {
        // Request failures only produce a toast; no retry is scheduled here.
        showToastTip(false, message);
    }

    /**
     * Finds the first odds cell whose bean id, as a string, equals the tab id, unchecks it and
     * refreshes it, which also takes it out of the slip; no match changes nothing.
     */
    @Override
    public final void onTabItemSelected(MinuteTabItem tab) {
        for (int i = 0; i < betItemViews.size(); i++) {
            View item = betItemViews.get(i);
            GetLotteryPowerBean data = (GetLotteryPowerBean) item.getTag();
            if (tab.getId()
                    .equals(String.valueOf(data.getId()))) {
                data.setCheck(false);
                refreshBetItem(i);
                break;
            }
        }
    }

    /**
     * Cells 0 to 3 use the zj backgrounds and later cells the pb ones. The MinuteTabItem built
     * here uses the bean id as a string, the same format onTabItemSelected matches on, and is
     * added to or removed from the shared slip by the bean's check flag.
     */
    public final void refreshBetItem(int i) {
        View view = betItemViews.get(i);
        GetLotteryPowerBean data = (GetLotteryPowerBean) view.getTag();
        if (i <= 3) {
            view.setBackgroundResource(data.isCheck() ? R.drawable.sedie_check_zj : R.drawable.sedie_uncheck_zj);
        } else {
            view.setBackgroundResource(data.isCheck() ? R.drawable.sedie_check_pb : R.drawable.sedie_uncheck_pb);
        }
        MinuteTabItem item = new MinuteTabItem();
        item.setId(String.valueOf(data.getId()));
        item.setTitle(data.getPlayName());
        item.setOdds(data.getLines());
        item.setType(data.getType());
        item.setType_text(data.getLotteryType());
        item.setType_text_show(currentGame.getChinese());
        item.setChineseTitle(data.getLotteryType());
        if (data.isCheck()) {
            BetSlip.BetSlipHolder.instance.add(item);
        } else {
            BetSlip.BetSlipHolder.instance.remove(item);
        }
    }

    /**
     * Each view id is tested in its own if, and only the branch matching the tapped view runs.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rtvBet) {
            // The bet button passes four gates in order: period still open, a non-empty slip,
            // enough balance, and at least 1000 ms since the last accepted tap.
            if (isClosedWithTip()) {
                return;
            }

            if (BetSlip.BetSlipHolder.instance.selected.size() == 0) {
                showToastTip(false, getString(R.string.bet_item_less));
                return;
            }

            if (!checkBalance()) {
                return;
            }

            long now = System.currentTimeMillis();
            // Example: taps at 5000 ms and 5600 ms differ by 600, so the second is ignored and
            // lastBetTime stays 5000.
            if (now - lastBetTime < 1000) {
                return;
            }
            lastBetTime = now;

            // A fresh entity with enterForm 2, one time multiplier and this dialog's live id is
            // handed to the confirm list; the listener is attached after show.
            LotteryBetEntity betEntity = new LotteryBetEntity();
            betEntity.setEnterForm(2);
            betEntity.setChips(currentGame);
            betEntity.setTimes(1);
            betEntity.setLiveId(this.betEntity.getLiveId());
            FCartDialogFragment fragment = FCartDialogFragment.newInstance(betEntity);
            if (fragment.isAdded()) {
                return;
            }
            fragment.show(requireActivity().getSupportFragmentManager(), "ConfirmBetListDialogFragment");
            fragment.betListener = new ChatPopupCopyListener(this, 22);
        }

        if (id == R.id.rtvRecharge) {
            RechargeNewActivity.start(requireActivity());
        }


        if (id == R.id.ivCode_bg || id == R.id.tvCode) {
            // Both chip views stop taking clicks before the picker opens; the runnable with mode 0
            // is posted on tvCode rather than tvOpen, so onDestroyView does not cancel it.
            tvCode.setClickable(false);
            ivCodeBg.setClickable(false);
            tvCode.postDelayed(new RefreshRunnable(this, 0), 2000);
            //打开选择筹码弹窗
            ChipsDialogFragment dialogFragment = ChipsDialogFragment.newInstance(4);
            if (!dialogFragment.isAdded()) {
                dialogFragment.setDismissListener(new ChipDismissListener(this));
                dialogFragment.show(requireActivity().getSupportFragmentManager(), ChipsDialogFragment.class.getSimpleName());
            }
        }

        // The history dialog is chosen by game name: txssc, jsks, pk10 and yflhc each have their
        // own dialog, sd uses HistoryPageFragment with lotteryName and nickName arguments, and any
        // other name opens nothing.
        if (id == R.id.tvOpen) {
            if ("txssc".equals(currentGame.getName())) {
                SscHistoryDialog dialogFragment = SscHistoryDialog.newInstance(currentGame.getName(), currentGame.getChinese());
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(requireActivity().getSupportFragmentManager(), SscHistoryDialog.class.getSimpleName());
                }
            } else if ("jsks".equals(currentGame.getName())) {
                LotteryHistoryDialogFragment2 dialogFragment = LotteryHistoryDialogFragment2.newInstance(currentGame.getName(), currentGame.getChinese());
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(requireActivity().getSupportFragmentManager(), LotteryHistoryDialogFragment2.class.getSimpleName());
                }
            } else if ("pk10".equals(currentGame.getName())) {
                LotteryHistoryDialogFragment dialogFragment = LotteryHistoryDialogFragment.newInstance(currentGame.getName(), currentGame.getChinese());
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(requireActivity().getSupportFragmentManager(), LotteryHistoryDialogFragment.class.getSimpleName());
                }
            } else if ("yflhc".equals(currentGame.getName())) {
                LhcHistoryDialog dialogFragment = LhcHistoryDialog.newInstance(currentGame.getName(), currentGame.getChinese());
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(requireActivity().getSupportFragmentManager(), LhcHistoryDialog.class.getSimpleName());
                }
            } else if ("sd".equals(currentGame.getName())) {
                HistoryPageFragment historyPageFragment = new HistoryPageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("lotteryName", currentGame.getName());
                bundle.putString("nickName", currentGame.getChinese());
                historyPageFragment.setArguments(bundle);
                if (!historyPageFragment.isAdded()) {
                    historyPageFragment.show(requireActivity().getSupportFragmentManager(), HistoryPageFragment.class.getSimpleName());
                }
            }
        }
        if (id == R.id.ivWanfa) {
            // The help dialog opens only when the game carries play-method text.
            if (!StringUtils.isEmpty(currentGame.getPlayMethod())) {
                HelpDialog dialogFragment = HelpDialog.newInstance(currentGame.getPlayMethod(), currentGame.getChinese());
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(requireActivity().getSupportFragmentManager(), HelpDialog.class.getSimpleName());
                }
            }
        }
    }

    /**
     * Posts with the longest delay, 8 s, and does not spend retryCount, so it works even after the
     * budget is used up.
     */
    @Override
    public final void onPeriodEnd() {
        // 骰子游戏开出结果
        tvOpen.postDelayed(refreshRunnable, 8000);
    }

    /**
     * Posts a refresh 4 s later without spending retryCount.
     */
    @Override
    public final void onThreeMinuteResult(long endTime) {
        if (null != tvOpen) {
            tvOpen.postDelayed(refreshRunnable, 4000);
        }
    }

    /**
     * Pending refreshes are removed before the view goes away, and the shared BetSlip is cleared
     * so selections made here do not carry into the next game dialog.
     */
    @Override
    public final void onDestroyView() {
        tvOpen.removeCallbacks(refreshRunnable);
        isBetting = false;
        WeakReference<Activity> topActivity = CommonApp.topActivity;
        BetSlip.BetSlipHolder.instance.clear();
        // Unregisters this fragment as an IM message listener before the base teardown.
        AppIMManager.ins().removeMessageReceivedListener(this);
        super.onDestroyView();
    }
}
