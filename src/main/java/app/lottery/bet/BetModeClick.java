/*
 * Click listener for the first set of bet mode buttons. It maps mode 0 to updateBetList code 0,
 * mode 1 to code 2 and any other mode to code 4, passing on the two lists and two labels it was
 * built with.
 */
package app.lottery.bet;

import android.view.View;
import android.widget.TextView;

import com.live.fox.ui.usdthome.cp.LotteryBetActivity;

import java.util.ArrayList;
import java.util.List;

public final class BetModeClick implements View.OnClickListener {
    public final List list, list1;
    public final LotteryBetActivity activity;
    public final TextView view, view1;
    public final int mode;

    public BetModeClick(LotteryBetActivity activity, List list, ArrayList list1, TextView view, TextView view1, int mode){
        this.mode = mode;
        this.activity = activity;
        this.list = list;
        this.list1 = list1;
        this.view = view;
        this.view1 = view1;
    }

    @Override
    public final void onClick(View v) {
        List list = this.list;
        List list1 = this.list1;
        TextView view = this.view;
        TextView view1 = this.view1;
        int mode = this.mode;
        // Only modes 0 and 1 are tested, so every other mode behaves like the third button and
        // sends code 4.
        if (mode == 0){
            activity.updateBetList(0, list, list1, view, view1);
        } else if (mode == 1){
            activity.updateBetList(2, list, list1, view, view1);
        } else {
            activity.updateBetList(4, list, list1, view, view1);
        }
    }
}
