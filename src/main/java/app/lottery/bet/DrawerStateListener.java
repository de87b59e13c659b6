/*
 * Unlocks the bet screen's drawer each time the drawer comes to rest.
 */
package app.lottery.bet;

import androidx.drawerlayout.widget.DrawerLayout;

import com.live.fox.ui.usdthome.cp.LotteryBetActivity;

public final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
    public final LotteryBetActivity activity;

    public DrawerStateListener(LotteryBetActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        // No drag or settling in progress.
        if (newState == DrawerLayout.STATE_IDLE) {
            // Each time the drawer goes idle, any lock mode in force is replaced with unlocked, so
            // the drawer can be swiped again.
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }
}
