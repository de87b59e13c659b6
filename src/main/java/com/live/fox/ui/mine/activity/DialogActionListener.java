/*
 * Runs the confirm action of a TipDialog, chosen by type: type 0 asks the server to delete the
 * conversation at position in a MessageActivity list, and any other type asks it to buy the VIP
 * level whose id is position. target must match the type, a LetterItemListener for 0 and a
 * DialogIds fragment otherwise, or the cast throws ClassCastException. Each branch dismisses the
 * dialog and posts a JSON request whose reply goes to a callback object.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.common.EmptyPresenter;
import com.live.fox.common.LevelCallback;
import com.live.fox.data.entity.cp.UrlBuilder;

import app.dialog.TipDialog;
import net.jalvovia.HttpRequestHelper;
import noblepage.DialogIds;

import java.util.HashMap;

public final class DialogActionListener implements TipDialog.TipDialogListener {

    public final int position, type;
    public final Object target;

    public DialogActionListener(int position, int type, Object target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onAction(TipDialog dialog) {
        switch (type){
            case 0: {
                // delete the conversation with this user
                MessageActivity.LetterItemListener owner = (MessageActivity.LetterItemListener) target;
                long otherUid = owner.activity.letters.get(position).getOtherUid();
                // The callback keeps only the position and reads the list again when the reply
                // arrives.
                DeleteLetterCallback callback = new DeleteLetterCallback(owner, position);
                String url = UrlBuilder.buildUrl(new StringBuilder(), "/center-client/live/del/letter");
                HashMap<String, Object> params = HttpRequestHelper.buildParams();
                // The server identifies the conversation by the other user's uid, sent as localId.
                params.put("localId", otherUid);
                params.put("statua", 2);
                HttpRequestHelper.postJson("", url, params, callback);
                dialog.dismiss();
                break;
            }
            default: {
                // buy the VIP level at this position
                DialogIds fragment = (DialogIds) target;
                dialog.dismiss();
                // The fragment's presenter must be an EmptyPresenter, or this cast throws.
                EmptyPresenter presenter = (EmptyPresenter) fragment.presenter;
                LevelCallback callback = new LevelCallback(presenter);
                String url = UrlBuilder.buildUrl(new StringBuilder(), "/live-recreation/vip/buyVip");
                HashMap<String, Object> params = HttpRequestHelper.buildParams();
                // position is sent unchanged as levelId, so in this branch it carries the level
                // id.
                params.put("levelId", position);
                HttpRequestHelper.postJson("", url, params, callback);
            }
        }
    }
}
