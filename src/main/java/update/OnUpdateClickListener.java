package update;

/** A button of the app-update dialog was pressed. */
public interface OnUpdateClickListener {
    void onButtonClick(int button);
}
