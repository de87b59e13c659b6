package app.gift;

import o8.FinishCallback;

/**
 * Calls the owner's reload() when the finish callback fires.
 */
public final class GiftSyncCallback extends FinishCallback {
    public final GiftLoader owner;

    public GiftSyncCallback(GiftLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onFinished() {
        String str = GiftLoader.TAG;
        owner.reload();
    }
}
