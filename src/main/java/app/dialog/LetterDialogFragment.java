/*
 * Shows a bottom-sheet chat of private letters with one other user, whose User object arrives in
 * the fragment arguments. onCreate reads that user, then onCreateDialog builds the layout, reads
 * and resets this conversation's unread count in the local database, announces the change over
 * EventBus and fills the list with stored letters. Tapping send posts the trimmed text to the
 * letter endpoint through HttpRequestHelper, and SendLetterCallback handles the reply. The shown
 * flag is set when the dialog is created and cleared on dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.live.fox.R;
import com.live.fox.data.entity.Letter;
import com.live.fox.data.entity.MessageEvent;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.honelive.ChatAdapter;
import com.live.fox.ui.honelive.WrapContentLinearLayoutManager;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.LogUtils2;

import db.DatabaseHelper;
import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class LetterDialogFragment extends DialogFragment implements View.OnClickListener {

    public TextView nicknameView;

    /**
     * Filled in onCreate from the "otherUser" argument; onCreateDialog reads its nickname and uid,
     * so the argument has to be supplied before the dialog is created.
     */
    public User otherUser;
    public User loginUser;

    public static final int defaultUnreadCount = 0;
    public boolean shown = false;

    /**
     * Backing list shared with chatAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    public ArrayList<Letter> letters;
    public RecyclerView letterList;
    public EditText inputEdit;
    public ChatAdapter chatAdapter;

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, so a double tap on send does not post the same message
        // twice.
        if (ClickUtils.isFastClick()) return;
        int i = v.getId();
        if (i == R.id.iv_close) {//关闭
            dismiss();
        } else if (i == R.id.tv_send) {//发送
            String input = inputEdit.getText().toString().trim();
            // Whitespace-only input trims to empty and is dropped without a request.
            if (TextUtils.isEmpty(input)) {
                return;
            }
            long destId = otherUser.getUid();
            SendLetterCallback callback = new SendLetterCallback(this, input);
            String url = UrlBuilder.buildUrl(new StringBuilder(), "/center-client/live/letter");
            HashMap<String, Object> params = HttpRequestHelper.newParams();
            params.put("destUid", destId);
            params.put("content", input);
            HttpRequestHelper.request("", url, params, callback);

            // The box is cleared as soon as the request is dispatched, not when the callback runs;
            // the callback was already given the text.
            inputEdit.setText("");
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            otherUser = (User) bundle.getSerializable("otherUser");
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(requireContext(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_liveroom_letter);
        dialog.setCanceledOnTouchOutside(true);
        shown = true;

        loginUser = UrlBuilder.getCurrentUser();
        LogUtils2.log(new Gson().toJson(otherUser));

        nicknameView = dialog.findViewById(R.id.tv_name);
        inputEdit = dialog.findViewById(R.id.et_);
        letterList = dialog.findViewById(R.id.rv_letter);

        nicknameView.setText(otherUser.getNickname());

        //注册点击事件
        dialog.findViewById(R.id.tv_send).setOnClickListener(this);
        dialog.findViewById(R.id.iv_close).setOnClickListener(this);

        // 读取该会话的未读数
        int unreadCount = defaultUnreadCount;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        long otherUid = otherUser.getUid();
        long loginUid = loginUser.getUid();
        dbHelper.openDatabase();
        // The row is matched on both uids, so each logged-in account keeps its own count for the
        // same peer.
        String sql = " select unreadcount from chat_list where otherUid = " + otherUid + " and loginUid = " + loginUid;
        Cursor cursor = dbHelper.database.rawQuery(sql, null);
        cursor.moveToFirst();
        // If no row matches, the cursor sits past the end and unreadCount keeps its default of 0.
        if (!cursor.isAfterLast()) {
            unreadCount = cursor.getInt(0);
        }
        cursor.close();
        dbHelper.closeDatabase();
        // The count is posted negated as a string, so 3 unread becomes "-3". It is read before the
        // next line clears it, which is what lets the posted value reflect the messages being
        // marked read.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(88, (0 - unreadCount) + ""));

        dbHelper.clearUnreadCount(otherUser.getUid(), loginUser.getUid());

        //获取聊天记录并显示

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        letterList.setLayoutManager(linearLayoutManager);

        letters = new ArrayList<>();
        chatAdapter = new ChatAdapter(letters, otherUser);
        letterList.setAdapter(chatAdapter);
        ArrayList<Letter> dbLetters = DatabaseHelper.getInstance().getLetters(otherUser.getUid(), loginUser.getUid());
        letters.clear();
        for (Letter dbLetter : dbLetters) {
            if (UrlBuilder.getCurrentUser() != null) {
                // Letters whose nickname equals the logged-in user's nickname get layout 1 in the
                // adapter, and the rest keep their default. The check runs only while a current
                // user is present.
                if (dbLetter.getNickname().equals(UserManager.getInstance().getUser().getNickname())) {
                    dbLetter.setLayout(1);
                }
            }
            letters.add(dbLetter);
        }
        chatAdapter.notifyDataSetChanged();
        // Scrolls to the last letter in the list, the newest one.
        letterList.scrollToPosition(letters.size() - 1);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The window spans the full width, wraps its height and sits at the bottom with the
        // action-sheet animation.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setAttributes(layoutParams);

        return dialog;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared here so the flag reads false once the dialog is gone, whether it was closed by
        // the close button or by a touch outside.
        shown = false;
    }
}
