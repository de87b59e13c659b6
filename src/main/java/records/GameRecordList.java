package records;

/** The game record list; OnLoadListener marks the listeners that load more of it. */
public interface GameRecordList {
    interface OnLoadListener {
    }
}
