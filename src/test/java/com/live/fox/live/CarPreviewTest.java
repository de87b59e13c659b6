/*
 * Drives the shop screen under Robolectric to check that tapping a car's avatar opens the SVGA
 * preview dialog and loads an animation into its player. The test signs in and starts the shop
 * from a blank activity so the started intent can be captured and replayed. It then polls in turn
 * for the first list row, the dialog and finally the drawable, because each of them appears
 * asynchronously.
 */
package com.live.fox.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.live.fox.AppHost;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.ShopActivity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.GiftPreviewDialog;

@RunWith(RobolectricTestRunner.class)
public class CarPreviewTest {

    /** A tap on a car's picture in the shop plays the car's animation, the one it shows on entering a room. */
    @Test
    public void aCarsPictureInTheShopPlaysItsAnimation() throws Exception {
        AppHost.signIn("0912345678", "123456");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShopActivity.start(from);
        // ShopActivity.start only records an intent on the shadow; building the shop from
        // getNextStartedActivity gives it the same extras it would get on a device.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View car = AppHost.waitFor(() -> shop.recyclerView.getChildAt(0));
        AppHost.tap(car.findViewById(R.id.car_buy_avatar));
        GiftPreviewDialog preview = AppHost.waitFor(() -> {
            GiftPreviewDialog d = (GiftPreviewDialog) shop.getSupportFragmentManager().findFragmentByTag("show svga preview dialog");
            // The dialog counts as ready only once its view exists, because the player is looked
            // up inside that view below.
            return d != null && d.getView() != null ? d : null;
        });
        assertNotNull(preview);
        SVGAImageView player = preview.getView().findViewById(R.id.gift_preview_svga);
        // The drawable is an SVGADrawable only after the animation has been loaded into the
        // player, so checking its type shows playback material arrived.
        assertTrue(AppHost.waitFor(50, () -> player.getDrawable() instanceof SVGADrawable));
    }
}
