/*
 * Handles the delete icon on a row of the pending bet list. Deleting the only remaining bet asks
 * for confirmation through a BindPhoneDialog whose confirm listener is a DispatchCallback with
 * code 18. Otherwise it unchecks the matching option in the activity's bet groups and refreshes
 * round fragments. It then removes the row and updates the count label, the total label, the
 * adapter and the activity total.
 */
package app.lottery.bet;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.CpBean;
import com.live.fox.data.entity.xusdt.CpTzBean;
import com.live.fox.ui.usdthome.cp.BindPhoneDialog;
import com.live.fox.ui.usdthome.cp.CpRoundFragment;
import com.live.fox.ui.usdthome.cp.LotteryBetActivity;

import app.tracking.DispatchCallback;

import java.util.ArrayList;
import java.util.List;

public final class BetItemDeleteListener implements OnItemChildClickListener {
    public final LotteryBetActivity activity;
    public final List list;
    public final TextView countText, totalText;

    public BetItemDeleteListener(LotteryBetActivity activity, ArrayList list, TextView countText, TextView totalText){
        this.activity = activity;
        this.list = list;
        this.countText = countText;
        this.totalText = totalText;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.iv_item_cptz_delete) {
            List list = this.list;
            // With one item left the row is not removed here, and what happens next is up to the
            // confirm dialog's callback.
            if (list.size() == 1) {
                BindPhoneDialog phoneDialog = new BindPhoneDialog(activity, activity.getResources().getString(R.string.setting_tip), activity.getResources().getString(R.string.surecleartz));
                phoneDialog.confirmListener = new DispatchCallback(18, activity, phoneDialog);
                phoneDialog.show();
            } else {
                // Scans every group for options whose id equals the deleted bet's id and clears
                // their isCheck flag, so the option shows as unselected again.
                if ((activity.betGroups != null) && (activity.betGroups.size() > 0))
                    for (int i = 0; i < activity.betGroups.size(); i++)
                        for (int j = 0; j < ((List) activity.betGroups.get(i)).size(); j++)
                            if (((CpBean) ((List) activity.betGroups.get(i)).get(j)).id == ((CpTzBean) list.get(position)).id) {
                                ((CpBean) ((List) activity.betGroups.get(i)).get(j)).isCheck = false;

                                for (int k = 0; k < activity.roundFragments.size(); k++)
                                    ((CpRoundFragment) activity.roundFragments.get(i)).refresh();
                            }

                // Removal happens after the id scan, because list.get(position) must still point
                // at the deleted bet during that scan.
                list.remove(position);
                countText.setText(list.size() + "");
                // The total multiplies the row count by the first row's money and zhushu. For
                // example, 3 rows left with money 10 and zhushu 2 show 60. The list cannot be
                // empty here because it held at least two items before removal.
                totalText.setText(list.size() * ((CpTzBean) list.get(0)).money * ((CpTzBean) list.get(0)).zhushu + "");
                activity.betAdapter.setList(list);
                activity.updateBetTotal();
            }
        }
    }
}
