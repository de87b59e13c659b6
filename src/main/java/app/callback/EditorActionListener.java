/*
 * Routes an IME editor action to one of three screens chosen by kind, casting the untyped target
 * to the matching class. It returns true, consuming the event, only when the expected action
 * arrives and the target's handler has run. Any other action returns false, so default handling
 * continues.
 */
package app.callback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.liverecord.AnchorLiveFragment;

import com.live.fox.ui.SearchActivity;
import com.live.fox.ui.honelive.ChatActivity;

/**
 * {@code TextView.OnEditorActionListener} 实现，按 kind 分发到对应页面。
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int kind;
    public final Object target;

    public EditorActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return handleAction(v, actionId, event);
    }

    /** kind=0: SearchActivity；kind=1: ChatActivity；其余: AnchorLiveFragment。 */
    private boolean handleAction(TextView v, int actionId, KeyEvent event) {
        // kind and target must agree; a target of another class throws ClassCastException when an
        // action fires.
        switch (kind) {
            case 0: {
                SearchActivity a = (SearchActivity) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    a.startSearch();
                    return true;
                }
                return false;
            }
            case 1: {
                ChatActivity a = (ChatActivity) target;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    a.sendMessage();
                    return true;
                }
                return false;
            }
            default: {
                AnchorLiveFragment f = (AnchorLiveFragment) target;
                // 3 is the value of EditorInfo.IME_ACTION_SEARCH, so this branch checks the same
                // action as kind 0.
                if (actionId == 3) {  // IME_ACTION_SEARCH
                    f.search();
                    return true;
                }
                return false;
            }
        }
    }
}
