/*
 * Routes item child clicks from quick adapters to one of four dialog fragments. Kind 0 treats
 * fragment as a chip picker, 1 as a bet cart, 2 as a toggle list, and any other value as a report
 * form, so the cast in each branch fails unless kind and fragment match. Each branch reads its
 * owner's adapter data, changes it or the shared BetSlip holder, and then asks the adapter to
 * redraw.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.live.fox.R;
import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.data.entity.response.MinuteTabItem;
import com.live.fox.ui.dialog.ChipsDialogFragment;
import com.live.fox.ui.dialog.lottery.FCartDialogFragment;
import com.live.fox.ui.dialog.lottery.FishShrimpCrabDialogFragment;
import com.live.fox.ui.dialog.lottery.HNDialogFragment;
import com.live.fox.utils.ClickUtils;

import app.gift.BetSlip;
import app.live.report.ReportFragment;

import java.util.List;

/** Item child click listener shared by several dialogs; kind selects which fragment the click belongs to. */
public final class ChildClickHandler implements OnItemChildClickListener {
    /**
     * Fixed at construction; it picks the switch branch, and with it the concrete type that
     * fragment is cast to.
     */
    public final int kind;
    public final DialogFragment fragment;

    public ChildClickHandler(DialogFragment fragment, int kind) { this.kind = kind; this.fragment = fragment; }

    @Override public final void onItemChildClick(BaseQuickAdapter adapter, View v, int pos) {
        switch (kind) {
            case 0: {
                ChipsDialogFragment f0 = (ChipsDialogFragment) fragment;
                // ClickUtils drops rapid repeat taps before any state changes, so nothing below
                // runs for them.
                if (!ClickUtils.isFastClick()) {
                    List<LiveGame> data = f0.adapter.getData();
                    // Exactly one chip ends up checked: the tapped position is set and every other
                    // one is cleared, e.g. pos 2 among five chips checks only index 2.
                    for (int i = 0; i < data.size(); i++) {
                        if (pos == i) {
                            data.get(i).check = true;
                        } else {
                            data.get(i).check = false;
                        }
                    }
                    // The last chip opens the custom amount editor
                    if (pos == LiveGame.chipsVOS().size() - 1) {
                        // Failures from these fragment transactions are only printed, and the chip
                        // check already applied above stays.
                        try {
                            FragmentManager manager = f0.getChildFragmentManager();
                            // Any fragment still registered under the editor's tag is removed
                            // first, so showing editDialog does not stack a second copy under that
                            // tag.
                            Fragment previous = manager.findFragmentByTag("edit text parcelable key");
                            if (previous != null) {
                                manager.beginTransaction().remove(previous).commit();
                            }
                            f0.editDialog.show(f0.getChildFragmentManager(), "edit text parcelable key");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Chips other than the last store their position as the BetSlip mode: with
                        // six chips, pos 2 gives mode 2, while pos 5 opens the editor and leaves
                        // the mode as it was.
                        BetSlip.BetSlipHolder.instance.mode = pos;
                    }
                    // Redraws every row because several check flags may have changed.
                    f0.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 1: {
                FCartDialogFragment f1 = (FCartDialogFragment) fragment;
                if (v.getId() == R.id.rrl) {
                    // One-second debounce kept in the cart's lastClickTime: with lastClickTime at
                    // 5000, a tap at 5800 is ignored and a tap at 6100 opens the editor.
                    long now = System.currentTimeMillis();
                    if (now - f1.lastClickTime > 1000L) {
                        f1.lastClickTime = now;
                        // The edit dialog gets the row position plus the item's type in
                        // fish-shrimp-crab mode, or its id otherwise, and reports back to the cart
                        // as its listener.
                        BetInputDialogFragment dialog = BetInputDialogFragment.newInstance(pos,
                                f1.fishShrimpCrab ? ((MinuteTabItem) f1.adapter.getData().get(pos)).type
                                        : ((MinuteTabItem) f1.adapter.getData().get(pos)).getId(), f1.fishShrimpCrab);
                        dialog.listener = f1;
                        dialog.show(f1.getChildFragmentManager(), "change bet dialog");
                    }
                } else if (v.getId() == R.id.ivTrash) {
                    // The cart never drops its last row; deleting it only shows a tip.
                    if (f1.adapter.getData().size() == 1) {
                        f1.showToastTip(false, f1.getString(R.string.bet_item_less));
                    } else {
                        MinuteTabItem item = (MinuteTabItem) f1.adapter.getData().get(pos);
                        MinuteTabItem removed;
                        // Fish-shrimp-crab bets are keyed by type, so removal goes through
                        // selectedByType; other bets are removed as items. Either way, the
                        // returned entry is what the adapter removes below.
                        if (f1.fishShrimpCrab) {
                            removed = BetSlip.BetSlipHolder.instance.selectedByType.remove(item.type);
                        } else {
                            removed = BetSlip.BetSlipHolder.instance.remove(item);
                        }
                        // Also clear the selection of the removed type in an open fish-shrimp-crab dialog
                        if (f1.fishShrimpCrab && f1.getActivity() != null) {
                            Fragment found = f1.getActivity().getSupportFragmentManager()
                                    .findFragmentByTag("FishShrimpCrabDialogFragment");
                            if (found != null) {
                                FishShrimpCrabDialogFragment fscDialog = (FishShrimpCrabDialogFragment) found;
                                String type = removed.type;
                                // Runs only when the open dialog syncs selections: every checked
                                // bet under tabs of the removed type is unchecked and also taken
                                // out of the bet slip.
                                if (fscDialog.syncSelection) {
                                    for (int i = 0; i < fscDialog.tabItems.size(); i++) {
                                        MinuteTabItem tab = fscDialog.tabItems.get(i);
                                        if (type.equals(tab.type)) {
                                            List<MinuteTabItem> betItems = tab.getBetItems();
                                            for (int j = 0; j < betItems.size(); j++) {
                                                MinuteTabItem bet = betItems.get(j);
                                                if (bet.check) {
                                                    bet.check = false;
                                                    BetSlip.BetSlipHolder.instance.remove(bet);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The index is read before removal so notifyItemRemoved animates the right
                        // row; refreshTotal then recomputes the cart sum.
                        int index = f1.adapter.getData().indexOf(removed);
                        f1.adapter.getData().remove(removed);
                        f1.adapter.notifyItemRemoved(index);
                        f1.refreshTotal();
                    }
                }
                return;
            }
            case 2: {
                HNDialogFragment f2 = (HNDialogFragment) fragment;
                ((MinuteTabItem) f2.adapter.getData().get(pos)).hncheck ^= true;
                f2.adapter.notifyItemChanged(pos);
                return;
            }
            default: {
                ReportFragment f3 = (ReportFragment) fragment;
                // The upload button asks for permissions, the cancel mark deletes the image at
                // pos, and other child views change nothing.
                switch (v.getId()) {
                    case R.id.ivFragmentReportUploadImg:
                        f3.requestPermissions();
                        break;
                    case R.id.ivFragmentReportUploadImgCancel:
                        f3.imageAdapter.remove(pos);
                        break;
                    default:
                        break;
                }
                // The counter is rewritten after every click, e.g. three remaining images show
                // 3/4.
                f3.uploadCountView.setText(f3.imageAdapter.getItemCount() + "/4");
                return;
            }
        }
    }
}
