/*
 * Fills a hot-game row the same way its parent does but binds lottery clicks instead. The large
 * first cell opens the first game's lottery through HotGameAdapter.openLotteryGame, and the grid
 * cells get a HistoryClickListener of kind 1 over the same game list.
 */
package callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.data.entity.xusdt.HotSonbean;
import com.live.fox.ui.mine.activity.HistoryClickListener;
import com.live.fox.ui.usdthome.HotGameAdapter;
import com.live.fox.ui.usdthome.HotGameSedAdapter;

import java.util.List;

/** A hot-game row of lotteries (category 20000): a tap opens the lottery's bet screen. */
public final class CategoryGameCallback extends GameListPresenter {
    public CategoryGameCallback(HotGameAdapter hotGameAdapter, LinearLayout firstCell, ImageView firstIcon, TextView firstName, RecyclerView others) {
        super(hotGameAdapter, firstCell, firstIcon, firstName, others);
    }

    @Override
    protected void bindClicks(HotSonbean first, HotGameSedAdapter rest, List<HotSonbean> games) {
        firstCell.setOnClickListener(v -> HotGameAdapter.openLotteryGame(hotGameAdapter, first.name, games));
        // The listener gets the whole list, first game included, while rest shows only the games
        // after it.
        rest.setOnItemClickListener(new HistoryClickListener(this, 1, rest, games));
    }
}
