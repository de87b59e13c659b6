/*
 * Handles the reply that lists a hot-game row's games. The first game's icon and name fill the
 * large cell, the rest go into a four-column grid, and bindClicks then wires the taps. Subclasses
 * such as CategoryGameCallback override bindClicks to change what a tap does while keeping the
 * layout.
 */
package callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.HotSonbean;
import com.live.fox.ui.usdthome.HotGameAdapter;
import com.live.fox.ui.usdthome.HotGameSedAdapter;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.ToastUtils;

import java.util.List;

import app.dialog.ItemClickDispatcher;
import app.hotgame.HotGameClickHandler;

/**
 * Fills a hot-game row with its games: the first in the large cell, the others in the grid below.
 * A tap starts the game.
 */
public class GameListPresenter extends JsonCallback<List<HotSonbean>> {
    public final HotGameAdapter hotGameAdapter;
    protected final LinearLayout firstCell;
    private final ImageView firstIcon;
    private final TextView firstName;
    private final RecyclerView others;

    public GameListPresenter(HotGameAdapter hotGameAdapter, LinearLayout firstCell, ImageView firstIcon, TextView firstName, RecyclerView others) {
        this.hotGameAdapter = hotGameAdapter;
        this.firstCell = firstCell;
        this.firstIcon = firstIcon;
        this.firstName = firstName;
        this.others = others;
    }

    @Override
    public void onSuccess(int code, String msg, List<HotSonbean> data) {
        // An error code shows its message; a successful but null or empty list leaves the row as
        // it is, silently.
        if (code != 0 || data == null || data.isEmpty()) {
            if (code != 0) ToastUtils.show(msg);
            return;
        }
        HotSonbean first = data.get(0);
        ImageLoader.loadImage(hotGameAdapter.getContext(), first.icon, firstIcon);
        firstName.setText(first.name);
        HotGameSedAdapter rest = new HotGameSedAdapter();
        // Example: five games put game 0 in the large cell and games 1 to 4 in one grid row; a
        // single game leaves the grid empty.
        rest.setList(data.subList(1, data.size()));
        others.setLayoutManager(new GridLayoutManager(others.getContext(), 4));
        others.setAdapter(rest);
        bindClicks(first, rest, data);
    }

    protected void bindClicks(HotSonbean first, HotGameSedAdapter rest, List<HotSonbean> games) {
        firstCell.setOnClickListener(v -> hotGameAdapter.startGame(first.type, first.name, first.gameId));
        // Grid taps go through a dispatcher of kind 2 to a click handler built on the same
        // adapter.
        rest.setOnItemClickListener(new ItemClickDispatcher(new HotGameClickHandler(hotGameAdapter), rest, 2));
    }
}
