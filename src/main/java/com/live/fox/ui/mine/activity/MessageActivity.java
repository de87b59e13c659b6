/*
 * Shows the user's messages: two header rows for the official and system notices, and a list of
 * conversations read from the local chat database for the current uid. On each resume the stored
 * list appears first. syncLetters then fetches letters newer than the last stored id and writes
 * each one plus its conversation row. It calls back to reload the list only when new letters were
 * stored. Item taps and long presses go to listeners built with this activity.
 */
package com.live.fox.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Letter;
import com.live.fox.data.entity.LetterList;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.SpUtils;
import com.live.fox.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.clicks.ClickDispatcher;
import app.clicks.ViewClickRouter;
import app.dialog.DialogHelper;
import app.dialog.TipDialog;
import db.DatabaseHelper;
import itemclick.OnItemPositionClickListener;
import net.jalvovia.HttpRequestHelper;

/**
 * The user's messages: the official notices, the system letters and the private conversations,
 * each with its unread count. The conversations come from the local chat_list table, brought up to
 * date with the letters the server holds; a long press deletes one.
 */
public class MessageActivity extends BaseHeadActivity {
    public User user;
    /**
     * One shared DatabaseHelper instance; loadConversations reads through it, and syncLetters
     * fetches the same instance with getInstance.
     */
    public final DatabaseHelper chatDb = DatabaseHelper.getInstance();
    public final ArrayList<LetterList> letters = new ArrayList<>();
    public LetterListAdapter adapter;
    /**
     * onCreate points this at the same adapter object as adapter, so both names refer to one list.
     */
    public LetterListAdapter letterAdapter;

    /** A long press on a conversation offers to delete it. */
    public static final class LetterItemListener implements OnItemLongClickListener {
        public final MessageActivity activity;

        LetterItemListener(MessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // The confirm action gets the pressed position, action 0 and this listener; cancel
            // only dismisses the dialog.
            DialogHelper.showDialog(activity, activity.getString(R.string.delete_conversation), TipDialog::dismiss,
                    new DialogActionListener(position, 0, this));
            // Returning true marks the long press as handled.
            return true;
        }
    }

    /** Stores the letters the server has beyond the last one fetched: each in the chat table and its conversation's summary row. */
    public static void syncLetters(Runnable onDone) {
        // The method is static and holds no activity; the caller's Runnable is its only way back.
        // The current uid comes from UserManager.
        long me = UserManager.getInstance().getUser().getUid();
        // The sync position is kept in a preference store named after the uid, so each account on
        // the device has its own last id.
        SpUtils store = SpUtils.getInstance("letters_" + me);
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        // The last id is stored as a string. Before any sync the default "0" is sent, so the
        // server may return all of the user's letters.
        params.put("localId", Long.parseLong(store.getString("lastId", "0")));
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/live/userLetter/list"), params, new JsonCallback<List<Letter>>() {
            @Override
            public void onSuccess(int code, String msg, List<Letter> list) {
                // An error code, a null list or an empty list returns before onDone, so the
                // caller's reload runs only after new letters were written.
                if (code != 0 || list == null || list.isEmpty()) return;
                DatabaseHelper db = DatabaseHelper.getInstance();
                long last = 0;
                for (Letter letter : list) {
                    // A letter is sent when the current user is its sender. Layout 1 is set for
                    // sent letters and 0 for received ones.
                    boolean sent = letter.getSendUid() == me;
                    // The original otherUid is read before setOtherUid may overwrite it, because
                    // the conversation row needs it. Example: with me = 7, a received letter
                    // carrying otherUid 42 is saved with otherUid 7, while its conversation row is
                    // built for uid 42.
                    long otherUid = letter.getOtherUid();
                    letter.setLayout(sent ? 1 : 0);
                    // The chat table keeps the receiver as otherUid, as a sent letter is saved.
                    letter.setOtherUid(sent ? otherUid : me);
                    db.saveLetter(letter);
                    User other = new User();
                    other.setUid(otherUid);
                    other.setNickname(letter.getNickname());
                    other.setAvatar(letter.getAvatar());
                    other.setSex(letter.getSex());
                    other.setUserLevel(letter.getUserLevel());
                    // The conversation row takes the other user's profile as the letter carries
                    // it, plus the letter's id, content and time, and whether it was sent.
                    db.saveConversation(other, me, letter.getLetterId(), letter.getContent(), letter.getTimestamp(), sent);
                    // last ends as the highest letter id in the batch, whatever order the server
                    // sends them in. Example: ids 15, 19, 17 leave 19.
                    last = Math.max(last, letter.getLetterId());
                }
                // The next sync sends this value as localId, so only letters after it are
                // requested.
                store.put("lastId", String.valueOf(last));
                onDone.run();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setLightMode(this, false);
        setTitleWithPadding(getString(R.string.message), true);
        user = UserManager.getInstance().getUser();
        findViewById(R.id.layout_gf_notice).setOnClickListener(new ViewClickRouter(this, 19));
        findViewById(R.id.layout_sys_notice).setOnClickListener(new ClickDispatcher(this, 25));
        RecyclerView list = findViewById(R.id.rv_letters);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LetterListAdapter(letters);
        letterAdapter = adapter;
        list.setAdapter(adapter);
        // Item clicks are forwarded by position to a listener built with this activity.
        OnItemPositionClickListener open = new j_2(this, 0);
        adapter.setOnItemClickListener((a, v, position) -> open.onItemPositionClick(position, v));
        adapter.setOnItemLongClickListener(new LetterItemListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored conversations are shown at once, without waiting for the network; the sync
        // below reloads only if it saved something.
        loadConversations();
        syncLetters(this::loadConversations);
    }

    public void loadConversations() {
        // The list is cleared and refilled from the table, so rows removed or reordered in the
        // database show correctly; notifyDataSetChanged redraws the whole list for that reason.
        letters.clear();
        letters.addAll(chatDb.getLetterList(user.getUid()));
        adapter.notifyDataSetChanged();
    }
}
