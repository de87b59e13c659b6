/*
 * Holds the size, colour and content settings of a chat message's long-press popup in one Params
 * object, reached through the menu's Builder. The constructor turns dp sizes into pixels for the
 * device; the caller then sets the items, icons, listener, anchor and window. The item click
 * listener and the dismiss listener read the same Params, so the anchored message and the window
 * are state they share.
 */
package popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A chat message's long-press menu: a row of items, each a title with an icon, shown in a popup
 * above the touch point. The long-press handler fills its parameters and builds the window.
 */
public final class ChatPopupMenu {
    public static ChatPopupMenu instance;
    public final Context context;
    public final Builder builder = new Builder(this);
    public int touchX;
    public int touchY;
    public StateListDrawable leftItemBackground;
    public StateListDrawable rightItemBackground;
    public StateListDrawable singleItemBackground;
    public GradientDrawable backgroundDrawable;
    public ColorStateList textColors;

    /** Hears which item of the menu was tapped, for the message at position. */
    public interface OnPopupItemClickListener {
        void onPopupItemClick(View anchorView, int position, int item);
    }

    public ChatPopupMenu(Context context) {
        this.context = context;
        // Sizes are dp times density, truncated by the int cast. At density 2 the radius is 10px,
        // side padding 24px, vertical padding 12px, icons 36px and the divider 2px; at density 1.5
        // the radius is 7px.
        float density = context.getResources().getDisplayMetrics().density;
        Params p = builder.params;
        p.radius = (int) (5 * density);
        p.paddingLeft = p.paddingRight = (int) (12 * density);
        p.paddingTop = p.paddingBottom = (int) (6 * density);
        p.iconSize = (int) (18 * density);
        p.dividerWidth = (int) density;
    }

    public static final class Builder {
        public final ChatPopupMenu outer;
        public final Params params = new Params();

        Builder(ChatPopupMenu outer) {
            this.outer = outer;
        }
    }

    public static final class Params {
        public int position;
        /**
         * Cleared when the popup closes, so the item listener reads it before dismissing the
         * window.
         */
        public View anchorView;
        public ArrayList<String> items;
        public ArrayList<Drawable> icons;
        public OnPopupItemClickListener clickListener;
        public PopupWindow popupWindow;
        public View indicatorView;
        /**
         * Colours are ARGB: the pressed colour is opaque, while the background and divider are
         * partly transparent.
         */
        public int pressedColor = 0xFF555555;
        public int backgroundColor = 0xE6222222;
        public int dividerColor = 0x66FFFFFF;
        public boolean showDivider = true;
        public int radius;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public int iconSize;
        public int dividerWidth;
        public int popupWidth;
        public int popupHeight;
        public int indicatorWidth;
        public int indicatorHeight;
    }
}
