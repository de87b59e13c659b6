package player;

/** A live stream player that can be resumed. */
public interface VideoPlayer {
    void play();
}
