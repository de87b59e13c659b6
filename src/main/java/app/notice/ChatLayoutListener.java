/*
 * Watches layout changes of a chat view and, when its bottom edge moves up, posts a task built
 * from the ChatActivity with code 21 onto the RecyclerView's queue.
 */
package app.notice;

import android.view.View;

import com.live.fox.ui.honelive.ChatActivity;

public final class ChatLayoutListener implements View.OnLayoutChangeListener {

    public final ChatActivity activity;

    public ChatLayoutListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A bottom of 1800 becoming 1100 means the view shrank by 700 pixels, which triggers the
        // post; posting defers the task until after the current layout pass.
        if (bottom < oldBottom) {
            activity.recyclerView.post(new androidx.activity.h_2(activity, 21));
        } else {
            int mode = ChatActivity.mode;
            activity.getClass();
        }
    }
}
