/*
 * Shows a full-width list of strings in a PopupWindow for GameRecordActivity. The adapter's data
 * is set from outside, and item taps go to whatever listener is passed in. Closing the popup
 * clears the header view's compound drawables.
 */
package popup;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.GameRecordActivity;

import android.widget.PopupWindow;

/** The dropdown of GameRecordActivity's time ranges; closing it takes the arrow off the header. */
public final class LotteryTypePopup extends PopupWindow {
    public final BaseQuickAdapter<String, BaseViewHolder> adapter =
            new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_kefu) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_name, item);
                }
            };

    public LotteryTypePopup(GameRecordActivity activity) {
        // The inflated layout's root must be a RecyclerView, as getContentView is cast to one
        // below; passing true makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.item_profile_list, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView list = (RecyclerView) getContentView();
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // All four compound drawables are set to null, removing whatever icon the header showed
        // while the list was open.
        setOnDismissListener(() -> activity.headRightView.setCompoundDrawables(null, null, null, null));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
