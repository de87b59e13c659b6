/*
 * Follows a new account from the login-mode screen through registration to its avatar. The test
 * enters a phone number, walks the permission page and tip dialog, and reads the SMS code from the
 * server's store. On the profile page it taps the head and feeds a picked URI back. Then it checks
 * the crop request, writes the cropped file itself, and waits for the upload and the avatar URL.
 */
package com.live.fox.user;

import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.live.fox.LoginModeSelActivity;
import com.live.fox.R;
import com.live.fox.databinding.LoginBypwdFragmentBinding;
import com.live.fox.databinding.ModifyuserinfoFragmentBinding;
import com.live.fox.ui.login.LoginActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.dialog.TipDialog;
import app.login.AvatarEditFragment;
import app.login.PermissionFragment;
import foxserver.FoxServer;

/** The avatar of a new account: the head picks a picture, which goes to the square crop and is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AvatarRoutesTest {
    /**
     * Set before each test; its store supplies the SMS code and records the upload request.
     */
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = UserFlow.startApp();
    }

    @Test
    public void thePickedPictureIsCroppedSquareAndUploaded() throws Exception {
        // The phone number must be in the account field before register is tapped, so the
        // registration starts for that number.
        LoginModeSelActivity login = Robolectric.buildActivity(LoginModeSelActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("0901234568");
        tap(login.findViewById(R.id.login_register));
        // Registration is built from the intent the login-mode screen started, so it sees the same
        // extras.
        LoginActivity register = Robolectric.buildActivity(LoginActivity.class, UserFlow.started(LoginActivity.class)).setup().get();
        tap(((PermissionFragment) UserFlow.page(register)).binding.btnLogin);
        tap(waitFor(() -> (TipDialog) ShadowDialog.getLatestDialog()).btn2);
        LoginBypwdFragmentBinding codePage = waitFor(() -> UserFlow.binding(register, LoginBypwdFragmentBinding.class));
        tap(codePage.getPhoneCode);
        // The code is whatever the server stored for this phone once it was requested; waitFor
        // holds until that entry exists.
        codePage.etPhonecode.setText(waitFor(() -> server.store().codes.get("0901234568")));
        tap(codePage.btnLogin);
        ModifyuserinfoFragmentBinding profilePage = waitFor(() -> UserFlow.binding(register, ModifyuserinfoFragmentBinding.class));

        ShadowActivity screen = shadowOf(register);
        tap(profilePage.ivHead);
        ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
        assertNotNull(picker);
        Uri picked = Uri.parse("content://media/picker/0/1/media/7");
        // The picker's result is returned against its own intent, as the system would deliver it.
        screen.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // One idle lets the app handle the result and start the crop request.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertNotNull(crop);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(6709, crop.requestCode);
        assertEquals(picked, crop.intent.getData());
        // An aspect_x of 1, together with the square crop, keeps the picture square.
        assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));

        // The crop screen writes the square picture where it was asked to, and answers OK.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        // The output path's folder may not exist yet, so it is created before writing.
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // No result data is sent: the app has to read the picture from the output file it named.
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertNotNull(waitFor(() -> {
            // The store is locked while it is read, so the check does not race the server thread
            // recording the request.
            synchronized (server.store()) {
                return server.store().received.get("/center-client/center/upload/userIcon");
            }
        }));
        AvatarEditFragment avatarPage = (AvatarEditFragment) UserFlow.page(register);
        // The avatar counts as saved only once the page's user info has a non-empty URL.
        assertNotNull(waitFor(() -> avatarPage.userInfo.getAvatarUrl().isEmpty() ? null : true));
    }
}
