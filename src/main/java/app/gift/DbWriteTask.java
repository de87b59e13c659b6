/*
 * Runs one of two deferred jobs chosen by type, casting target and payload to match. Type 0 writes
 * the first batch of admission entries into admission_animation under a single open and close of
 * the database; any other type removes a TimedKey from a GiftLoader's pending collection. A target
 * or payload of the wrong class for its type fails with ClassCastException when run.
 */
package app.gift;

import android.content.ContentValues;

import com.live.fox.data.entity.AdmissionEntity;
import com.live.fox.utils.LogUtils2;

import java.util.List;

import db.DatabaseHelper;

public final class DbWriteTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public DbWriteTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                // first-time write of the admission entries into the local database
                AdmissionManager.AdmissionCallback cb = (AdmissionManager.AdmissionCallback) target;
                // Each entity becomes one row holding the eight columns that AdmissionManager
                // reads back, written with replaceOrThrow, which throws SQLException on a failed
                // write.
                List list = (List) payload;
                DatabaseHelper db = cb.outer.helper;
                db.openDatabase();
                for (int i = 0; i < list.size(); i++) {
                    AdmissionEntity entity = (AdmissionEntity) list.get(i);
                    LogUtils2.log("Admission ====" + entity);
                    ContentValues values = new ContentValues();
                    values.put("cover", entity.getCover());
                    values.put("duration", entity.getDuration());
                    values.put("gid", entity.getGid());
                    values.put("gname", entity.getGname());
                    values.put("level", entity.getLevel());
                    values.put("playType", entity.getPlayType());
                    values.put("resourceUrl", entity.getResourceUrl());
                    values.put("type", entity.getType());
                    db.database.replaceOrThrow("admission_animation", null, values);
                }
                db.closeDatabase();
                break;
            }
            default: {
                // removes an entry from the loader's pending list
                GiftLoader loader = (GiftLoader) target;
                TimedKey key = (TimedKey) payload;
                loader.pending.remove(key);
                break;
            }
        }
    }
}
