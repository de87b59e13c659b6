/*
 * Moves a floating ball with the finger and toggles its menu on taps. onTouchEvent records pointer
 * and view positions on down, drags the view once the gesture passes 10 px, and on up either snaps
 * it to the nearer side of its parent or toggles a menu. Each of the six menu buttons closes the
 * menu, then passes the tapped view to the listener if one is set.
 */
package com.live.fox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.live.fox.R;

/**
 * A ball floating over a full-screen game that can be dragged along the screen's side. A tap opens
 * its menu (reload, wallet, back) on the side away from the edge it sits on; the menu's taps go to
 * the listener.
 */
public class MoveBallView extends FrameLayout {
    private final View leftMenu;
    private final View rightMenu;
    private OnMenuClickListener listener;
    private float downX, downY, startX, startY;
    private boolean dragged;

    public interface OnMenuClickListener {
        void onClick(View view);
    }

    public MoveBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_move_ball, this, true);
        leftMenu = findViewById(R.id.layout_ball_left);
        rightMenu = findViewById(R.id.layout_ball_right);
        for (int id : new int[]{R.id.iv_left1, R.id.iv_left2, R.id.iv_left3, R.id.iv_right1, R.id.iv_right2, R.id.iv_right3}) {
            findViewById(id).setOnClickListener(v -> {
                closeMenu();
                if (listener != null) listener.onClick(v);
            });
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    private void closeMenu() {
        leftMenu.setVisibility(GONE);
        rightMenu.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Once set, dragged stays true for the rest of the gesture, so bringing the finger
                // back to its start is still not a tap; dx 6 and dy 5 sum to 11, a drag.
                dragged |= Math.abs(dx) + Math.abs(dy) > 10;
                if (dragged) {
                    closeMenu();
                    setX(startX + dx);
                    setY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int parentWidth = ((ViewGroup) getParent()).getWidth();
                // In a 1080 px parent, a 120 px ball at x 400 centres at 460, which is below 540:
                // a drag snaps it to 0, and a tap opens the right menu.
                boolean onLeft = getX() + getWidth() / 2f < parentWidth / 2f;
                if (dragged) {
                    setX(onLeft ? 0 : parentWidth - getWidth());
                } else {
                    // A tap while either menu is open only closes it.
                    boolean open = leftMenu.getVisibility() == VISIBLE || rightMenu.getVisibility() == VISIBLE;
                    closeMenu();
                    if (!open) (onLeft ? rightMenu : leftMenu).setVisibility(VISIBLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
