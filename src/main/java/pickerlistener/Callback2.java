package pickerlistener;

/** A date picker's select listener: told when the user confirms a date. */
public interface Callback2 {
    void onCallback();
}
