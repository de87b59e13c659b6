// Stands in for XPopup's CenterPopupView (XPopup is not served): a view laid over the activity's
// window that shows its layout in a centred container, as its PopupInfo says.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupStatus;

/**
 * Unlike XPopup, which animates the popup and its shadow in and out and calls onShow once the show
 * animation ends, this stub attaches to the activity's decor view and detaches from it at once.
 * getAnimationDuration's fixed 300 ms drives nothing here, and onShow runs right away. onCreate
 * runs only on the first show that has a layout id.
 */
public abstract class CenterPopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    protected final FrameLayout centerPopupContainer;
    private View popupImplView;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public int getAnimationDuration() {
        return 300;
    }

    public void show() {
        if (popupStatus == PopupStatus.Show) return;
        if (popupImplView == null && getImplLayoutId() != 0) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
            centerPopupContainer.addView(popupImplView);
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadow ? SHADOW_COLOR : Color.TRANSPARENT);
        centerPopupContainer.setBackgroundColor(popupInfo.backgroundColor);
        ViewGroup decor = (ViewGroup) activityOf(getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (popupInfo.requestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        popupStatus = PopupStatus.Show;
        onShow();
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss) return;
        ((ViewGroup) getParent()).removeView(this);
        popupStatus = PopupStatus.Dismiss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupInfo.isTouchThrough) return false;
        boolean outside = event.getX() < centerPopupContainer.getLeft() || event.getX() > centerPopupContainer.getRight()
                || event.getY() < centerPopupContainer.getTop() || event.getY() > centerPopupContainer.getBottom();
        if (event.getAction() == MotionEvent.ACTION_UP && outside && popupInfo.dismissOnTouchOutside) dismiss();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.cancelable) dismiss();
        return true;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }
}
