/*
 * Handles clicks for ShareDialog, choosing the behavior by the action code given at construction.
 * Action 0 draws the dialog's QR bitmap onto a share background and writes the result as a JPEG to
 * two places on external storage. It then inserts the picture into the media store, broadcasts a
 * media scan and shows a toast. It does nothing when no QR bitmap is set. Any other action
 * dismisses the dialog. A Throwable raised during the click is rethrown unchanged through
 * rethrow$.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.live.fox.R;
import com.live.fox.utils.ToastUtils;
import com.live.fox.utils.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareClickListener implements View.OnClickListener {
    /**
     * 0 saves the share picture; every other value dismisses the host.
     */
    public final int action;
    public final ShareDialog host;

    public ShareClickListener(ShareDialog host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        try {
            int action = this.action;
            switch (action) {
                case 0:
                    if (host.qrBitmap != null) {
                        Context context = host.context;
                        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.sharebg);
                        Bitmap bitmap = host.qrBitmap;
                        // The canvas takes the background's pixel size, so the background sets the
                        // output dimensions.
                        Bitmap createBitmap = Bitmap.createBitmap(decodeResource.getWidth(), decodeResource.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(createBitmap);
                        canvas.drawBitmap(decodeResource, 0.0f, 0.0f, null);
                        // The QR code is offset 87 dp right and 227 dp down, converted by dp2px
                        // for this screen.
                        canvas.drawBitmap(bitmap, DensityUtils.dp2px(context, 87.0f), DensityUtils.dp2px(context, 227.0f), null);
                        canvas.save();
                        canvas.restore();
                        File file = new File(Environment.getExternalStorageDirectory(), "yingtan");
                        // If the folder cannot be made, opening the stream below throws an
                        // IOException, which is printed, and the method goes on to the camera
                        // copy.
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File file2 = new File(file, "live.jpg");
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            // This copy uses quality 100; the camera copy uses 90.
                            createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String separator = File.separator;
                        String cameraDir = com.live.fox.data.entity.cp.UrlBuilder.appendTimeParts(
                                new StringBuilder().append(Environment.getExternalStorageDirectory()).append(separator),
                                Environment.DIRECTORY_DCIM, separator, "Camera", separator).toString();
                        // Declared outside the try so the finally block, insertImage and the scan
                        // intent can all reach them.
                        File file3 = null;
                        String path = null;
                        FileOutputStream stream = null;
                        // Second copy goes to the camera folder so the gallery picks it up
                        try {
                            file3 = new File(cameraDir, "live.jpg");
                            // mkdirs creates any missing folders on the camera path.
                            file3.getParentFile().mkdirs();
                            path = file3.toString();
                            stream = new FileOutputStream(path);
                            createBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is closed whether or not compress succeeded; a failure to
                            // close is only printed.
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The camera file path is passed as the image title.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), createBitmap, path, null);
                        // The scan broadcast names file3, so it is the camera copy that gets
                        // indexed.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(file3));
                        context.sendBroadcast(intent);
                        ToastUtils.show(context.getString(R.string.sharepic));
                    }
                    return;
                default:
                    host.dismiss();
                    return;
            }
        } catch (Throwable th) {
            // rethrow$ throws the original Throwable itself; its return type only lets this line
            // be written as a throw statement.
            throw rethrow$(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
