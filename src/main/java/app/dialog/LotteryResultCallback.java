/*
 * Fills the lottery result dialog from one server list in which each position holds a fixed
 * lottery. Positions 0 to 6 map in turn to the rows ssc, ks, pk10, lhc, hn, yxx and sd. Rows that
 * show plain numbers go through row. The ks dice, the yxx pictures and the sd numbers are drawn
 * separately after their row's name and issue are set. The list itself is also handed to the
 * dialog through setResults.
 */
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
        // Drops the reply if the dialog has already left its host.
        if (!dialog.isAdded()) return;
        // Every index from 0 to 6 is read below, so a shorter list or a failed code shows the
        // server message and leaves the rows untouched.
        if (code != 0 || data == null || data.size() < 7) {
            ToastUtils.show(msg);
            return;
        }
        dialog.setResults(data);
        row(data.get(0), dialog.sscName, dialog.sscIssue, dialog.sscNum1, dialog.sscNum2, dialog.sscNum3, dialog.sscNum4, dialog.sscNum5);
        // No number views are passed, so row sets only the name and issue, and the dice are shown
        // as ball backgrounds just below.
        row(data.get(1), dialog.ksName, dialog.ksIssue);
        List<Integer> dice = data.get(1).getLotteryResult();
        TextView[] balls = {dialog.ksBall1, dialog.ksBall2, dialog.ksBall3};
        for (int i = 0; i < balls.length && i < dice.size(); i++) LotteryResultDialog.setBallBackground(dialog, balls[i], dice.get(i));
        row(data.get(2), dialog.pk10Name, dialog.pk10Issue, dialog.pk10Num1, dialog.pk10Num2, dialog.pk10Num3, dialog.pk10Num4, dialog.pk10Num5, dialog.pk10Num6,
                dialog.pk10Num7, dialog.pk10Num8, dialog.pk10Num9, dialog.pk10Num10);
        row(data.get(3), dialog.lhcName, dialog.lhcIssue, dialog.lhcNum1, dialog.lhcNum2, dialog.lhcNum3, dialog.lhcNum4, dialog.lhcNum5, dialog.lhcNum6, dialog.lhcNum7);
        row(data.get(4), dialog.hnName, dialog.hnIssue, dialog.hnNum1, dialog.hnNum2, dialog.hnNum3, dialog.hnNum4);
        row(data.get(5), dialog.yxxName, dialog.yxxIssue);
        int[] symbols = {R.drawable.fllu, R.drawable.flxie, R.drawable.frji, R.drawable.frfish, R.drawable.flpangxie, R.drawable.flxia};
        List<Integer> fish = data.get(5).getLotteryResult();
        ImageView[] pictures = {dialog.yxxBall1, dialog.yxxBall2, dialog.yxxBall3};
        // Draw values are 1-based against the six pictures. A drawn 3 picks the third drawable,
        // and at most three pictures are set.
        for (int i = 0; i < pictures.length && i < fish.size(); i++) pictures[i].setImageResource(symbols[fish.get(i) - 1]);
        row(data.get(6), dialog.sdName, dialog.sdIssue);
        CpFactory.showSeDie(data.get(6).getLotteryResult(), dialog.sdNum1, dialog.sdNum2, dialog.sdNum3, dialog.sdNum4);
    }

    /** The draw's name and issue, and its numbers in as many of the number views as it has. */
    private static void row(LsResult result, TextView name, TextView issue, TextView... numbers) {
        name.setText(result.getNickName());
        issue.setText(result.getExpect());
        List<Integer> drawn = result.getLotteryResult();
        for (int i = 0; i < numbers.length && i < drawn.size(); i++) numbers[i].setText(String.valueOf(drawn.get(i)));
    }
}
