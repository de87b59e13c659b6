package callbacks;

/** A date picker's custom-layout listener: told when the picker has laid out its own view. */
public interface Listener {
    void onNotify();
}
