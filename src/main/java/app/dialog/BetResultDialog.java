/*
 * Shows the details of one bet as a bottom-sheet dialog. The bet arrives as a serialized BetResult
 * in the fragment arguments under "myTZResult", and onViewCreated copies its fields into the
 * layout's views. onCreateDialog sizes and anchors the window, and onCreateView inflates the
 * layout for the fragment's content. All view lookups finish in onViewCreated before any text is
 * set. Numeric status and pay-method codes are mapped to string resources. A click on the extend
 * area goes to an ExtendClickListener built with this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.live.fox.R;
import com.live.fox.data.entity.BetResult;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.DateUtils;
import format.MoneyFormatter;

import java.util.List;

public class BetResultDialog extends DialogFragment {
    /**
     * Null until onViewCreated reads it from the arguments.
     */
    public BetResult betResult;
    public TextView titleView;
    public TextView nicknameView;
    public TextView expectView;
    public TextView betAmountView;
    public TextView timesView;
    public TextView createTimeView;
    public TextView numReqView;
    public LinearLayout extendLayout;
    public TextView statusView;
    public TextView profitView;
    public TextView methodView;
    public TextView rewardView;
    public ImageView iconView;
    public LinearLayout resultLayout;
    public TextView numaView;
    public TextView numbView;
    /**
     * Drawn numbers of the bet; a null or empty list hides resultLayout instead of filling the two
     * number views.
     */
    public List<Integer> resultList;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before setContentView, since Android rejects feature
        // requests once content is added.
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogDefault);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_lhc);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, content height and bottom gravity place the dialog along the bottom edge;
        // the setAttributes call at the end applies the width and height.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        // A 0.05 dim keeps the screen behind almost fully visible, and the transparent window
        // background leaves only the layout's own background drawn.
        window.setDimAmount(0.05f);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setAttributes(layoutParams);

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lhc, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The caller must set a Bundle with a BetResult under this key; a missing Bundle or key
        // fails here or at the first field read, before any text is shown.
        betResult = (BetResult) getArguments().getSerializable("myTZResult");
        
        titleView = view.findViewById(R.id.tvTitle);
        nicknameView = view.findViewById(R.id.tv_nickname);
        expectView = view.findViewById(R.id.tv_qihao);
        betAmountView = view.findViewById(R.id.tv_duzhu);
        timesView = view.findViewById(R.id.tv_touzudian);
        createTimeView = view.findViewById(R.id.tv_touzusj);
        numReqView = view.findViewById(R.id.tv_touzuxq);
        extendLayout = view.findViewById(R.id.llExtend);
        numaView = view.findViewById(R.id.numa);
        numbView = view.findViewById(R.id.numb);
        resultLayout = view.findViewById(R.id.llup);
        iconView = view.findViewById(R.id.iv_hn);
        
        resultList = betResult.getResultList();
        // When the list is present, only its first two entries, indices 0 and 1, go to the numa
        // and numb views.
        if (resultList == null || resultList.size() == 0) {
            resultLayout.setVisibility(View.GONE);
        } else {
            UrlBuilder.setNumberText(resultList, 0, numaView);
            UrlBuilder.setNumberText(resultList, 1, numbView);
        }
        
        statusView = view.findViewById(R.id.tv_zhuangtai);
        profitView = view.findViewById(R.id.tv_jiangjin);
        methodView = view.findViewById(R.id.tv_method);
        rewardView = view.findViewById(R.id.tv_jiangliqi);
        
        // The title and the nickname row both show the nickname.
        titleView.setText(betResult.getNickName());
        nicknameView.setText(betResult.getNickName());
        expectView.setText(betResult.getExpect());
        betAmountView.setText(MoneyFormatter.format(betResult.getBetAmount()));
        timesView.setText(String.valueOf(betResult.getTimes()));
        createTimeView.setText(DateUtils.formatTime(betResult.getCreateTime()));
        
        // Without a play-number request, the details view keeps its layout text.
        if (betResult.getPlayNumReq() != null) {
            numReqView.setText(betResult.getPlayNumReq().getNum());
        }
        
        // Status codes 0 to 3 each pick a string; any other code leaves the layout's default text.
        if (betResult.getAwardStatus() == 0) {
            statusView.setText(getString(R.string.lottery_open_prize_yet));
        } else if (1 == betResult.getAwardStatus()) {
            statusView.setText(getString(R.string.lottery_open_prize_lost));
        } else if (2 == betResult.getAwardStatus()) {
            statusView.setText(getString(R.string.zyd));
        } else if (3 == betResult.getAwardStatus()) {
            statusView.setText(getString(R.string.heju));
        }
        
        String profitText = MoneyFormatter.format(betResult.getRealProfitAmount());
        profitView.setText(profitText);
        
        // Pay methods 0 and 1 have their own strings; every other value, such as 2 or -1, falls to
        // lottery_additional_bonuses.
        if (betResult.getPayMethd() == 0) {
            methodView.setText(getString(R.string.lottery_open_rewards));
        } else if (1 == betResult.getPayMethd()) {
            methodView.setText(getString(R.string.lottery_bet_automatic));
        } else {
            methodView.setText(getString(R.string.lottery_additional_bonuses));
        }
        
        // A null update time leaves the reward-time view unchanged.
        if (betResult.getUpdateTime() != null) {
            rewardView.setText(DateUtils.formatTime(betResult.getUpdateTime()));
        }
        
        // Registered last, after every field above is filled.
        extendLayout.setOnClickListener(new ExtendClickListener(this));
    }
}
