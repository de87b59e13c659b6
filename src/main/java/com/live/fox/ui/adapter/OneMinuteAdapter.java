package com.live.fox.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Item spacing of the game grids. */
public final class OneMinuteAdapter {
    /** The same gap on every side of each cell. */
    public static final class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(space, space, space, space);
        }
    }
}
