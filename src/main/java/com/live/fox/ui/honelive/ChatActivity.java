/*
 * Runs one conversation screen. It takes the signed-in user from UserManager and the other user
 * from the "otherUser" extra, and shows a letters list that the adapter shares with the activity.
 * loadLetters rebuilds that list from the local table; it runs on create, when MessageActivity's
 * sync finishes and when event 91 arrives. Send, recall and clear each post to the server with a
 * callback object that receives this activity.
 */
package com.live.fox.ui.honelive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.Letter;
import com.live.fox.data.entity.MessageEvent;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.mine.activity.MessageActivity;
import com.live.fox.utils.ClipboardUtils;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.DispatchListener;
import app.callback.EditorActionListener;
import app.notice.ChatLayoutListener;
import app.notice.ChatRefreshCallback;
import app.notice.RecallLetterCallback;
import app.notice.SendTextCallback;
import db.DatabaseHelper;
import net.jalvovia.HttpRequestHelper;

/**
 * A private conversation: the letters with the other user, kept in the local chat table and brought
 * up to date from the server. Sending a letter, recalling one's own (long press) and clearing the
 * conversation go through the server first. Opening it clears its unread count.
 */
public class ChatActivity extends BaseHeadActivity {
    public static int mode;
    public User currentUser;
    public User otherUser;
    public final DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
    /**
     * The adapter holds this same list object, so loadLetters refills it in place and only has to
     * notify.
     */
    public final ArrayList<Letter> letters = new ArrayList<>();
    public ChatAdapter adapter;
    public RecyclerView recyclerView;
    public EditText inputView;
    /**
     * Raw screen coordinates of the last finger-down on the list, recorded before any long press
     * on an item fires.
     */
    public int touchX;
    public int touchY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setLightMode(this, false);
        currentUser = UserManager.getInstance().getUser();
        // The extra must be present, since the next line reads the nickname straight away.
        otherUser = (User) getIntent().getSerializableExtra("otherUser");
        setTitleWithRightText(otherUser.getNickname(), getString(R.string.clear_chat));
        recyclerView = findViewById(R.id.rv_chat);
        inputView = findViewById(R.id.et_message);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new ChatAdapter(letters, otherUser);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new DispatchListener(this, 0));
        // Returning false leaves the touch to the list, so scrolling and item presses still work
        // while the position is recorded.
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
            }
            return false;
        });
        recyclerView.addOnLayoutChangeListener(new ChatLayoutListener(this));
        inputView.setOnEditorActionListener(new EditorActionListener(this, 1));
        findViewById(R.id.tv_send).setOnClickListener(v -> sendMessage());
        rightText.setOnClickListener(v -> clearChat());
        // The local letters show at once, and syncLetters then calls loadLetters again as its
        // completion callback.
        loadLetters();
        MessageActivity.syncLetters(this::loadLetters);
        // The subscription starts last and ends in onDestroy, so events reach only a fully built
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Event 91: the conversation was cleared. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Other event types are ignored.
        if (event.getType() == 91) loadLetters();
    }

    /** The conversation from the local table, each letter laid out as sent (1) or received (0); it counts as read. */
    public void loadLetters() {
        // The local query takes the other user's uid first and the signed-in user's second.
        long me = currentUser.getUid(), other = otherUser.getUid();
        letters.clear();
        letters.addAll(databaseHelper.getLetters(other, me));
        // With me = 7, a letter sent by 7 gets layout 1 (sent) and one sent by 9 gets layout 0
        // (received).
        for (Letter letter : letters) letter.setLayout(letter.getSendUid() == me ? 1 : 0);
        // The unread count for this pair is cleared on every reload, not only when the screen
        // opens.
        databaseHelper.clearUnreadCount(other, me);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void scrollToBottom() {
        // An empty list is skipped because position -1 is invalid. With 5 letters, it scrolls to
        // position 4.
        if (adapter.getItemCount() > 0) recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void sendMessage() {
        String content = inputView.getText().toString().trim();
        // Blank or whitespace-only input sends nothing and leaves the field as it is.
        if (content.isEmpty()) return;
        // The field is emptied before the server replies, and the trimmed text goes to
        // SendTextCallback.
        inputView.setText("");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("destUid", otherUser.getUid());
        params.put("content", content);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/live/letter"), params, new SendTextCallback(this, content));
    }

    /** Recalls one of the user's own letters. */
    public void recallLetter(int position) {
        Letter letter = letters.get(position);
        // A letter sent by the other user is ignored with no message, so only one's own letters
        // can be recalled.
        if (letter.getSendUid() != currentUser.getUid()) return;
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("letterId", letter.getLetterId());
        // The callback receives the list position rather than the letter itself.
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/live/letter/recall"), params, new RecallLetterCallback(this, position));
    }

    public void copyLetter(int position) {
        ClipboardUtils.copy(letters.get(position).getContent());
    }

    /** Deletes the conversation on the server; the local letters go once it agrees. */
    public void clearChat() {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        // The other user's uid is sent as "localId", alongside "statua" set to 2.
        params.put("localId", otherUser.getUid());
        params.put("statua", 2);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/live/del/letter"), params, new ChatRefreshCallback(this));
    }
}
