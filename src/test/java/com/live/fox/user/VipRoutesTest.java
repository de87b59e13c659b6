/*
 * Checks the buy prompt on the VIP page after the grade has expired. setUp moves the server's
 * endTime for user 100001 a day into the past. The test opens My VIP from the profile and waits
 * for the page to report no active grade. ask() taps the fee row and waits for the
 * CommonDialogFragment tagged bank dialog to have a view. Cancel must only remove the prompt;
 * confirm must remove it and start NobleActivity.
 */
package com.live.fox.user;

import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.user.UserFlow.withText;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.noble.MyNoble2Activity;
import com.live.fox.ui.mine.activity.noble.NobleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.CommonDialogFragment;

/** My VIP after the grade ran out: a VIP action asks to buy one, and its buttons (routed by the shared dispatchers) close the ask or open the grades. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VipRoutesTest {

    @Before
    public void setUp() throws Exception {
        // Linh's VIP grade ran out yesterday.
        UserFlow.startApp().store().users.get(100001L).getAsJsonObject("vip").addProperty("endTime", System.currentTimeMillis() - 86_400_000L);
    }

    private static CommonDialogFragment ask(MyNoble2Activity vip) throws InterruptedException {
        tap(vip.findViewById(R.id.tvFee));
        return waitFor(() -> {
            CommonDialogFragment d = (CommonDialogFragment) vip.getSupportFragmentManager().findFragmentByTag("bank dialog");
            // Returned only once the fragment has a view, since the test then looks up its buttons
            // in it.
            return d != null && d.getView() != null ? d : null;
        });
    }

    @Test
    public void anExpiredGradesAskClosesOrOpensTheGrades() throws Exception {
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        tap(waitFor(() -> withText(main.getWindow().getDecorView(), "My VIP")));
        MyNoble2Activity vip = UserFlow.show(MyNoble2Activity.class, UserFlow.started(MyNoble2Activity.class));
        // notOpened must become true before the fee row is tapped.
        assertNotNull(waitFor(() -> vip.notOpened ? true : null));

        CommonDialogFragment first = ask(vip);
        tap(first.requireView().findViewById(R.id.dialog_common_cancel));
        // isAdded turns false once the dialog is dismissed; the inverted ternary waits for that.
        assertNotNull(waitFor(() -> first.isAdded() ? null : true));

        // A second prompt is needed because cancel removed the first.
        CommonDialogFragment second = ask(vip);
        tap(second.requireView().findViewById(R.id.dialog_common_confirm));
        assertNotNull(waitFor(() -> second.isAdded() ? null : true));
        Intent grades = UserFlow.started(NobleActivity.class);
        assertNotNull(grades);
    }
}
