/*
 * getItemOffsets reserves a one-pixel strip below each row whose adapter position comes before the
 * last one. onDraw paints that strip for every attached child that passes the same position test,
 * so lines appear exactly where space was made.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel light grey line under every row of a vertical list but the last. */
public final class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public ListItemDecoration() {
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get a bottom offset of 1 and position 4 gets none.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                // The line spans the parent's width inside its left and right padding, from the
                // child's bottom edge down one pixel into the reserved strip.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
            }
        }
    }
}
