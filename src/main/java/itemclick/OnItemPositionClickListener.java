package itemclick;

import android.view.View;

/** Hears a tap on a list row by its position. */
public interface OnItemPositionClickListener {
    void onItemPositionClick(int position, View view);
}
