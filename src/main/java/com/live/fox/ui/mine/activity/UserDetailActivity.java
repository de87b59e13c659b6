/*
 * Shows a user's profile loaded from the server and lets the viewer follow, unfollow or block that
 * user. onCreate reads the uid, hides the follow and block buttons when the uid belongs to the
 * signed-in user, and requests the profile. The answer is kept in the user field, which both
 * follow and showCounts read. follow toggles the state on the server and stores the returned fan
 * count, while block sends one reject request and only reports the result.
 */
package com.live.fox.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ChatSpanUtils;
import com.live.fox.utils.ImageLoader;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

import config.AnchorLiveFlags;

/** A user's page ("uid" extra): avatar, name, ID, signature, fans and follows; follow or block them. */
public class UserDetailActivity extends BaseHeadActivity {
    private long uid;
    private User user;
    private TextView countsText, followButton;

    /**
     * Sets AnchorLiveFlags.activityLaunched, then passes the uid as the "uid" extra that onCreate
     * reads back.
     */
    public static void start(Context context, long uid) {
        AnchorLiveFlags.activityLaunched = true;
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        setTitleWithPadding(getString(R.string.anchorDetails), true);
        // If the extra is missing, uid is 0.
        uid = getIntent().getLongExtra("uid", 0);
        countsText = findViewById(R.id.user_detail_counts);
        followButton = findViewById(R.id.user_detail_follow);
        User me = UserManager.getInstance().getUser();
        // With no signed-in user, self is false, so both buttons stay visible.
        boolean self = me != null && me.getUid() == uid;
        followButton.setVisibility(self ? View.GONE : View.VISIBLE);
        findViewById(R.id.user_detail_block).setVisibility(self ? View.GONE : View.VISIBLE);
        followButton.setOnClickListener(v -> follow());
        findViewById(R.id.user_detail_block).setOnClickListener(v -> block());

        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", uid);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/get/info"), params,
                new JsonCallback<User>() {
                    @Override
                    public void onSuccess(int code, String msg, User data) {
                        // On an error code or an empty body, the views keep their layout content
                        // and user stays null, so follow then does nothing.
                        if (code != 0 || data == null) {
                            showToastTip(false, msg);
                            return;
                        }
                        user = data;
                        // The name line joins the user's level and nickname through ChatSpanUtils.
                        ImageLoader.loadAvatar(UserDetailActivity.this, data.getAvatar(), (ImageView) findViewById(R.id.iv_head));
                        ((TextView) findViewById(R.id.tv_name)).setText(
                                ChatSpanUtils.buildLevelName(UserDetailActivity.this, data.getUserLevel(), data.getNickname()));
                        ((TextView) findViewById(R.id.tv_ud)).setText(getString(R.string.identity_id) + data.getUid());
                        ((TextView) findViewById(R.id.tv_qianming)).setText(data.getSignature());
                        showCounts();
                    }
                });
    }

    private void showCounts() {
        // The counts string is formatted with two arguments: the fan count first, then the follow
        // count.
        countsText.setText(getString(R.string.user_detail_counts, user.getFans(), user.getFollows()));
        followButton.setText(getString(user.isFollow() ? R.string.focused : R.string.focus));
    }

    private void follow() {
        // Taps that come before the profile arrives are ignored, because the current follow state
        // is not known yet.
        if (user == null) return;
        // The request asks for the opposite of the current state: a follow when the user is not
        // followed, an unfollow when they are.
        boolean follow = !user.isFollow();
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("targetId", uid);
        params.put("isFollow", follow);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/live/follow"), params,
                new JsonCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String fans) {
                        if (code != 0) {
                            showToastTip(false, msg);
                            return;
                        }
                        // The answer body is the new fan count as text, for example "128". That
                        // count replaces the stored one, and the counts and the button label are
                        // then redrawn.
                        user.setFollow(follow);
                        user.setFans(Integer.parseInt(fans));
                        showCounts();
                    }
                });
    }

    private void block() {
        // Blocking does not need the loaded profile. It uses only the uid, always sends isReject
        // true, and leaves the page open.
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("targetId", uid);
        params.put("isReject", true);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/reject"), params,
                new JsonCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        // A success shows the localised blocked text; a failure shows the server's
                        // message.
                        showToastTip(code == 0, code == 0 ? getString(R.string.user_detail_blocked) : msg);
                    }
                });
    }
}
