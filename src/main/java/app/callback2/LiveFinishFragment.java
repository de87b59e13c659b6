/*
 * Shows the end-of-live screen for one anchor: a background and avatar from the anchor's avatar
 * image, the name, a tip text and a follow button. The arguments read in onCreate (anchor, reason,
 * showNext) feed onCreateView, which wires the clicks and binds the anchor. onClick then switches
 * room, posts a follow request, or leaves. The follow reply updates the same anchor object and
 * rebinds the views. Creating the fragment with arguments also clears the global in-live-room
 * flag.
 */
package app.callback2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.live.fox.R;
import com.live.fox.common.BaseFragment;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.ToastUtils;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

import config.AnchorLiveFlags;

public class LiveFinishFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public ImageView backgroundView;
    public ShapeableImageView avatarView;
    public TextView tipText;
    public TextView idText;
    public TextView followButton;
    public TextView nameText;
    public Anchor anchor;
    public String reason;
    public boolean showNext;
    public static final int baseValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The anchor argument must be supplied, because bindAnchor in onCreateView reads its
        // fields with no null check.
        if (arguments != null) {
            anchor = (Anchor) arguments.getSerializable("anchor");
            reason = arguments.getString("reason");
            showNext = arguments.getBoolean("showNext");
            AnchorLiveFlags.inLiveRoom = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.userlivefinish_activity, container, false);
        backgroundView = rootView.findViewById(R.id.iv_bg);
        avatarView = rootView.findViewById(R.id.iv_finish_avatar);
        tipText = rootView.findViewById(R.id.tv_finish_tip);
        idText = rootView.findViewById(R.id.tv_finish_id);
        followButton = rootView.findViewById(R.id.tv_follow);
        nameText = rootView.findViewById(R.id.tv_finish_name);

        View view_changerRoom = rootView.findViewById(R.id.tv_changer_room);
        // The change-room button gets a listener and showNext-based visibility only inside
        // PlayLiveActivity. In any other host it keeps its layout visibility.
        if(getActivity() instanceof PlayLiveActivity) {
            view_changerRoom.setVisibility(showNext ? View.VISIBLE : View.GONE);
            view_changerRoom.setOnClickListener(this);
        }
        rootView.findViewById(R.id.tv_finish_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_follow).setOnClickListener(this);

        bindAnchor(anchor, reason);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils reports as too fast are ignored before any branch runs.
        if (ClickUtils.isFastClick()) return;
        int id = view.getId();

        if(id == R.id.tv_changer_room) {
            if (getActivity() instanceof PlayLiveActivity) {
                ((PlayLiveActivity) requireActivity()).changeRoom();
            }
        }

        if(id == R.id.tv_follow) {
            long targetId = anchor.getAnchorId();
            // The request asks for the opposite of the current state; for example, isFollow false
            // sends isFollow=true.
            boolean followStatus = !anchor.isFollow();

            final JsonCallback jsonCallback = new JsonCallback() {
                @Override
                public void onSuccess(int code, String msg, Object obj) {
                    String result = (String) obj;
                    // The reply can arrive after the fragment is detached, so isAdded guards
                    // getString and the view updates below.
                    if (!isAdded()) return;

                    if (code == 0 && result != null) {
                        // On success the local flag is toggled, not set from the sent value, and
                        // bindAnchor then hides the follow button when isFollow is true.
                        anchor.setFollow(!anchor.isFollow());
                        bindAnchor(anchor, reason);
                        ToastUtils.show(getString(R.string.successFocus));
                    } else {
                        ToastUtils.show(msg);
                    }
                }
            };
            final String url = UrlBuilder.buildUrl(new StringBuilder(), "/center-client/live/follow");
            HashMap<String, Object> map = HttpRequestHelper.buildParams();
            map.put("targetId", targetId);
            map.put("isFollow", followStatus);
            HttpRequestHelper.postJson("", url, map, jsonCallback);
        }
        // When hosted by PlayLiveActivity, back closes the live session through that activity;
        // otherwise it just finishes the host activity.
        if(id == R.id.tv_finish_back) {
            if (getActivity() instanceof PlayLiveActivity) {
                ((PlayLiveActivity) requireActivity()).closeLive(false, true, true);
            } else {
                requireActivity().finish();
            }
        }
    }

    /**
     * Refreshes the bound views from the given anchor, and a null tip shows as empty text. The
     * follow button uses INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public final void bindAnchor(Anchor anchor, String tip) {
        if (tip == null) tip = "";
        ImageLoader.loadBackground(getActivity(), anchor.getAvatar(), backgroundView);
        ImageLoader.loadAvatar(getActivity(), anchor.getAvatar(), avatarView);
        nameText.setText(anchor.getNickname());
        tipText.setText(tip);
        followButton.setVisibility(anchor.isFollow() ? View.INVISIBLE : View.VISIBLE);
    }
}
