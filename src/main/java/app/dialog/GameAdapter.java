/*
 * Adapts Game entries into grid cells, loading each game's image URL into iv_ with the owning
 * dialog's activity as context. Items are held as Object and cast to Game in convert, so only Game
 * instances can be added.
 */
package app.dialog;

import com.live.fox.R;
import com.live.fox.data.entity.Game;

import java.util.ArrayList;

public final class GameAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    public final GameListDialog owner;

   public GameAdapter(final GameListDialog dialog,final ArrayList<Object> gameList) {
        super(R.layout.item_game,gameList);
        owner = dialog;
    }

    @Override
    public final void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, Object item) {
        final Game game = (Game) item;
        com.live.fox.utils.ImageLoader.load(owner.getActivity(),game.getImage(),(android.widget.ImageView) helper.getView(R.id.iv_));
    }
}
