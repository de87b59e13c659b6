/*
 * Shows the details of one lottery bet record that the launching Intent passes in as a serialized
 * BetResult. onCreate reads the record first, then fills the nickname, period, bet amount,
 * multiplier, bet time and picked numbers. It maps the award status and pay method codes to string
 * resources, and shows the first two drawn numbers when a result list exists. Taps on the
 * expandable area are handed to a ClickDispatcher.
 */
package com.live.fox.ui.mine.activity.gamerecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.BetResult;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import app.clicks.ClickDispatcher;
import format.MoneyFormatter;

import java.util.List;

public class HNCPCaiDetailActivity extends BaseHeadActivity {

    public LinearLayout extendLayout;
    public ImageView hnImage;
    /**
     * The record being shown, read once in onCreate and used for every text on the screen.
     */
    public BetResult betRecord;
    /**
     * The drawn result numbers taken from the record; they can be null or empty when nothing has
     * been drawn yet.
     */
    public List<Integer> resultNumbers;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hncpcai_detail_activity);

        // The key "myTZResult" must match the key the launching screen uses; every field below
        // reads from this object.
        betRecord = (BetResult) getIntent().getSerializableExtra("myTZResult");

        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarLightMode(this, false);

        TextView tv_nicheng = findViewById(R.id.tv_nickname);
        TextView tv_qihao = findViewById(R.id.tv_qihao);
        TextView tv_duzhu = findViewById(R.id.tv_duzhu);
        TextView tv_touzudian = findViewById(R.id.tv_touzudian);
        TextView tv_touzusj = findViewById(R.id.tv_touzusj);
        TextView tv_touzuxq = findViewById(R.id.tv_touzuxq);
        TextView numa = findViewById(R.id.numa);
        TextView numb = findViewById(R.id.numb);
        hnImage = findViewById(R.id.iv_hn);

        LinearLayout questionLayout = findViewById(R.id.llup);
        extendLayout = findViewById(R.id.llExtend);

        TextView tvStatus = findViewById(R.id.tv_zhuangtai);
        TextView tvJiangJin = findViewById(R.id.tv_jiangjin);
        TextView tvMethod = findViewById(R.id.tv_method);
        TextView tvTime = findViewById(R.id.tv_jiangliqi);

        // The header title and the nickname row both show the same nickname.
        this.setTitleWithPadding(betRecord.getNickName(), true);

        tv_nicheng.setText(betRecord.getNickName());
        tv_qihao.setText(betRecord.getExpect());
        tv_duzhu.setText(MoneyFormatter.format(betRecord.getBetAmount()));
        tv_touzudian.setText(String.valueOf(betRecord.getTimes()));
        tv_touzusj.setText(DateUtils.formatTime(betRecord.getCreateTime()));
        // Without a PlayNumReq, the bet content text keeps whatever the layout sets.
        if (betRecord.getPlayNumReq() != null) {
            tv_touzuxq.setText(betRecord.getPlayNumReq().getNum());
        }
        // Status codes 0 to 3 each pick one of four string resources; any other code leaves the
        // status text unchanged.
        if (betRecord.getAwardStatus() == 0) {
            tvStatus.setText(getString(R.string.weikaijiang));
        } else if (betRecord.getAwardStatus() == 1) {
            tvStatus.setText(getString(R.string.shibai));
        } else if (betRecord.getAwardStatus() == 2) {
            tvStatus.setText(getString(R.string.zyd));
        } else if (betRecord.getAwardStatus() == 3) {
            tvStatus.setText(getString(R.string.heju));
        }
        // An empty formatted profit is shown as the zero string resource, so the prize field is
        // not left blank.
        String awardMoney = MoneyFormatter.format(betRecord.getRealProfitAmount());
        if ("".equals(awardMoney)) {
            tvJiangJin.setText(getString(R.string.number_zero));
        } else {
            tvJiangJin.setText(awardMoney);
        }
        // Pay method 0 and 1 have their own labels; every other value, negatives included, gets
        // the additional-bonus label.
        if (betRecord.getPayMethd() == 0) {
            tvMethod.setText(getString(R.string.lottery_open_rewards));
        } else if (betRecord.getPayMethd() == 1) {//自动
            tvMethod.setText(getString(R.string.lottery_bet_automatic));
        } else {
            tvMethod.setText(getString(R.string.lottery_additional_bonuses));
        }
        // The update time is optional, and a null value leaves the reward time text as the layout
        // sets it.
        if (betRecord.getUpdateTime() != null) {
            tvTime.setText(DateUtils.formatTime(betRecord.getUpdateTime()));
        }

        resultNumbers = betRecord.getResultList();
        // A null or empty list hides the whole row holding the drawn numbers. Otherwise index 0
        // goes to UrlBuilder.setResultNumber with numa and index 1 with numb; for a list [3, 7], 3
        // is paired with numa and 7 with numb.
        if (resultNumbers == null || resultNumbers.size() == 0) {
            questionLayout.setVisibility(View.GONE);
        } else {
            UrlBuilder.setResultNumber(resultNumbers, 0, numa);
            UrlBuilder.setResultNumber(resultNumbers, 1, numb);
        }
        // The ClickDispatcher is built with this activity and the value 29.
        extendLayout.setOnClickListener(new ClickDispatcher(this, 29));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public static final int initialStatus = 0;
}
