/*
 * Changes an avatar from the edit-profile screen and follows it to the profile list. A real PNG is
 * written to the cache and returned as the picked photo. The app's crop intent is then run through
 * a real CropImageActivity, and that activity's result is sent back to the edit screen. The test
 * waits for the server to store one more file and for user 100001's avatar to point under /files/.
 * Last, it checks both the edit screen's URL and the profile's first row.
 */
package com.live.fox.user;

import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.user.UserFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.EditUserInfoActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import foxserver.FoxServer;
import live.kotlin.code.entity.ProfileModel;
import live.kotlin.code.ui.homeprofile.ProfileAdapter;

/** A new avatar from the edit-profile screen: a picked photo is cropped, uploaded and shown on the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AvatarTest {

    @Test
    public void aPickedPhotoIsCroppedUploadedAndShownOnTheProfile() throws Exception {
        FoxServer server = UserFlow.startApp();
        // The image permission is granted before any screen asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        EditUserInfoActivity edit = UserFlow.open(main, "Edit profile", EditUserInfoActivity.class);

        // The photo the user picks.
        File photo = new File(edit.getCacheDir(), "photo.png");
        // A 120×80 picture is wider than tall, so the crop's square has to cut it.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", photo);
        tap(edit.avatarView);
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The crop screen it opens; the user keeps the square it offers.
        ShadowActivity.IntentForResult crop = waitFor(() -> shadowOf(edit).getNextStartedActivityForResult());
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop activity is built from the app's own intent, so it uses the input and output
        // the app chose.
        ActivityController<CropImageActivity> cropping = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup();
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        // The latest dialog is the crop screen's wait dialog; Done is tapped only after it closes.
        waitFor(() -> wait.isShowing() ? null : true);
        tap(cropping.get().findViewById(com.soundcloud.android.crop.R.id.btn_done));
        // The crop screen finishing is the sign that its result is set.
        assertNotNull(waitFor(() -> cropping.get().isFinishing() ? true : null));
        ShadowActivity cropped = shadowOf(cropping.get());
        // The crop's code and intent are forwarded to the edit screen, as the system would deliver
        // them.
        shadowOf(edit).receiveResult(crop.intent, cropped.getResultCode(), cropped.getResultIntent());

        // The file count is taken before the upload, so exactly one new file is expected.
        int files = server.store().files.size();
        assertNotNull(waitFor(50, () -> server.store().files.size() == files + 1 ? true : null));
        String avatar = waitFor(50, () -> server.store().users.get(100001L).get("avatar").getAsString().contains("/files/")
                ? server.store().users.get(100001L).get("avatar").getAsString() : null);
        assertNotNull(avatar);
        // Only the part from /files/ on is compared, so the host prefix of the two URLs may
        // differ.
        assertTrue(edit.avatarUrl.endsWith(avatar.substring(avatar.indexOf("/files/"))));

        UserFlow.back();
        ProfileAdapter rows = (ProfileAdapter) ((RecyclerView) main.profileFragment.getView().findViewById(R.id.refresh_recycler_view)).getAdapter();
        // Row 0 of the profile adapter is the user info, and it has to show the new avatar after
        // going back.
        assertEquals(avatar, waitFor(() -> avatar.equals(((ProfileModel.UserInfo) rows.getItems().get(0)).getAvatar()) ? avatar : null));
    }
}
