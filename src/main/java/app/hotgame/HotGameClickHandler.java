package app.hotgame;

import com.live.fox.ui.usdthome.HotGameAdapter;

/** The hot-game list whose grid a tapped game belongs to; the tap starts the game through it. */
public final class HotGameClickHandler {
    public final HotGameAdapter hotGameAdapter;

    public HotGameClickHandler(HotGameAdapter hotGameAdapter) {
        this.hotGameAdapter = hotGameAdapter;
    }
}
