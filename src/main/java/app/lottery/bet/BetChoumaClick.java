/*
 * Serves two buttons on the lottery bet screen, chosen by the action code. Action 0 applies the
 * chip picked in the chip popup: it updates the chip icon and amount label, takes the custom chip
 * at position 7 from typed text, recomputes the total and closes the popup. Any other action
 * submits the selected bets. It converts each CpTzBean into a CpBetBean, checks the total against
 * the gold coin balance, and posts the bet with a BetSubmitCallback that receives the same item
 * list.
 */
package app.lottery.bet;

import api.ApiConfig;
import util.ViewUtils;

import android.view.View;

import com.live.fox.R;
import com.live.fox.common.CommonApp;
import com.live.fox.data.entity.cp.CpBetBean;
import com.live.fox.data.entity.response.CpGameResultInfoVO;
import com.live.fox.data.entity.xusdt.CpChoumaBean;
import com.live.fox.data.entity.xusdt.CpTzBean;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.cp.LotteryBetActivity;
import com.live.fox.utils.ToastUtils;

import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BetChoumaClick implements View.OnClickListener {
    public final List items;
    public final LotteryBetActivity activity;
    public final int action;

    public BetChoumaClick(LotteryBetActivity activity, List items, int action){
        this.action = action;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        List items = this.items;
        int i;
        switch (action){
            default:
                // Ignores fast repeat taps on the bet button, so one tap cannot post the same bet
                // twice.
                if (!ViewUtils.isFastClick(R.id.bt_pop_tz)) {
                    double totalMoney = UserManager.getInstance().getUser().getGoldCoin();
                    HashMap<String, Object> param = HttpRequestHelper.commonParams();
                    CpGameResultInfoVO resultInfoVO = new CpGameResultInfoVO();
                    resultInfoVO.setMultiple(1);
                    // Sends a single expect entry for the current issue with multiple fixed at 1,
                    // while the actual multiplier travels separately as times.
                    resultInfoVO.setExpect(activity.currentIssue);
                    ArrayList<CpGameResultInfoVO> cpGameResultInfoVOList = new ArrayList<>();
                    cpGameResultInfoVOList.add(resultInfoVO);
                    param.put("betFrom", "game");
                    // roomId here, and name further down, come from the game type at
                    // selectedIndex, so that index must be valid for gameTypeList.
                    param.put("liveId", activity.gameTypeList.get(activity.selectedIndex).roomId);
                    param.put("expect", cpGameResultInfoVOList);
                    List<CpBetBean> betList = new ArrayList<>();
                    double bettMoney = 0;
                    // Each selected item becomes one bet with one note and a rebate of 0, and its
                    // money is added to bettMoney.
                    for (i = 0; i < items.size(); i++) {
                        CpBetBean bet = new CpBetBean();
                        bet.num = ((CpTzBean) items.get(i)).method;
                        bet.notes = 1;
                        bet.type_text = ((CpTzBean) items.get(i)).lotteryType;
                        bet.type = ((CpTzBean) items.get(i)).type;
                        bet.rebate = 0;
                        bet.money = ((CpTzBean) items.get(i)).money;
                        bettMoney = bettMoney + ((CpTzBean) items.get(i)).money;
                        betList.add(bet);
                    }

                    // Compares that sum times the multiplier with the gold coin balance. With 30
                    // to bet and 25 coins, a toast is shown and nothing is posted.
                    if (totalMoney < bettMoney * activity.multiplier) {
                        ToastUtils.show(activity.getString(R.string.lessGoldCoin));
                    } else {
                        param.put("playNum", betList);
                        param.put("lotteryName", activity.gameTypeList.get(activity.selectedIndex).name);
                        param.put("isHemai", 0);
                        param.put("times", activity.multiplier);
                        param.put("isStop", 0);

                        // Passes items on so that the callback can clear this same list once the
                        // bet succeeds.
                        BetSubmitCallback callback = new BetSubmitCallback(activity, items);
                        HttpRequestHelper.post("", ApiConfig.getBaseUrl() + "/lottery-client/lottery/lotteryBet", param, callback);
                    }
                }

                break;
            case 0:
                // i is reused as the selected chip position from the chip adapter, and it indexes
                // the chip items list.
                i = activity.chipAdapter.selectedPosition;

                activity.chipIcon.setImageResource(((CpChoumaBean)items.get(i)).pic);
                // Position 7 is the custom chip. With no typed text the label reads Custom.
                // Otherwise the text is parsed with Integer.parseInt, which throws on text that is
                // not a whole number, and the result is stored in CommonApp.pendingCount and in
                // that chip's money.
                if (i == 7) {
                    if (activity.unusedText.equals("")) {
                        activity.chipCountText.setText(activity.getString(R.string.custom));
                    } else {
                        CommonApp.pendingCount = Integer.parseInt(activity.unusedText);
                        ((CpChoumaBean)activity.chipAdapter.getData().get(7)).money = CommonApp.pendingCount;
                        // Redraws the chip list so that the custom chip shows its new amount.
                        activity.chipAdapter.notifyDataSetChanged();
                        activity.chipCountText.setText(activity.unusedText);
                    }
                } else {
                    activity.chipCountText.setText(((CpChoumaBean) items.get(i)).money + "");
                }
                // Recomputes the total after the label changes and before the popup closes.
                activity.updateBetTotal();
                activity.chipPopup.dismiss();
                break;
        }
    }
}
