/*
 * Shows an anchor's details as two swipeable tabs, AnchorLiveFragment and EarningsRecordFragment,
 * each given the same uid from the launching intent. The fragments array and the titles array are
 * paired by index when filling TabPagerAdapter, and SlidingTabLayout is tied to the ViewPager
 * after the adapter is set. A touch also hides the soft keyboard when it lands outside a focused
 * EditText.
 */
package com.live.fox.ui.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import app.liverecord.AnchorLiveFragment;
import app.liverecord.EarningsRecordFragment;
import adapter.TabPagerAdapter;

import com.live.fox.R;
import com.live.fox.common.BaseFragment;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.live.fox.ui.view.tab.SlidingTabLayout;

public class AncListActivity extends BaseHeadActivity {

    public static final int DEFAULT_VALUE;
    public final BaseFragment[] fragments = new BaseFragment[2];
    public TabPagerAdapter<BaseFragment> pagerAdapter;
    public long uid;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_view_pager);

        if (getIntent() != null) {
            // A missing "uid" extra leaves uid at 0, and that 0 is still passed to both fragments.
            uid = getIntent().getLongExtra("uid", 0);
        }

        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarMode(this, false);

        setTitleWithPadding(getString(R.string.anchorDetails), true);

        SlidingTabLayout layout = this.findViewById(R.id.simple_tab_Layout);
        ViewPager viewPager = this.findViewById(R.id.view_pager_content);

        AnchorLiveFragment anchorLiveFragment = new AnchorLiveFragment();
        Bundle anchorArgs = new Bundle();
        anchorArgs.putLong("uid", uid);
        anchorLiveFragment.setArguments(anchorArgs);
        this.fragments[0] = anchorLiveFragment;

        EarningsRecordFragment earningsRecordFragment = new EarningsRecordFragment();
        Bundle earningsArgs = new Bundle();
        earningsArgs.putLong("uid", uid);
        earningsRecordFragment.setArguments(earningsArgs);
        this.fragments[1] = earningsRecordFragment;

        this.pagerAdapter = new TabPagerAdapter<>(getSupportFragmentManager());
        String[] titles = {
                getString(R.string.anchor_list),
                getString(R.string.liveRecord)
        };
        // Titles are matched by index, so titles needs at least as many entries as fragments; here
        // both hold 2.
        for (int i = 0; i < this.fragments.length; i++) {
            this.pagerAdapter.addFragment(this.fragments[i], titles[i]);
        }
        viewPager.setAdapter(this.pagerAdapter);
        layout.setViewPager(viewPager);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 获取当前获得焦点的View
            View v = getCurrentFocus();
            // 判断是否需要隐藏键盘：点击位置在输入框之外
            boolean needHideSoft;
            if (v instanceof EditText) {
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0];
                int top = l[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // A touch counts as inside only when it lies strictly between the edges. For a
                // field at left 100 with width 200, x = 150 is inside, while x = 100 or x = 300
                // counts as outside and hides the keyboard. The window coordinates from
                // getLocationInWindow are compared with the event's coordinates.
                needHideSoft = !(ev.getX() > left)
                        || !(ev.getX() < right)
                        || !(ev.getY() > top)
                        || !(ev.getY() < bottom);
            } else {
                needHideSoft = false;
            }
            if (needHideSoft) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The down event is still dispatched normally after any hide, so the tapped view
            // receives it.
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent, the same order that
        // the framework's Activity dispatch uses for non-down events.
        if (getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
            return true;
        }
        return false;
    }
}
