/*
 * Checks the invitation dialog of ShareActivity for the account stored under uid 100002. The
 * "copy" button must place on the clipboard text that begins with the copyNetwork string and ends
 * with the server's base URL plus "/share?puid=100002". The dialog's QR bitmap is then decoded
 * with ZXing, and the link it reads back must be the end of that copied text. The NATIVE graphics
 * mode makes Robolectric draw real pixels, without which the bitmap could not be decoded.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** Lan opens the invitation dialog from her promotion screen; "copy" puts the share link with her id on the clipboard, and its QR reads as that link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShareLinkCarriesTheUsersIdAndItsQrGivesItBack() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        tap(share.findViewById(R.id.btn_share));
        // The dialog must exist and be showing before its copy view can be tapped.
        assertNotNull(waitFor(() -> share.dialog != null && share.dialog.isShowing() ? true : null));
        tap(share.dialog.copyText);

        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is passed as the failure message, so a failed check prints what actually
        // landed on the clipboard.
        assertTrue(copied, copied.startsWith(share.getString(R.string.copyNetwork)));
        assertTrue(copied, copied.endsWith(server.baseUrl() + "/share?puid=100002"));

        // The QR saved with the logo over its centre gives the same link back.
        Bitmap qr = waitFor(() -> share.dialog.qrBitmap);
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource expects with the same width and height.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white by local thresholds before
        // QRCodeReader decodes the symbol; decode throws if no code is found.
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))));
        // endsWith rather than equals, because the copied text also carries the copyNetwork prefix
        // that is not part of the QR link.
        assertTrue(read.getText(), copied.endsWith(read.getText()));
    }
}
