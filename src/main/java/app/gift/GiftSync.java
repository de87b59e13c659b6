package app.gift;

/** The gift animation's frames as they are played. */
public final class GiftSync {
    private GiftSync() {
    }

    /** Hears a gift's frame animation; the loader it belongs to learns of its end. */
    public interface SyncListener extends FrameAnimator.FrameListener {
    }
}
