/*
 * A single SQLiteOpenHelper, reached through getInstance, whose connection is reference-counted.
 * Each query or write calls openDatabase, works on the database field and calls closeDatabase, and
 * the file closes only when the count returns to zero. begin() and end() wrap that in a
 * transaction, so writes made between them reuse the same connection and commit together. Writes
 * use replace, so a row with the same primary key is overwritten rather than duplicated.
 * saveConversation keeps the unread count that clearUnreadCount resets.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.live.fox.data.entity.AdmissionEntity;
import com.live.fox.data.entity.Letter;
import com.live.fox.data.entity.LetterList;
import com.live.fox.data.entity.User;
import com.live.fox.utils.AppContext;

import java.util.ArrayList;

/**
 * The app's local database: gifts, badges and admission animations cached from the server, private
 * letters (chat) and one summary row per conversation (chat_list). Callers open and close it around
 * each use; it stays open while any caller holds it.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Created lazily on the application context, so it outlives every activity.
     */
    private static DatabaseHelper instance;

    /**
     * Set by the first openDatabase and usable only while openCount is above zero.
     */
    public SQLiteDatabase database;
    /**
     * How many opens have not yet been matched by a close.
     */
    private int openCount;

    private DatabaseHelper(Context context) {
        // This is version 1 of "app.db", and onCreate runs only when the file does not yet exist.
        super(context, "app.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) instance = new DatabaseHelper(AppContext.getApp());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table's first column is its primary key, which replace uses to find the row to
        // overwrite.
        db.execSQL("create table gift (gid integer primary key, bimgs integer, cover text, descript text, duration real,"
                + " gname text, goldCoin integer, isShow integer, pimgs integer, playType integer, resourceUrl text,"
                + " simgs integer, sort integer, tags text, type integer, version integer)");
        db.execSQL("create table badge (bid integer primary key, descript text, logoUrl text, name text)");
        db.execSQL("create table admission_animation (gid integer primary key, cover text, duration integer, gname text,"
                + " level integer, playType integer, resourceUrl text, type integer)");
        db.execSQL("create table chat (letterId integer primary key, sendUid integer, otherUid integer, content text,"
                + " nickname text, avatar text, sex integer, userLevel integer, type integer, layout integer, timestamp integer)");
        // Keyed by otherUid alone, so there is one summary row per other user whatever loginUid it
        // carries.
        db.execSQL("create table chat_list (otherUid integer primary key, loginUid integer, letterId integer, content text,"
                + " timestamp integer, unreadcount integer, nickname text, avatar text, sex integer, userLevel integer)");
    }

    /**
     * Called only if the version passed to the constructor rises above the file's, which at 1 does
     * not happen.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void openDatabase() {
        // The post-increment opens the connection only for the caller that finds the count at 0;
        // e.g. three nested opens call getWritableDatabase once.
        if (openCount++ == 0) database = getWritableDatabase();
    }

    public synchronized void closeDatabase() {
        // Closing happens only when the last holder releases, e.g. after the third of three
        // closes.
        if (--openCount == 0) close();
    }

    /** Opens the database and starts a transaction; {@link #end} commits it. */
    public void begin() {
        openDatabase();
        // The open must come first, since it sets database. The count it holds keeps later nested
        // open and close pairs from closing mid-transaction.
        database.beginTransaction();
    }

    public void end() {
        // Marking success before endTransaction makes it commit; without this call the transaction
        // would roll back.
        database.setTransactionSuccessful();
        database.endTransaction();
        // Releases the hold taken by begin.
        closeDatabase();
    }

    public int getGiftCount() {
        return count("gift");
    }

    public int getAdmissionCount() {
        return count("admission_animation");
    }

    public int getBadgeCount() {
        return count("badge");
    }

    private int count(String table) {
        openDatabase();
        // The long row count is narrowed to int.
        int n = (int) DatabaseUtils.queryNumEntries(database, table);
        closeDatabase();
        return n;
    }

    public void saveAdmission(AdmissionEntity entity) {
        ContentValues values = new ContentValues();
        values.put("gid", entity.getGid());
        values.put("cover", entity.getCover());
        values.put("duration", entity.getDuration());
        values.put("gname", entity.getGname());
        values.put("level", entity.getLevel());
        values.put("playType", entity.getPlayType());
        values.put("resourceUrl", entity.getResourceUrl());
        values.put("type", entity.getType());
        // An admission with an existing gid overwrites the stored one.
        replace("admission_animation", values);
    }

    public void saveLetter(Letter letter) {
        ContentValues values = new ContentValues();
        values.put("letterId", letter.getLetterId());
        values.put("sendUid", letter.getSendUid());
        values.put("otherUid", letter.getOtherUid());
        values.put("content", letter.getContent());
        values.put("nickname", letter.getNickname());
        values.put("avatar", letter.getAvatar());
        values.put("sex", letter.getSex());
        values.put("userLevel", letter.getUserLevel());
        values.put("type", letter.getType());
        values.put("layout", letter.getLayout());
        values.put("timestamp", letter.getTimestamp());
        // Saving the same letterId again overwrites that letter.
        replace("chat", values);
    }

    /** Writes the conversation's summary row; a letter from the other party adds one to its unread count. */
    public synchronized void saveConversation(User other, long loginUid, long letterId, String content, long timestamp, boolean self) {
        // The method holds the helper's lock, so two saves cannot read the same unread count and
        // lose an increment.
        openDatabase();
        int unread = 0;
        // The count must be read first, because replace deletes the old row and would otherwise
        // reset it. With no row yet, the count is 0.
        Cursor cursor = database.rawQuery("select unreadcount from chat_list where otherUid = ?", new String[]{String.valueOf(other.getUid())});
        if (cursor.moveToFirst()) unread = cursor.getInt(0);
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("otherUid", other.getUid());
        values.put("loginUid", loginUid);
        values.put("letterId", letterId);
        values.put("content", content);
        values.put("timestamp", timestamp);
        // For example, a stored count of 2 becomes 3 for a letter from the other user and stays 2
        // for one the user sent.
        values.put("unreadcount", self ? unread : unread + 1);
        values.put("nickname", other.getNickname());
        values.put("avatar", other.getAvatar());
        values.put("sex", other.getSex());
        values.put("userLevel", other.getUserLevel());
        database.replace("chat_list", null, values);
        closeDatabase();
    }

    public void clearUnreadCount(long otherUid, long loginUid) {
        ContentValues values = new ContentValues();
        values.put("unreadcount", 0);
        openDatabase();
        // Only the row matching both users is reset; with no such row, nothing changes.
        database.update("chat_list", values, "otherUid = ? and loginUid = ?", new String[]{String.valueOf(otherUid), String.valueOf(loginUid)});
        closeDatabase();
    }

    /** Deletes the letters between the two users. */
    public void clearChat(long otherUid, long loginUid) {
        openDatabase();
        // Both directions are matched: letters the other user sent and letters the logged-in user
        // sent.
        database.delete("chat", "(sendUid = ? and otherUid = ?) or (sendUid = ? and otherUid = ?)",
                new String[]{String.valueOf(otherUid), String.valueOf(loginUid), String.valueOf(loginUid), String.valueOf(otherUid)});
        closeDatabase();
    }

    /** The letters between the two users, oldest first. */
    public ArrayList<Letter> getLetters(long otherUid, long loginUid) {
        ArrayList<Letter> letters = new ArrayList<>();
        openDatabase();
        // Rows come in ascending timestamp order, and rows with equal timestamps come in no
        // guaranteed order.
        Cursor c = database.rawQuery("select * from chat where (sendUid = ? and otherUid = ?) or (sendUid = ? and otherUid = ?) order by timestamp",
                new String[]{String.valueOf(otherUid), String.valueOf(loginUid), String.valueOf(loginUid), String.valueOf(otherUid)});
        while (c.moveToNext()) {
            Letter letter = new Letter();
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from
            // the row.
            letter.setLetterId(c.getInt(c.getColumnIndexOrThrow("letterId")));
            letter.setSendUid(c.getLong(c.getColumnIndexOrThrow("sendUid")));
            letter.setOtherUid(c.getLong(c.getColumnIndexOrThrow("otherUid")));
            letter.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            letter.setNickname(c.getString(c.getColumnIndexOrThrow("nickname")));
            letter.setAvatar(c.getString(c.getColumnIndexOrThrow("avatar")));
            letter.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            letter.setUserLevel(c.getInt(c.getColumnIndexOrThrow("userLevel")));
            letter.setType(c.getInt(c.getColumnIndexOrThrow("type")));
            letter.setLayout(c.getInt(c.getColumnIndexOrThrow("layout")));
            letter.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
            letters.add(letter);
        }
        c.close();
        closeDatabase();
        return letters;
    }

    /** The user's conversations, newest first. */
    public ArrayList<LetterList> getLetterList(long loginUid) {
        ArrayList<LetterList> list = new ArrayList<>();
        openDatabase();
        // Only conversations of this login user are read, newest timestamp first.
        Cursor c = database.rawQuery("select * from chat_list where loginUid = ? order by timestamp desc", new String[]{String.valueOf(loginUid)});
        while (c.moveToNext()) {
            LetterList item = new LetterList();
            item.setOtherUid(c.getLong(c.getColumnIndexOrThrow("otherUid")));
            item.setLoginUid(c.getLong(c.getColumnIndexOrThrow("loginUid")));
            item.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            item.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
            item.setUnReadCount(c.getInt(c.getColumnIndexOrThrow("unreadcount")));
            item.setNickname(c.getString(c.getColumnIndexOrThrow("nickname")));
            item.setAvatar(c.getString(c.getColumnIndexOrThrow("avatar")));
            item.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            item.setUserLevel(c.getInt(c.getColumnIndexOrThrow("userLevel")));
            list.add(item);
        }
        c.close();
        closeDatabase();
        return list;
    }

    private void replace(String table, ContentValues values) {
        openDatabase();
        // SQLite's insert-or-replace deletes the old row on a conflicting primary key before
        // inserting the new one.
        database.replace(table, null, values);
        closeDatabase();
    }
}
