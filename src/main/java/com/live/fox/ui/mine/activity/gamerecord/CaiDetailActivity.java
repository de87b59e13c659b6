/*
 * Shows one lottery bet passed in as a serializable extra. The title is the bet's nick name, and
 * every other field goes into a single text view through one formatted string resource.
 */
package com.live.fox.ui.mine.activity.gamerecord;

import android.os.Bundle;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.BetResult;
import com.live.fox.utils.DateUtils;

import format.MoneyFormatter;

/** One lottery bet ("myTZResult"): issue, stake, times, plays, draw, status and winnings. */
public class CaiDetailActivity extends BaseHeadActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cai_detail_activity);
        BetResult bet = (BetResult) getIntent().getSerializableExtra("myTZResult");
        setTitleWithPadding(bet.getNickName(), true);
        // Status 1, 2 and 3 each pick their own string, and any other value, 0 included, falls to
        // R.string.weikaijiang. A missing play number or result list is shown as an empty string,
        // so the formatted text keeps all eight arguments in their order.
        int status = bet.getAwardStatus();
        String statusText = getString(status == 1 ? R.string.zhongjiang : status == 2 ? R.string.shibai
                : status == 3 ? R.string.heju : R.string.weikaijiang);
        ((TextView) findViewById(R.id.cai_detail_text)).setText(getString(R.string.cai_detail,
                bet.getExpect(), MoneyFormatter.format(bet.getBetAmount()), String.valueOf(bet.getTimes()),
                bet.getPlayNumReq() == null ? "" : bet.getPlayNumReq().getNum(),
                bet.getResultList() == null ? "" : bet.getResultList().toString(), statusText,
                MoneyFormatter.format(bet.getRealProfitAmount()), DateUtils.formatTime(bet.getCreateTime())));
    }
}
