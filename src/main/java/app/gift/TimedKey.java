/*
 * Value holder for a pending gift entry; the constructor takes count before rank, and timestamp is
 * set separately.
 */
package app.gift;

public final class TimedKey {
    public long timestamp;
    public final int rank;
    public final int count;
    public final int flags;
    public final String label;

    public TimedKey(int count, int rank, int flags, String label) {
        this.rank = rank;
        this.count = count;
        this.flags = flags;
        this.label = label;
    }
}
