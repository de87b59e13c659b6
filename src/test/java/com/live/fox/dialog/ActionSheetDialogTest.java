/*
 * Opens the profile editor as the signed-in user and picks the second sex item through the
 * dialog's list view. It then waits for both the server's stored user and the screen's label to
 * change.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.EditUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ActionSheetDialog;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetDialogTest {

    /** Lan edits her profile: the sex row's sheet offers boy and girl; "girl" is saved on the server (2) and shown. */
    @Test
    public void theSexSheetSavesThePickedSex() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        tap(edit.findViewById(R.id.rl_sex));
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, sheet.items.size());
        assertEquals(edit.getString(R.string.girl), sheet.items.get(1).text);
        ListView rows = sheet.findViewById(R.id.sky_action_dialog_list_content);
        // Position and id 1 pick the girl item checked above.
        rows.performItemClick(null, 1, 1);

        JsonObject lan = server.store().users.get(100002L);
        // Polls the server's stored user until its sex reads 2, since the save goes over the
        // network.
        assertNotNull(waitFor(() -> lan.get("sex").getAsInt() == 2 ? true : null));
        assertNotNull(waitFor(() -> edit.getString(R.string.girl).equals(edit.sexView.getText().toString()) ? true : null));
    }
}
