package com.live.fox.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;
import java.io.IOException;

import qrcode.QrCodeEncoder;

public final class CardImageUtils {

    /**
     * Writes a width x height QR code of the content to filePath as PNG, the logo (if any) in its
     * middle at a fifth of its size. False when nothing could be written.
     */
    public static boolean saveCardImage(String content, int width, int height, Bitmap logo, String filePath) {
        Bitmap qr = QrCodeEncoder.createQrCode(width, height, content);
        if (qr == null || filePath == null) return false;
        if (logo != null) {
            qr = qr.copy(Bitmap.Config.ARGB_8888, true);
            int w = width / 5, h = height / 5;
            new Canvas(qr).drawBitmap(Bitmap.createScaledBitmap(logo, w, h, true), (width - w) / 2f, (height - h) / 2f, null);
        }
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
