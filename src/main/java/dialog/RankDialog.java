/*
 * The dialog's whole content is built in code: a vertical RecyclerView backed by PkRanksAdapter
 * over the given ranks, set as content at full width and wrapped height. Row taps are filtered
 * before they reach the caller's listener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.Rank;
import com.live.fox.ui.rank.rank2.PkRanksAdapter;

import java.util.List;

/** A live room's contribution list; a visible member's row goes to the listener. */
public class RankDialog extends Dialog {
    public interface OnRankClickListener {
        void onRankClick(Rank rank);
    }

    public RankDialog(Context context, List<Rank> ranks, OnRankClickListener listener) {
        super(context, R.style.DialogDefault);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        PkRanksAdapter adapter = new PkRanksAdapter();
        adapter.setList(ranks);
        adapter.setOnItemClickListener((a, v, position) -> {
            // The tapped row's Rank is read back from the adapter by its position.
            Rank rank = adapter.getItem(position);
            // Only a rankHidden of 0 reacts; any other value leaves the dialog open and the
            // listener uncalled.
            if (rank.getRankHidden() == 0) {
                // Dismissal comes first, so the listener runs with the dialog already closing.
                dismiss();
                listener.onRankClick(rank);
            }
        });
        list.setAdapter(adapter);
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
