/*
 * Switches live rooms on vertical flings. The GestureDetector sees events both while children
 * handle them, because onInterceptTouchEvent feeds it but never takes the stream, and when the
 * frame gets them itself. setPages must supply the room count and the current index before slide
 * can work.
 */
package com.live.fox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The live room's frame: a vertical fling moves to the next (up) or previous (down) of its rooms. */
public class RoomSlideLayout extends FrameLayout {
    private final GestureDetector detector;
    private PageChangeListener listener;
    private int count;
    private int position;

    public interface PageChangeListener {
        void switchToPosition(int position);
    }

    public RoomSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
                // A fling must be at least twice as fast vertically as sideways and cover a sixth
                // of the height, which is 300 px in an 1800 px frame.
                if (down == null || Math.abs(vy) < Math.abs(vx) * 2 || Math.abs(up.getY() - down.getY()) < getHeight() / 6f) return false;
                return slide(vy < 0 ? 1 : -1);
            }
        });
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setPages(int count, int position) {
        this.count = count;
        this.position = position;
    }

    /** Moves by one room; the list wraps around at either end. */
    public boolean slide(int direction) {
        if (count < 2 || listener == null) return false;
        // Adding count keeps the index non-negative: with 5 rooms at 0, direction -1 gives (0 - 1
        // + 5) % 5 = 4.
        position = (position + direction + count) % count;
        listener.switchToPosition(position);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
