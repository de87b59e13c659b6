/*
 * Turns text into a QR code bitmap. zxing's QRCodeWriter encodes the content into a BitMatrix at
 * the requested size, and each module of the matrix becomes one black or white pixel of an
 * ARGB_8888 bitmap. The one-size overload passes the same size as both width and height.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** QR code pictures (black on white) made with zxing. */
public final class QrCodeEncoder {

    public static Bitmap createQrCode(int size, String content) {
        return createQrCode(size, size, content);
    }

    /** Null when the content cannot be encoded. */
    public static Bitmap createQrCode(int width, int height, String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone around the code, narrower than zxing's default for QR.
        hints.put(EncodeHintType.MARGIN, 1);
        // H restores the centre that a logo drawn over the code hides.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            // The writer scales the matrix to width by height, so matrix.get can be read at every
            // pixel coordinate below.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: pixel (x, y) sits at index y * width + x. For example, (3,
                    // 2) in a 100-wide image is index 203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            // WriterException covers content the QR format can't hold. IllegalArgumentException
            // covers input the writer rejects, such as empty content or a negative size.
            return null;
        }
    }
}
