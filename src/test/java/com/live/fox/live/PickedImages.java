/*
 * Serves one picked image through a content provider. pick writes an 8×8 PNG into the given
 * directory, registers this provider under the picked.media authority and returns a content Uri
 * under that authority. query then answers every Uri with a single-row cursor whose DATA column
 * holds that file's absolute path.
 */
package com.live.fox.live;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Test helper: the photo picker's side, a picked image as a content Uri whose DATA column names a real file. */
public final class PickedImages extends ContentProvider {
    /**
     * Shared between pick and query and set only by pick, so a query made before any pick would
     * find it null.
     */
    private static File file;

    /** A picked image (a small PNG) as the picker hands it back. */
    public static Uri pick(File dir) throws Exception {
        file = new File(dir, "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(PickedImages.class, "picked.media");
        return Uri.parse("content://picked.media/images/1");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        cursor.addRow(new Object[]{file.getAbsolutePath()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert, delete and update change nothing.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
