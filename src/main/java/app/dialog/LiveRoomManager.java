/*
 * Shows a bottom-anchored card for one live-room user and turns the viewer's chosen action into a
 * follow-up dialog or a server call. onCreate reads the user, the live and anchor ids and the
 * viewer's two roles from the arguments. onCreateView fills the card and decides which of its two
 * buttons appear. Each button builds a PopupMenu whose item clicks go to ChatMenuListener or
 * RoomMenuItemListener. Kicks and mutes share post, which sends liveId and uid and closes the card
 * when the server answers code 0. isShowing is true from onStart until onDismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ChatSpanUtils;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.ToastUtils;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

import app.live.report.ReportFragment;

/**
 * The live room's user card (arguments from UserCardCallback). Anyone can write the user a letter
 * or report them; the anchor and the room managers can mute or kick a viewer, the anchor can make
 * a viewer room manager (badge 5), and a room manager can close the anchor's live.
 */
public class LiveRoomManager extends DialogFragment {
    /**
     * Set in onStart and cleared in onDismiss, so it reads true only while the card's dialog is
     * up.
     */
    public boolean isShowing;
    /** The card's user; roomInfo is the same user, whose badges the room menu reads. */
    public User user;
    public User roomInfo;
    public TextView nameView;
    public View manageView;
    public long liveId;
    public long anchorId;
    public boolean myIsAnchor;
    public boolean myIsRoomManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the card was created without arguments, so every caller must pass the bundle.
        Bundle args = requireArguments();
        // Both fields point at the same deserialized object.
        user = roomInfo = (User) args.getSerializable("cardUser");
        liveId = args.getLong("liveId");
        anchorId = args.getLong("anchorId");
        myIsAnchor = args.getBoolean("myIsAnchor");
        myIsRoomManager = args.getBoolean("myIsRoomManager");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The window is made full width and pinned to the bottom with a transparent background, so
        // only the inflated layout's own shape shows.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_card, container, false);
        ImageLoader.load(requireContext(), user.getAvatar(), (ImageView) view.findViewById(R.id.card_avatar));
        nameView = view.findViewById(R.id.card_name);
        nameView.setText(ChatSpanUtils.buildSpan(requireActivity(), user));
        ((TextView) view.findViewById(R.id.card_uid)).setText("ID:" + user.getUid());
        ((TextView) view.findViewById(R.id.card_signature)).setText(user.getSignature());
        View chatView = view.findViewById(R.id.card_chat);
        manageView = view.findViewById(R.id.card_manage);
        User me = UserManager.getInstance().getUser();
        // A missing signed-in user counts as not self, so the chat button still shows.
        boolean self = me != null && me.getUid().equals(user.getUid());
        chatView.setVisibility(self ? View.GONE : View.VISIBLE);
        // Management shows only for someone else's card, and only when the viewer is the anchor or
        // a room manager.
        manageView.setVisibility(!self && (myIsAnchor || myIsRoomManager) ? View.VISIBLE : View.GONE);
        chatView.setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(requireContext(), v);
            // Item ids 1 and 2 are what the listener receives for letter and report.
            menu.getMenu().add(Menu.NONE, 1, 1, R.string.card_letter);
            menu.getMenu().add(Menu.NONE, 2, 2, R.string.report);
            menu.setOnMenuItemClickListener(new ChatMenuListener(this, 0));
            menu.show();
        });
        manageView.setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(requireContext(), v);
            // The card belongs to the anchor here. The anchor viewing their own card is hidden by
            // the self check, so only a room manager reaches this single close-live item.
            if (user.getUid() == anchorId) {
                menu.getMenu().add(Menu.NONE, 1, 1, R.string.card_close_live);
                menu.setOnMenuItemClickListener(new RoomMenuItemListener(this, 1));
            } else {
                menu.getMenu().add(Menu.NONE, 1, 1, R.string.card_mute);
                menu.getMenu().add(Menu.NONE, 2, 2, R.string.card_kick);
                if (myIsAnchor) {
                    // A null badge list counts as no badge 5. For example, badges [3, 5] offer
                    // cancel admin and [3] offer set admin.
                    boolean admin = roomInfo.getBadgeList() != null && roomInfo.getBadgeList().contains(5);
                    // Only the anchor gets this third item; a room manager sees mute and kick
                    // only.
                    menu.getMenu().add(Menu.NONE, 3, 3, admin ? R.string.card_cancel_admin : R.string.card_set_admin);
                }
                menu.setOnMenuItemClickListener(new RoomMenuItemListener(this, 0));
            }
            menu.show();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The floating dialog's window wraps its content once the content is set: it is widened here.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        isShowing = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    /** Offers the two mutes: for this live (1) or for good (2). */
    public void showMuteDialog() {
        // Anchored to the manage button, so the second menu opens where the first one was.
        PopupMenu menu = new PopupMenu(requireContext(), manageView);
        menu.getMenu().add(Menu.NONE, 3, 3, R.string.card_mute_live);
        menu.getMenu().add(Menu.NONE, 4, 4, R.string.card_mute_forever);
        menu.setOnMenuItemClickListener(new ChatMenuListener(this, 1));
        menu.show();
    }

    /** Asks before the user is put out of the room (the server keeps them out). */
    public void showKickDialog() {
        // The negative choice only closes the prompt. The positive one closes it and sends the
        // kick.
        DialogHelper.showDialog(requireActivity(), getString(R.string.card_kick_confirm, user.getNickname()),
                TipDialog::dismiss, tip -> {
                    tip.dismiss();
                    // Type 0 makes post leave out the type field, so the kick request carries only
                    // liveId and uid.
                    post("/live-client/live/kick", 0);
                });
    }

    public void muteUser(int type) {
        post("/live-client/live/shutup", type);
    }

    /** Writes the user a private letter. */
    public void onPrimaryAction() {
        LetterDialogFragment letter = new LetterDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("otherUser", user);
        letter.setArguments(args);
        // Shown through the parent's manager, so the letter survives the dismiss that follows,
        // which removes this card.
        letter.show(getParentFragmentManager(), "letter");
        dismiss();
    }

    /** Reports the user. */
    public void onSecondaryAction() {
        ReportFragment report = new ReportFragment();
        Bundle args = new Bundle();
        args.putLong("uid", user.getUid());
        args.putString("userName", user.getNickname());
        report.setArguments(args);
        report.show(getParentFragmentManager(), "report");
        dismiss();
    }

    public void onExtraAction(int type) {
        muteUser(type);
    }

    /** Kicks (type 0) or mutes (type 1 for this live, 2 for good) the user; the card closes on success. */
    private void post(String path, int type) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("liveId", liveId);
        params.put("uid", user.getUid());
        // Only mutes send a type. For example, muteUser(2) adds type=2, while a kick adds none.
        if (type != 0) params.put("type", type);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), path), params, new JsonCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The answer can arrive after the card is gone, and getString needs an attached
                // fragment, so a late reply is ignored.
                if (!isAdded()) return;
                if (code == 0) {
                    ToastUtils.show(getString(R.string.setSuccess));
                    dismiss();
                } else {
                    // The server's message is appended to the failure text.
                    ToastUtils.show(getString(R.string.setFail) + msg);
                }
            }
        });
    }
}
