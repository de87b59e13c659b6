/*
 * Shared base for activities. onCreate registers each instance with the default EventBus after
 * super runs, and onDestroy unregisters it after super. The three main-thread subscriber methods
 * are empty and can be overridden, and the touch override checks each press before normal dispatch
 * continues.
 */
package com.live.fox.ui.usdthome;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.live.fox.common.BaseActivity;
import com.live.fox.data.entity.xusdt.Event11Bean;
import com.live.fox.data.entity.xusdt.Event12Bean;
import com.live.fox.data.entity.xusdt.Event27Bean;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for these screens. It sets light status-bar icons, registers with EventBus for the
 * activity's lifetime, and hides the keyboard on taps outside a focused EditText.
 */
public class Base2Activity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister runs only for an instance that is still
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent11(Event11Bean bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent12(Event12Bean bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent27(Event27Bean bean) {

    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and super is called afterwards in every case, so the tap
        // still reaches the views beneath it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                IBinder token = v.getWindowToken();
                if (token != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    // 判断键盘
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds come from window coordinates with strict comparisons. An EditText at (100, 200)
        // sized 300 by 50 spans x 100 to 400 and y 200 to 250. A press at (50, 220) is outside and
        // hides the keyboard, (150, 220) keeps it, and a press exactly at x 100 counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            //获取当前控件的左，上，右，下的位置
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
