/*
 * Keeps badge logos in sync with the server and caches them as PNG files. fetchBadges requests the
 * badge list, writes new or changed rows into the badge table, and queues a BadgeDownloadTask for
 * each logo that must be fetched. Files are stored as cacheDir + bid + ".png", and loadBitmap
 * reads the same path back into a Bitmap.
 */
package app.gift;

import com.lzy.okgo.OkGo;
import api.ApiConfig;
import config.AnchorLiveFlags;
import db.DatabaseHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.live.fox.common.BackgroundExecutor;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Badge;
import com.live.fox.utils.FileUtils;
import com.live.fox.utils.LogUtils2;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import net.jalvovia.HttpRequestHelper;
import network.tls.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public final class BadgeManager extends BackgroundExecutor {

    /**
     * The single BadgeManager is created when Holder is first accessed.
     */
    public static final class Holder {
        public static final BadgeManager instance = new BadgeManager();
    }

    public final String cacheDir = AnchorLiveFlags.rootDir + ".Badges/";

    public static void downloadLogo(BadgeManager mgr, Badge badge) {
        // No URL scheme check is made here, unlike the admission downloads; every badge passed in
        // is queued. Example: bid 12 is saved to cacheDir + "12.png".
        String local = mgr.cacheDir + badge.getBid() + ".png";
        BackgroundExecutor.executor.execute(new BadgeDownloadTask(badge.getLogoUrl(), local));
    }

    /**
     * Returns null when the file is missing or cannot be opened; BitmapFactory.decodeStream can
     * also return null for a file that is not a valid image.
     */
    public Bitmap loadBitmap(String bid) {
        String path = cacheDir + bid + ".png";
        LogUtils2.log(path);
        if (new File(path).exists()) {
            try (FileInputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void fetchBadges() {
        JsonCallback<List<Badge>> callback = new JsonCallback<List<Badge>>() {
            @Override
            public void onSuccess(int code, String msg, List<Badge> list) {
                // A non-zero code or a null or empty list leaves the table and the cache
                // unchanged.
                if (code != 0 || list == null || list.size() <= 0) return;

                // With an empty table, all rows are written under one open and close and then
                // every logo is downloaded. The count is read through the shared DatabaseHelper
                // instance while writes go through this manager's helper.
                if (DatabaseHelper.getInstance().getBadgeCount() == 0) {
                    DatabaseHelper db = BadgeManager.this.helper;
                    db.openDatabase();
                    for (int i = 0; i < list.size(); i++) {
                        Badge badge = list.get(i);
                        ContentValues values = new ContentValues();
                        values.put("bid", badge.getBid());
                        values.put("descript", badge.getDescript());
                        values.put("logoUrl", badge.getLogoUrl());
                        values.put("name", badge.getName());
                        db.database.replaceOrThrow("badge", null, values);
                    }
                    db.closeDatabase();
                    for (Badge badge : list) {
                        downloadLogo(BadgeManager.this, badge);
                    }
                } else {
                    // Otherwise each badge is looked up by bid; if several rows match, the while
                    // loop keeps the last one read.
                    for (Badge badge : list) {
                        boolean needRefresh = false;
                        int bid = badge.getBid();
                        DatabaseHelper db = BadgeManager.this.helper;
                        db.openDatabase();
                        String sql = " select * from badge where bid = " + bid;
                        Cursor cursor = db.database.rawQuery(sql, null);
                        Badge localBadge = new Badge();
                        while (cursor.moveToNext()) {
                            localBadge.setBid(cursor.getInt(cursor.getColumnIndexOrThrow("bid")));
                            localBadge.setDescript(cursor.getString(cursor.getColumnIndexOrThrow("descript")));
                            localBadge.setLogoUrl(cursor.getString(cursor.getColumnIndexOrThrow("logoUrl")));
                            localBadge.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                        }
                        cursor.close();
                        db.closeDatabase();

                        // A null stored logoUrl is treated as no local row: such a badge is new,
                        // and is saved and downloaded like a changed one.
                        {
                            // A logo URL equal to the stored one keeps the cached file and writes
                            // nothing. A null logoUrl from the server throws here, since equals is
                            // called on it.
                            if (!badge.getLogoUrl().equals(localBadge.getLogoUrl())) {
                                needRefresh = true;
                                db.openDatabase();
                                ContentValues values = new ContentValues();
                                values.put("bid", badge.getBid());
                                values.put("descript", badge.getDescript());
                                values.put("logoUrl", badge.getLogoUrl());
                                values.put("name", badge.getName());
                                // replaceOrThrow throws SQLException if the write fails, which
                                // skips the file delete and download for this badge.
                                db.database.replaceOrThrow("badge", null, values);
                                db.closeDatabase();
                                // The old PNG is removed first so the outdated logo is no longer
                                // read from the cache.
                                FileUtils.delete(BadgeManager.this.cacheDir + badge.getBid() + ".png");
                            }
                        }

                        if (needRefresh) {
                            downloadLogo(BadgeManager.this, badge);
                        }
                    }
                }
            }
        };
        String url = ApiConfig.getBaseUrl() + "/config-client/config/badge";
        HttpHeaders headers = HttpRequestHelper.buildHeaders();
        Request request = (GetRequest) OkGo.get(url).tag("");
        request.headers(headers);
        request.execute(callback);
    }

    /**
     * Runs one logo download of url into path on an executor thread, reporting through
     * BadgeDownloadCallback.
     */
    public static final class BadgeDownloadTask implements Runnable {
        public final String url;
        public final String path;

        public BadgeDownloadTask(String url, String path) {
            this.url = url;
            this.path = path;
        }

        @Override
        public void run() {
            BadgeDownloadCallback cb = new BadgeDownloadCallback(path);
            FileDownloader.download(url, cb);
        }
    }
}
