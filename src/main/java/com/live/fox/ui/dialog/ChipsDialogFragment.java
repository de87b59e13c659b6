/*
 * Opens as a bottom sheet of chips in a grid whose column count comes from newInstance's
 * arguments. When the view is built, the chip at BetSlipHolder's mode is the one checked. Taps on
 * a chip icon go to ChildClickHandler, and the amount dialog's confirm goes through
 * ChatPopupCopyListener; both hold this fragment. An owner that wants to know the sheet closed
 * sets a listener before it is dismissed.
 */
package com.live.fox.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.response.LiveGame;

import app.chat.ChatPopupCopyListener;
import app.dialog.ChildClickHandler;
import app.gift.BetSlip;

/** Picks the chip of the live room's bets; the last chip holds a custom amount typed into editDialog. */
public class ChipsDialogFragment extends DialogFragment {
    /**
     * Public and created with the fragment, so handlers given this fragment can reach the chips.
     */
    public final BaseQuickAdapter<LiveGame, BaseViewHolder> adapter = new BaseQuickAdapter<LiveGame, BaseViewHolder>(R.layout.item_chip) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, LiveGame chip) {
            holder.setImageResource(R.id.chip_icon, chip.resId)
                    .setText(R.id.chip_value, chip.value)
                    .setVisible(R.id.chip_check, chip.check);
        }
    };
    /**
     * Created once per fragment. Its confirm listener is set each time the view is built.
     */
    public final EditTextDialog editDialog = new EditTextDialog();
    private DialogInterface.OnDismissListener dismissListener;

    /** columns: chips per row. */
    public static ChipsDialogFragment newInstance(int columns) {
        ChipsDialogFragment fragment = new ChipsDialogFragment();
        Bundle args = new Bundle();
        args.putInt("columns", columns);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.dialog_chips, container, false);
        // The column count falls back to 4 when the argument is missing.
        list.setLayoutManager(new GridLayoutManager(requireContext(), requireArguments().getInt("columns", 4)));
        // The check flags are rewritten so only the chip whose index equals mode is checked. A
        // mode outside the list leaves none checked.
        int selected = BetSlip.BetSlipHolder.instance.mode;
        for (int i = 0; i < LiveGame.chipsVOS().size(); i++) {
            LiveGame.chipsVOS().get(i).check = i == selected;
        }
        // The chips are handed over after the flags are set, so the first bind already shows the
        // right check.
        adapter.setList(LiveGame.chipsVOS());
        adapter.addChildClickViewIds(R.id.chip_icon);
        adapter.setOnItemChildClickListener(new ChildClickHandler(this, 0));
        list.setAdapter(adapter);
        // Confirming the amount dialog reports back to this fragment through the listener.
        editDialog.onConfirmListener = new ChatPopupCopyListener(this, 0);
        return list;
    }

    @Override
    public void onStart() {
        // Sizing is done in onStart because the dialog's window exists by then; it spans the full
        // width and sits at the bottom.
        super.onStart();
        Window window = requireDialog().getWindow();
        // getWindow may return null, and sizing is then skipped.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base class runs first, then the owner's listener, but only if one was set.
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }
}
