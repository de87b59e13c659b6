package player;

/** Host of the live room's action results; its listener declares no methods of its own. */
public interface ActionResultHost {
    interface ActionResultListener {
    }
}
