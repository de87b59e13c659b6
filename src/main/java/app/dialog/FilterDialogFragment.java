/*
 * Shows a borderless popup of filter choices pinned to the top-left of the screen and pushed down
 * by a position carried in the fragment arguments. onCreateDialog unpacks the filter entity and
 * builds the adapter before the framework calls onCreateView, which hands that adapter to a
 * three-column grid. The dialog reference saved in onCreateDialog is reused by onResume to stretch
 * the window to full width. When the popup closes, a TransactionActivity host is told to turn its
 * filter styling off.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.FilterDialogEntity;
import com.live.fox.ui.adapter.FilterDialogAdapter;
import com.live.fox.ui.mine.activity.TransactionActivity;

public class FilterDialogFragment extends DialogFragment {

    public Dialog dialog;
    public FilterDialogEntity filterEntity;
    public FilterDialogAdapter adapter;
    /**
     * Index of the entry marked as selected when the dialog is built; it is 0 unless assigned
     * before onCreateDialog runs.
     */
    public int selectedPosition;
    public FilterDialogListener listener;

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            filterEntity = getArguments().getParcelable("filter dialog position");

            if (filterEntity != null) {
                adapter = new FilterDialogAdapter();
                // The entry is marked before the list reaches the adapter, so the grid opens with
                // that item already highlighted.
                filterEntity.getFilterItems().get(selectedPosition)
                        .setSelect(true);
                adapter.setOnItemClickListener(new com.google.android.exoplayer2.analytics.j_2(this, 1));
                adapter.addData(filterEntity.getFilterItems());
            }
        }
        dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP | Gravity.START);
            WindowManager.LayoutParams params = window.getAttributes();
            // The vertical offset comes from the entity's position; with TOP gravity a position of
            // 240 puts the popup's top edge 240 pixels below the top of the window area.
            params.y = filterEntity.getPosition();
            window.setAttributes(params);
            // A transparent background and zero dim leave the screen behind visible and
            // undarkened, so the popup reads as a dropdown rather than a modal dialog.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.0f);
        }
        return dialog;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list_filter, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_filter_list);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
        // How many of the three columns each item spans is decided by FilterSpanLookup, which is
        // given this fragment.
        layoutManager.setSpanSizeLookup(new FilterSpanLookup(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (requireActivity() instanceof TransactionActivity) {
            ((TransactionActivity) requireActivity()).applyFilterStyle(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // The size is set here, after super.onResume, because the dialog has already been
            // shown in onStart by then.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    public interface FilterDialogListener {

    }
}
