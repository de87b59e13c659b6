/*
 * Keeps level-based entrance animations in sync with the server and on disk. fetchAdmissionConfig
 * requests the list, and AdmissionCallback compares it with the admission_animation table, saving
 * new or changed rows and deleting stale files. downloadIfNeeded then queues an
 * AdmissionDownloadTask on the shared executor, which stores each file at cacheDir/level/level.
 * getAnimationFile maps an audience level back to that path through the table.
 */
package app.gift;

import com.lzy.okgo.OkGo;
import api.ApiConfig;
import config.AnchorLiveFlags;
import db.DatabaseHelper;

import android.database.Cursor;

import app.bank.DownloadCallback;

import com.live.fox.common.BackgroundExecutor;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.AdmissionEntity;
import com.live.fox.data.entity.Audience;
import com.live.fox.utils.FileUtils;
import com.live.fox.utils.LogUtils2;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import net.jalvovia.HttpRequestHelper;
import network.tls.FileDownloader;

import java.io.File;
import java.util.List;

public final class AdmissionManager extends BackgroundExecutor {

    /**
     * Created by getInstance on its first call; later calls return the same object.
     */
    public static AdmissionManager instance;

    public static AdmissionManager getInstance() {
        if (instance == null) {
            instance = new AdmissionManager();
        }
        return instance;
    }

    /**
     * Root of the animation cache; each file lives in a folder named after its level, e.g. level 7
     * gives cacheDir + "7/7".
     */
    public final String cacheDir = AnchorLiveFlags.rootDir + ".Admission/";

    public void downloadIfNeeded(AdmissionEntity entity) {
        String local = cacheDir + entity.getLevel() + "/" + entity.getLevel();
        if (entity.getResourceUrl().startsWith("http://") || entity.getResourceUrl().startsWith("https://")) {
            BackgroundExecutor.executor.execute(new AdmissionDownloadTask(entity.getResourceUrl(), local));
        }
    }

    /**
     * Finds the first row whose level equals the audience level and builds the cache path from the
     * stored level. The File is returned whether or not it exists, so callers must check it before
     * playing.
     */
    public File getAnimationFile(Audience audience) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        int level = audience.getLevel();
        helper.openDatabase();
        String sql = " select * from admission_animation where level = " + level;
        Cursor cursor = helper.database.rawQuery(sql, null);
        AdmissionEntity localEntity = new AdmissionEntity();
        // The cursor is closed both after reading and in finally; the finally close also covers a
        // throw from getColumnIndexOrThrow when a column is missing.
        try {
            if (cursor.moveToNext()) {
                localEntity.setGid(cursor.getInt(cursor.getColumnIndexOrThrow("gid")));
                localEntity.setCover(cursor.getString(cursor.getColumnIndexOrThrow("cover")));
                localEntity.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
                localEntity.setGname(cursor.getString(cursor.getColumnIndexOrThrow("gname")));
                localEntity.setPlayType(cursor.getInt(cursor.getColumnIndexOrThrow("playType")));
                localEntity.setResourceUrl(cursor.getString(cursor.getColumnIndexOrThrow("resourceUrl")));
                localEntity.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                localEntity.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        helper.closeDatabase();
        // If no row matched, the level is read from an unfilled entity, so the path does not come
        // from the table.
        String local = cacheDir + localEntity.getLevel() + "/" + localEntity.getLevel();
        return new File(local);
    }

    /**
     * Sends a GET with the shared request headers; the parsed response list arrives in
     * AdmissionCallback.onSuccess.
     */
    public void fetchAdmissionConfig() {
        AdmissionCallback cb = new AdmissionCallback(this);
        String url = ApiConfig.getBaseUrl() + "/config-client/config/level/prop";
        HttpHeaders headers = HttpRequestHelper.buildHeaders();
        Request request = (GetRequest) OkGo.get(url).tag("");
        request.headers(headers);
        request.execute(cb);
    }

    /**
     * Runs one download of url into path on an executor thread; the base callback handles an error
     * first, and both outcomes are only logged.
     */
    public static final class AdmissionDownloadTask implements Runnable {
        public final String url;
        public final String path;

        public AdmissionDownloadTask(String url, String path) {
            this.url = url;
            this.path = path;
        }

        @Override
        public void run() {
            DownloadCallback callback = new DownloadCallback(path) {
                @Override
                public void onError(String e) {
                    super.onError(e);
                    LogUtils2.log("Admission 下载失败" + path);
                }

                @Override
                public void onFinish(String file, boolean handBack) {
                    LogUtils2.log("Admission 下载成功" + file);
                }
            };
            FileDownloader.download(url, callback);
        }
    }

    /**
     * Merges the server list into the local table; a non-zero code or a null or empty list leaves
     * table and files as they are.
     */
    static final class AdmissionCallback extends JsonCallback<List<AdmissionEntity>> {
        final AdmissionManager outer;

        AdmissionCallback(AdmissionManager outer) {
            this.outer = outer;
        }

        @Override
        public void onSuccess(int code, String msg, List<AdmissionEntity> data) {
            if (code != 0 || data == null || data.size() <= 0) return;

            // On an empty table the inserts run on a new thread while downloads are queued at
            // once, so downloads do not wait for the rows to be written.
            if (outer.helper.getAdmissionCount() == 0) {
                new Thread(new DbWriteTask(0, this, data)).start();
                for (AdmissionEntity entity : data) {
                    outer.downloadIfNeeded(entity);
                }
            } else {
                // Otherwise each entity is matched by gid: a row with the same URL is left alone,
                // a row with a different URL is replaced and its file deleted before re-download,
                // and an unmatched gid is saved and downloaded.
                for (AdmissionEntity entity : data) {
                    String originalUrl = entity.getResourceUrl();
                    boolean needRefresh = false;
                    int gid = entity.getGid();
                    DatabaseHelper helper = outer.helper;
                    helper.openDatabase();
                    String sql = " select * from admission_animation where gid = " + gid;
                    Cursor cursor = helper.database.rawQuery(sql, null);
                    AdmissionEntity localEntity = new AdmissionEntity();
                    if (cursor.moveToNext()) {
                        localEntity.setGid(cursor.getInt(cursor.getColumnIndexOrThrow("gid")));
                        localEntity.setCover(cursor.getString(cursor.getColumnIndexOrThrow("cover")));
                        localEntity.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
                        localEntity.setGname(cursor.getString(cursor.getColumnIndexOrThrow("gname")));
                        localEntity.setPlayType(cursor.getInt(cursor.getColumnIndexOrThrow("playType")));
                        localEntity.setResourceUrl(cursor.getString(cursor.getColumnIndexOrThrow("resourceUrl")));
                        localEntity.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                        localEntity.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
                    }
                    cursor.close();
                    helper.closeDatabase();

                    // A matching gid means the query found the stored row; any mismatch is handled
                    // as a new entity.
                    if (localEntity.getGid() == entity.getGid()) {
                        if (!originalUrl.equals(localEntity.getResourceUrl())) {
                            helper.openDatabase();
                            needRefresh = true;
                            String[] args = {String.valueOf(entity.getGid())};
                            // The old row is deleted by gid before saveAdmission inserts the new
                            // one, and the cached file is removed so the new URL is fetched
                            // instead of the old file being reused.
                            helper.database.delete("admission_animation", "gid=?", args);
                            helper.closeDatabase();
                            helper.saveAdmission(entity);
                            FileUtils.delete(outer.cacheDir + entity.getLevel() + "/" + entity.getLevel());
                        }
                    } else {
                        helper.saveAdmission(entity);
                        outer.downloadIfNeeded(entity);
                    }

                    if (needRefresh) {
                        outer.downloadIfNeeded(entity);
                    }
                }
            }
        }
    }
}
