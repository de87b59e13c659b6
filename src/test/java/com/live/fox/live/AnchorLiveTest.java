/*
 * Drives an anchor's live session against the fake server. It covers going live from the main
 * screen, appearing in a viewer's home list, receiving gifts, and stopping with a totals screen.
 * It also covers handling a viewer through the user card: kicking, removing a room manager, and a
 * viewer who hides. Accounts are switched with signIn, and viewer actions such as entering a room
 * or sending gifts go straight to the server through AppHost.call with that viewer's token.
 * Helpers run in order: open live, take the started anchor intent, build the activity, wait for
 * the room to be live, then let a viewer enter.
 */
package com.live.fox.live;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.fox.AnchorLiveActivity;
import com.live.fox.LiveFinishActivity;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.data.entity.Audience;
import com.live.fox.ui.AuthActivity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.dialog.TipDialog;
import app.gift.AdmissionManager;
import app.home.HomeLiveFragment;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class AnchorLiveTest {

    @Test
    public void anAnchorGoesLiveTheRoomIsListedAndStoppingShowsTheTotals() throws Exception {
        FoxServer server = AppHost.signIn("0955555555", "vy1234");
        MainActivity main = openLiveFromMain();
        // Skips any other started screens until the anchor activity's intent appears.
        Intent opened = next(AnchorLiveActivity.class);
        ActivityController<AnchorLiveActivity> anchor = Robolectric.buildActivity(AnchorLiveActivity.class, opened).setup();
        // Room 200003 is the anchor's room; the wait lasts until the server marks it live, and its
        // liveId is read only after that.
        assertNotNull(AppHost.waitFor(50, () -> server.store().rooms.get(200003L).get("isLive").getAsBoolean() ? true : null));
        long liveId = server.store().rooms.get(200003L).get("liveId").getAsLong();

        // A viewer's home list (the Music column) now holds the room; a viewer sends it two Hearts.
        AppHost.signIn("0987654321", "hoa888");
        HomeLiveFragment home = main.homeFragment.fragment;
        // Reloads the currently selected column so the newly live room can appear.
        home.loadAnchors(home.getSelectedColumnType());
        assertNotNull(AppHost.waitFor(50, () -> HomeLiveTest.names(home).contains("Vy") ? true : null));
        JsonObject gift = new JsonObject();
        gift.addProperty("liveId", liveId);
        gift.addProperty("gid", 2);
        gift.addProperty("count", 2);
        // The gift request asks for gift id 2, count 2, sent with the viewer's token.
        AppHost.call("/live-client/live/sendGift", gift, AppHost.token("0987654321", "hoa888"));

        // The stop runs under the anchor's session again.
        AppHost.signIn("0955555555", "vy1234");
        anchor.get().onBackPressed();
        // The supplier is inverted here: it yields a value only once isLive is false.
        assertNotNull(AppHost.waitFor(50, () -> server.store().rooms.get(200003L).get("isLive").getAsBoolean() ? null : true));
        LiveFinishActivity finish = Robolectric.buildActivity(LiveFinishActivity.class, next(LiveFinishActivity.class)).setup().get();
        // The total time string is built with "0", so this short session shows zero.
        assertEquals(finish.getString(R.string.total_live_time, "0"), ((TextView) finish.findViewById(R.id.tv_live_time)).getText().toString());
        // The income shown is the value of the two gifts sent above.
        assertEquals("10.0", ((TextView) finish.findViewById(R.id.tv_live_income)).getText().toString());
    }

    @Test
    public void theAnchorKicksAViewerFromTheUserCard() throws Exception {
        FoxServer server = AppHost.signIn("0955555555", "vy1234");
        ActivityController<AnchorLiveActivity> anchor = liveWithLinhInTheRoom(server);

        androidx.fragment.app.DialogFragment card = linhsCard(anchor.get().room);
        AppHost.tap(card.requireDialog().findViewById(R.id.card_manage));
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 2 is the kick action; its listener is called directly on the Robolectric
        // popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        TipDialog confirm = (TipDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // btn2 on the confirmation dialog confirms the kick.
        AppHost.tap(confirm.btn2);
        // The room's kicked field must exist and contain the viewer's uid, 100001.
        assertNotNull(AppHost.waitFor(50, () -> server.store().rooms.get(200003L).has("kicked")
                && server.store().rooms.get(200003L).get("kicked").toString().contains("100001") ? true : null));

        Thread.sleep(600);
        anchor.get().onBackPressed();
        assertNotNull(AppHost.waitFor(50, () -> server.store().rooms.get(200003L).get("isLive").getAsBoolean() ? null : true));
    }

    /** Linh hides herself in rooms: her card stays shut, and once she shows again, her card opens. */
    @Test
    public void aHiddenViewersCardStaysShutAndLaterCardsOpen() throws Exception {
        FoxServer server = AppHost.signIn("0955555555", "vy1234");
        com.live.fox.common.LiveRoomFragment room = liveWithLinhInTheRoom(server).get().room;
        // The audience row must hold data before the viewer hides, so that the later tap finds
        // her.
        assertNotNull(AppHost.waitFor(50, () -> room.audienceAdapter.getData().isEmpty() ? null : true));
        // She hides after the audience row has come: her card's answer says so.
        server.store().users.get(100001L).addProperty("roomHide", 1);
        tapLinh(room);
        // Waits until the card request has finished; the card's answer reports her as hidden.
        assertNotNull(AppHost.waitFor(50, () -> room.userCardRequesting ? null : true));
        // While hidden, no user card fragment is added.
        assertEquals(null, room.getChildFragmentManager().findFragmentByTag("user Detail ForCard"));

        server.store().users.get(100001L).addProperty("roomHide", 0);
        Thread.sleep(600);
        assertNotNull(linhsCard(room));
    }

    /** Vy made Linh, in her audience, a room manager: a fresh card of Linh offers Remove, and its tap unsets her. */
    @Test
    public void aRoomManagersCardOffersRemoveAndItsTapUnsets() throws Exception {
        FoxServer server = AppHost.signIn("0955555555", "vy1234");
        ActivityController<AnchorLiveActivity> anchor = liveWithLinhInTheRoom(server);
        JsonObject set = new JsonObject();
        set.addProperty("anchorId", 200003);
        set.addProperty("uid", 100001);
        // type 1 makes the viewer a room manager before her card is opened.
        set.addProperty("type", 1);
        AppHost.call("/live-client/live/roommanager", set, AppHost.token("0955555555", "vy1234"));

        androidx.fragment.app.DialogFragment card = linhsCard(anchor.get().room);
        AppHost.tap(card.requireDialog().findViewById(R.id.card_manage));
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // With the viewer a manager, menu item 3 carries the cancel-admin title.
        assertEquals(card.getString(R.string.card_cancel_admin), menu.getMenu().findItem(3).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        // Waits until the room's managers list no longer contains uid 100001.
        assertNotNull(AppHost.waitFor(50, () -> server.store().rooms.get(200003L).get("managers").toString().contains("100001") ? null : true));
    }

    /** Linh (level 12) comes into Vy's room: her level's entrance plays there, and the room counts her. */
    @Test
    public void aViewersEntranceIsShownInTheAnchorsRoom() throws Exception {
        FoxServer server = AppHost.signIn("0955555555", "vy1234");
        openLiveFromMain();
        AnchorLiveActivity anchor = Robolectric.buildActivity(AnchorLiveActivity.class, next(AnchorLiveActivity.class)).setup().get();
        assertNotNull(AppHost.waitFor(50, () -> server.store().rooms.get(200003L).get("isLive").getAsBoolean() ? true : null));
        // The entrances the start fetched are on the device.
        Audience linh = new Gson().fromJson("{\"uid\": 100001, \"level\": 12}", Audience.class);
        // The entrance file must already be on the device, fetched when the anchor went live,
        // before the viewer enters.
        assertNotNull(AppHost.waitFor(50, () -> AdmissionManager.getInstance().getAnimationFile(linh).exists() ? true : null));
        JsonObject enter = new JsonObject();
        enter.addProperty("liveId", server.store().rooms.get(200003L).get("liveId").getAsLong());
        AppHost.call("/live-client/live/interRoom", enter, AppHost.token("0912345678", "123456"));

        SVGAImageView entrance = anchor.room.enterRoomSvga.getSvgaView();
        assertNotNull(AppHost.waitFor(50, () -> entrance.getDrawable() instanceof SVGADrawable ? true : null));
        // The room's online count shows the one viewer.
        assertEquals("1", anchor.room.onlineText.getText().toString());
    }

    /** Vy goes live from the main screen and Linh comes into her room. */
    private static ActivityController<AnchorLiveActivity> liveWithLinhInTheRoom(FoxServer server) throws Exception {
        openLiveFromMain();
        ActivityController<AnchorLiveActivity> anchor = Robolectric.buildActivity(AnchorLiveActivity.class, next(AnchorLiveActivity.class)).setup();
        assertNotNull(AppHost.waitFor(50, () -> server.store().rooms.get(200003L).get("isLive").getAsBoolean() ? true : null));
        JsonObject enter = new JsonObject();
        enter.addProperty("liveId", server.store().rooms.get(200003L).get("liveId").getAsLong());
        AppHost.call("/live-client/live/interRoom", enter, AppHost.token("0912345678", "123456"));
        return anchor;
    }

    /** Opens the card of Linh (in the room's audience) from the anchor's audience row. */
    private static androidx.fragment.app.DialogFragment linhsCard(com.live.fox.common.LiveRoomFragment control) throws InterruptedException {
        tapLinh(control);
        androidx.fragment.app.DialogFragment card = AppHost.waitFor(50, () -> (androidx.fragment.app.DialogFragment) control.getChildFragmentManager().findFragmentByTag("user Detail ForCard"));
        assertNotNull(card);
        return card;
    }

    /** Taps Linh in the anchor's audience row. */
    private static void tapLinh(com.live.fox.common.LiveRoomFragment control) throws InterruptedException {
        // Finds the viewer's position in the audience adapter's data; the result stays null until
        // uid 100001 is listed.
        Integer linh = AppHost.waitFor(50, () -> {
            for (int i = 0; i < control.audienceAdapter.getData().size(); i++) {
                if (((com.live.fox.data.entity.Audience) control.audienceAdapter.getData().get(i)).getUid() == 100001L) return i;
            }
            return null;
        });
        assertNotNull(linh);
        // The audience list is measured and laid out at 1080 by 200 so that view holders exist;
        // without a layout pass, findViewHolderForAdapterPosition finds none.
        control.audienceList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        control.audienceList.layout(0, 0, 1080, 200);
        AppHost.tap(control.audienceList.findViewHolderForAdapterPosition(linh).itemView);
    }

    /** The main screen's open-live button, with camera and microphone granted. */
    private static MainActivity openLiveFromMain() throws Exception {
        // Granting camera and microphone up front means the open-live tap does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = AppHost.startMain();
        // Clears earlier started screens so next sees only those started by this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The button ignores a tap within 5 s of the last one (an earlier test's tap counts too).
        while (System.currentTimeMillis() - com.live.fox.utils.ClickUtils.lastClickTime < 5000) Thread.sleep(100);
        AppHost.tap(main.findViewById(R.id.layout_open_live));
        return main;
    }

    /**
     * Takes started intents off the queue, discarding those for other screens, until one matches
     * the class. When the queue runs empty it yields null, and waitFor polls again. Discarded
     * intents cannot be read later.
     */
    private static Intent next(Class<?> screen) throws InterruptedException {
        return AppHost.waitFor(50, () -> {
            Intent intent;
            do {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
            return intent;
        });
    }

    /**
     * Returns the latest toast's first non-empty text from its view tree, or null if there is no
     * toast or no toast view.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null : text(toast.getView());
    }

    /**
     * Depth-first search in child order: the first TextView with non-empty text wins, and null
     * means none was found.
     */
    private static String text(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
