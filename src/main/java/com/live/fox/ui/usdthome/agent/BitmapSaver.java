/*
 * Saves a bitmap as a JPEG in the device gallery off the calling thread and reports the result
 * with a progress dialog and a toast. saveBitmapInBackground stores the activity, bitmap and
 * dialog in static fields, then starts a thread running SAVE_TASK; that task writes the file and
 * sets resultMessage, and RESULT_HANDLER later dismisses the dialog and shows the message. Every
 * stage reads the same static fields, so a second save started before the first finishes replaces
 * the bitmap, context and dialog the first one still uses.
 */
package com.live.fox.ui.usdthome.agent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.live.fox.R;
import com.live.fox.common.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class BitmapSaver {
    /**
     * Handed from the caller to the background thread; it is assigned before the thread starts.
     */
    public static Bitmap pendingBitmap;
    public static ProgressDialog progressDialog;
    public static Context context;
    public static String resultMessage;

    public static final Runnable SAVE_TASK = new SaveRunnable();
    public static final Handler RESULT_HANDLER = new SaveHandler();

    public static void saveBitmapInBackground(BaseActivity activity, Bitmap bitmap) {
        context = activity;
        pendingBitmap = bitmap;
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.saveToPic),
                activity.getString(R.string.crop_saving), true);
        // The thread starts only after every static field it reads has been assigned.
        new Thread(SAVE_TASK).start();
    }

    public static void writeBitmapToGallery(Bitmap bitmap) throws IOException {
        String dirPath = Environment.getExternalStorageDirectory().getPath();
        File directory = new File(dirPath, "DCIM/Camera");

        // The DCIM/Camera folder is created when it is missing.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // A random UUID name keeps each save from overwriting an earlier image in the same folder.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String fullPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        File file = new File(fullPath);

        BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // JPEG at quality 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            outStream.flush();
        } finally {
            // Closing in finally releases the file even when compress or flush throws.
            outStream.close();
        }

        // The media scanner broadcast makes the new file show up in the gallery; it uses the
        // static context, so saveBitmapInBackground must have run first.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    private static final class SaveRunnable implements Runnable {
        @Override
        public void run() {
            try {
                writeBitmapToGallery(pendingBitmap);
                resultMessage = context.getString(R.string.ewmSave);
            } catch (IOException e) {
                resultMessage = context.getString(R.string.crop_pick_error);
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posting the message two seconds later keeps the progress dialog on screen at least
            // that long after the write ends.
            RESULT_HANDLER.sendMessageDelayed(RESULT_HANDLER.obtainMessage(), 2000L);
        }
    }

    private static final class SaveHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper this handler was created on, not on the save thread.
            progressDialog.dismiss();
            Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
