package app.gift;

/**
 * Holds the GiftLoader owner and declares no methods of its own.
 */
public final class GiftSyncListener implements GiftSync.SyncListener {
    public final GiftLoader owner;

    public GiftSyncListener(GiftLoader owner)
    {
        this.owner = owner;
    }

}
