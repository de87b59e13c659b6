/*
 * Click listener for several lottery bet screen controls, chosen by action code. Action 0 closes
 * the chip popup, 1 slides the bet popup layout down and hides it together with the mask, 2
 * refreshes the balance, and 3 asks the server for the user's selected bank card. Any other code
 * refreshes the issue and then calls resetPageAndLoad.
 */
package app.lottery.bet;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import config.AppConfig;

import com.live.fox.data.entity.BaseInfo;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.mine.activity.RechargeNewActivity;
import com.live.fox.ui.usdthome.cp.LotteryBetActivity;

import net.jalvovia.HttpRequestHelper;

public final class LotteryBetClick implements View.OnClickListener {
    public final int action;
    public final LotteryBetActivity activity;

    public LotteryBetClick(LotteryBetActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action){
            default:
                activity.refreshIssue();
                activity.resetPageAndLoad();
                break;
            case 1:
                //向下滑收起
                Animation animation = new TranslateAnimation(0f, 0f, 0f, activity.betPopupLayout.getHeight());
                // The animation moves the layout down by its own current height over 500 ms, and
                // both the layout and the mask are then set to GONE.
                animation.setDuration(500);
                activity.betPopupLayout.setAnimation(animation);
                activity.betPopupLayout.setVisibility(View.GONE);
                activity.maskIcon.setVisibility(View.GONE);
                break;
            case 2:
                activity.refreshBalance();
                break;
            // Queries the user's selected bank card with the common params.
            // RechargeNewActivity.Starter.BankSelectedCallback, bound to this activity, handles the reply.
            case 3:
                BaseInfo baseInfo = AppConfig.baseInfo;
                RechargeNewActivity.Starter.BankSelectedCallback callback = new RechargeNewActivity.Starter.BankSelectedCallback(activity);
                HttpRequestHelper.post("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/user/bank/selected"), HttpRequestHelper.commonParams(), callback);
                break;
            case 0:
                activity.chipPopup.dismiss();
                break;
        }
    }
}
