package app.gift;

import android.view.View;
import android.widget.ImageView;

import com.live.fox.data.entity.Gift;
import com.live.fox.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import config.AnchorLiveFlags;

/**
 * Shows the gifts sent in a live room one after another over the video: a gift with frames stored
 * under .Gifts/<gid>/ plays them, any other shows its image for its duration. A gift that waits more
 * than ten seconds is dropped.
 */
public final class GiftLoader {
    public static final String TAG = "GiftLoader";
    private static final long MAX_WAIT = 10_000;
    public final ArrayList<TimedKey> pending = new ArrayList<>();
    private final ImageView view;
    private TimedKey showing;

    public GiftLoader(ImageView view) {
        this.view = view;
    }

    public void show(Gift gift, int count, String sender) {
        TimedKey key = new TimedKey(count, gift.getGid(), gift.getPlayType(), sender);
        key.timestamp = System.currentTimeMillis();
        pending.add(key);
        view.postDelayed(new DbWriteTask(1, this, key), MAX_WAIT);
        reload();
    }

    /** Shows the next waiting gift, once the one shown has ended; gifts not yet loaded are fetched first. */
    public void reload() {
        if (showing != null || pending.isEmpty()) return;
        Gift gift = null;
        for (Gift g : GiftManager.Holder.instance.gifts) if (g.getGid() == pending.get(0).rank) gift = g;
        if (gift == null) {
            GiftManager.Holder.instance.loadGifts(new GiftSyncCallback(this));
            return;
        }
        showing = pending.remove(0);
        view.setVisibility(View.VISIBLE);
        ArrayList<String> frames = new ArrayList<>();
        for (int i = 0; i < gift.getPimgs(); i++) {
            File frame = new File(AnchorLiveFlags.rootDir + ".Gifts/" + gift.getGid() + "/" + i + ".png");
            if (frame.exists()) frames.add(frame.getPath());
        }
        if (frames.isEmpty()) {
            ImageLoader.load(view.getContext(), gift.getCover(), view);
            view.postDelayed(this::onAnimationEnd, (long) (Math.max(gift.getDuration(), 1) * 1000));
        } else {
            new FrameAnimator(view, frames).listener = new GiftSyncListener(this);
        }
    }

    public void onAnimationEnd() {
        showing = null;
        view.setVisibility(View.GONE);
        reload();
    }
}
