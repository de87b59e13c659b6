package app.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.LsResult;
import com.live.fox.data.entity.cp.CpFactory;
import com.live.fox.utils.ToastUtils;

import java.util.List;

/** Fills LotteryResultDialog's rows with each lottery's latest draw, in the dialog's row order. */
public final class LotteryResultCallback extends JsonCallback<List<LsResult>> {
    public final LotteryResultDialog dialog;

    public LotteryResultCallback(LotteryResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int code, String msg, List<LsResult> data) {
        if (!dialog.isAdded()) return;
        if (code != 0 || data == null || data.size() < 7) {
            ToastUtils.show(msg);
            return;
        }
        LotteryResultDialog d = dialog;
        d.setResults(data);
        row(data.get(0), d.sscName, d.sscIssue, d.sscNum1, d.sscNum2, d.sscNum3, d.sscNum4, d.sscNum5);
        row(data.get(1), d.ksName, d.ksIssue);
        List<Integer> dice = data.get(1).getLotteryResult();
        TextView[] balls = {d.ksBall1, d.ksBall2, d.ksBall3};
        for (int i = 0; i < balls.length && i < dice.size(); i++) LotteryResultDialog.setBallBackground(d, balls[i], dice.get(i));
        row(data.get(2), d.pk10Name, d.pk10Issue, d.pk10Num1, d.pk10Num2, d.pk10Num3, d.pk10Num4, d.pk10Num5, d.pk10Num6,
                d.pk10Num7, d.pk10Num8, d.pk10Num9, d.pk10Num10);
        row(data.get(3), d.lhcName, d.lhcIssue, d.lhcNum1, d.lhcNum2, d.lhcNum3, d.lhcNum4, d.lhcNum5, d.lhcNum6, d.lhcNum7);
        row(data.get(4), d.hnName, d.hnIssue, d.hnNum1, d.hnNum2, d.hnNum3, d.hnNum4);
        row(data.get(5), d.yxxName, d.yxxIssue);
        int[] symbols = {R.drawable.fllu, R.drawable.flxie, R.drawable.frji, R.drawable.frfish, R.drawable.flpangxie, R.drawable.flxia};
        List<Integer> fish = data.get(5).getLotteryResult();
        ImageView[] pictures = {d.yxxBall1, d.yxxBall2, d.yxxBall3};
        for (int i = 0; i < pictures.length && i < fish.size(); i++) pictures[i].setImageResource(symbols[fish.get(i) - 1]);
        row(data.get(6), d.sdName, d.sdIssue);
        CpFactory.showSeDie(data.get(6).getLotteryResult(), d.sdNum1, d.sdNum2, d.sdNum3, d.sdNum4);
    }

    /** The draw's name and issue, and its numbers in as many of the number views as it has. */
    private static void row(LsResult result, TextView name, TextView issue, TextView... numbers) {
        name.setText(result.getNickName());
        issue.setText(result.getExpect());
        List<Integer> drawn = result.getLotteryResult();
        for (int i = 0; i < numbers.length && i < drawn.size(); i++) numbers[i].setText(String.valueOf(drawn.get(i)));
    }
}
