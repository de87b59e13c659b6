/*
 * Runs the controls laid over a live room's video. The host calls enterRoom. For a viewer, the
 * interRoom request must admit them first, and only then does joined() register this fragment for
 * IM pushes, join the room's group and call onLiveReady to load the audience, the ranks and the
 * lotteries; the anchor's own screen skips the request. IM pushes reach onMessageReceived, are
 * filtered to the current liveId, and are routed to the PK board, the red-bag rain, the level-up
 * dialog, the gift player or the chat list. Methods such as onLotteryMessage, confirmEnterRoom and
 * bindAdView are left empty for room variants to fill. exitCurrentRoomNew and onDestroyView undo
 * the registrations and stop the timers.
 */
package com.live.fox.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.live.fox.AnchorLiveActivity;
import com.live.fox.R;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.Audience;
import com.live.fox.data.entity.Game;
import com.live.fox.data.entity.LiveStartLotteryEntity;
import com.live.fox.data.entity.MessageEvent;
import com.live.fox.data.entity.PkStatus;
import com.live.fox.data.entity.Rank;
import com.live.fox.data.entity.TwentyNineBean;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.AppIMListener;
import com.live.fox.manager.AppIMManager;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.ui.view.ChatPanelView;
import com.live.fox.ui.view.GiftPanelView;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.AudienceDialogFragment;
import app.dialog.LevelUpDialog;
import app.dialog.PkRankDialog;
import app.dialog.WebViewDialog;
import app.dialog.GameListDialog;
import app.dialog.ShareSheetFragment;
import app.gift.GiftLoader;
import app.dialog.LiveRoomManager;
import app.dialog.RedBagRainStatusDialog;
import app.live.chat.ChatMessageAdapter;
import app.live.chat.ChatMessageListHelper;
import app.live.chat.ChatScrollListener;
import app.live.chat.ContextHolder;
import app.live.chat.EnterRoomSvgaFragment;
import app.live.report.LiveRoomMoreDialog;
import app.live.report.ReportFragment;
import app.callback.DispatchListener;
import app.callback2.MarqueeFragment;
import config.AnchorLiveFlags;
import dialog.RankDialog;
import live.kotlin.code.entity.ChatMessageEntity;
import live.kotlin.code.entity.GameModel;
import live.kotlin.code.entity.LiveRoomGameDetail;
import live.kotlin.code.ui.thai_lottery.ThaiLotteryActivity;
import net.jalvovia.AgentApi;
import net.jalvovia.HttpRequestHelper;
import notice.NoticeMessage;
import ranking.RankPanel;

/**
 * The controls over a live room's video: the anchor's header with follow and the contribution
 * ranks, the audience, the chat, the gift and chat panels, the PK board, the lottery strip and the
 * room's IM pushes. The host activity says which room through {@link #enterRoom}; the anchor's own
 * screen shows it with {@link #isAnchor} set.
 */
public class LiveRoomFragment extends Fragment implements AppIMListener, View.OnClickListener {
    /** Set to 0 by CommonLotteryDialog when the room's lottery dialog closes. */
    public int lotteryDialogState;
    public static final ArrayList<DialogFragment> dialogFragments = new ArrayList<>();
    /**
     * openedDialogs and dialogs refer to the same list object as dialogFragments, so an addition
     * made through any of the three names shows through all of them.
     */
    public static final ArrayList<DialogFragment> openedDialogs = dialogFragments;
    public static final ArrayList<DialogFragment> dialogs = dialogFragments;
    public static boolean showLottery = true;
    /**
     * These are static, so the lottery issue and its countdowns are shared by every instance and
     * outlive the fragment; refreshLotteryIssue copies normalDownTime into minuteCountDown and
     * specialDownTime into threeMinuteCountDown.
     */
    public static String specialExpect;
    public static String normalExpect;
    public static long specialDownTime;
    public static long normalDownTime;
    public static long minuteCountDown;
    public static long threeMinuteCountDown;

    public final Gson gson = new Gson();
    /**
     * This must be set before onViewCreated, because onPlayerReady reads it there. When true,
     * enterRoom skips the server's admission and the follow button stays hidden.
     */
    public boolean isAnchor;
    /** The room as the list had it; {@link #liveRoomInfo} is the server's answer on entering. */
    public Anchor anchor;
    /**
     * follow() acts on this anchor. enterRoom sets it to the list's room, and joined replaces it
     * with the server's answer, so it is always the same object that refreshRoomViews shows.
     */
    public Anchor anchorInfo;
    public Anchor liveRoomInfo;
    /**
     * dismissLoading closes this dialog only when it is set.
     */
    public Dialog loadingDialog;

    public TextView anchorNameText;
    public TextView onlineText;
    public ImageView anchorAvatar;
    public View followAnchorButton;
    public RankPanel rankPanel;
    public RecyclerView audienceList;
    public AudienceAdapter audienceAdapter;
    public RecyclerView chatList;
    public ChatMessageListHelper<ChatMessageEntity> chatHelper;
    public ContextHolder chatSpanHelper;
    public TextView newMessageCountView;
    public ChatPanelView chatPreviewHelper;
    /**
     * This holds the trimmed text of the last send, since the input is cleared before the request
     * answers.
     */
    public String previewText;
    public GiftPanelView giftPanel;
    public EnterRoomSvgaFragment enterRoomSvga;
    public GiftLoader giftLoader;
    public MarqueeFragment marquee;

    public View collapsibleView;
    public ImageView arrowView;
    public TextView activityCountdownText;
    public TextView countdownView;
    public View delayedView;
    public boolean delayPassed;
    public final PlayerHolder playerHolder = new PlayerHolder();

    public boolean isGameOpen;
    public View gameContainer;
    public SmartRefreshLayout anchorRefresh;
    public BaseQuickAdapter<Anchor, BaseViewHolder> anchorAdapter;

    public HorizontalScrollView lotteryScroll;
    public GridView lotteryListView;
    public List<LiveStartLotteryEntity> lotteryList;
    public int selectedIndex;
    public boolean isFullScreen;
    public TextView timerView;
    public TextView timerViewSecond;
    public CountDownTimer countDownTimer;
    public final HashMap<String, ArrayList<String>> noticeRecords = new HashMap<>();
    public final LotteryPublisher lotteryPublisher = new LotteryPublisher();
    public Notifier notifier;

    public PkStatus pkStatus;
    public boolean isPkAnchor;
    /**
     * Reset to 0 whenever a push brings a new pkId.
     */
    public int pkTickCount;
    /**
     * The scores are kept as the strings the push carried, and go back to "0" between rounds.
     */
    public String pkLeftScore = "0";
    public String pkRightScore = "0";
    public View pkLayout;
    public View pkTimeLayout;
    public TextView pkTimeText;
    public View pkLeftTagView;
    public View pkRightTagView;
    public View pkLeftResultView;
    public View pkRightResultView;
    public View pkStartView;
    public View pkPunishView;
    public ProgressBar pkProgressBar;
    public TextView pkLeftScoreText;
    public TextView pkRightScoreText;
    public View followButton;
    public SVGAImageView pkSvgaView;
    public SVGAVideoEntity firstSvgaVideo;
    public SVGAVideoEntity secondSvgaVideo;
    /** The PK's countdown: its round ({@link PkProgressTimer}), then the wait for its result ({@link PkResultTimer}). */
    public CountDownTimer pkTimer;

    public LiveRoomManager userCardDialog;
    /**
     * While true, showUserCard ignores every call, so only one card request is out at a time until
     * something sets it back to false.
     */
    public boolean userCardRequesting;
    public RedBagRainStatusDialog redBagRainStatusDialog;
    public View redBagView;
    public LevelUpDialog levelUpDialog;

    /** Holds the room's video player once the host has one. */
    public static final class PlayerHolder {
        /**
         * Empty until the host sets it.
         */
        public player.VideoPlayer player;
    }

    /** Ties a countdown to this fragment's views. */
    public static final class CountdownHost {
        public final LiveRoomFragment fragment;

        public CountdownHost(LiveRoomFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Today's contributors to the room: the panel opens them as a list whose rows open the user card. */
    public static final class AudienceRankCallback extends JsonCallback<Map<String, List<Rank>>> {
        public final LiveRoomFragment outer;

        public AudienceRankCallback(LiveRoomFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onSuccess(int code, String msg, Map<String, List<Rank>> ranks) {
            // Only the list under key "1" is used. A null map, a missing key or a fragment no
            // longer added leaves the panel as it was.
            if (!outer.isAdded() || ranks == null || ranks.get("1") == null) return;
            outer.rankPanel.setRanks(ranks.get("1"), new DispatchListener(this, 0));
        }
    }

    /** Puts a draw result into the chat, once per lottery issue. */
    public final class LotteryPublisher {
        public void publish(TwentyNineBean bean) {
            NoticeMessage message = new NoticeMessage();
            // The nickname, the draw-issue label and the issue are formatted through the colon
            // string resource and queued on the marquee.
            message.content = String.format(getString(R.string.colon), bean.getNickName(), getString(R.string.draw_issue_number), bean.getExpect());
            showNotice(message);
        }
    }

    /** Sends draw notices that come close together a few seconds apart. */
    public final class Notifier implements Handler.Callback {
        public final Context context;
        /**
         * The handler is bound to the main looper, so handleMessage and its showNotice run on the
         * UI thread whatever thread posted the message.
         */
        public final Handler handler = new Handler(Looper.getMainLooper(), this);
        public TwentyNineBean lastBean;
        public long lastTime;

        Notifier(Context context) {
            this.context = context;
        }

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A message can arrive after the fragment has left its activity; isAdded drops it
            // then. Returning true marks the message as handled.
            if (isAdded()) showNotice((NoticeMessage) msg.obj);
            return true;
        }
    }

    /** The room's audience avatars. */
    public static final class AudienceAdapter extends BaseQuickAdapter<OnlineAudience, BaseViewHolder> {
        AudienceAdapter() {
            super(R.layout.item_room_audience);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, OnlineAudience item) {
            // roomHide 0 shows the member's own avatar; any other value shows the fixed ic_shenmi
            // drawable instead.
            if (item.getRoomHide() == 0) {
                ImageLoader.loadAvatar(getContext(), item.getAvatar(), holder.getView(R.id.iv_avatar));
            } else {
                holder.setImageResource(R.id.iv_avatar, R.drawable.ic_shenmi);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, Bundle savedInstanceState) {
        // Notifier and the span helper need a Context, which requireContext only gives once the
        // fragment is attached, so they are built here rather than as field initialisers.
        notifier = new Notifier(requireContext());
        chatSpanHelper = new ContextHolder(requireContext());
        anchorNameText = root.findViewById(R.id.tv_anchor_name);
        onlineText = root.findViewById(R.id.tv_online);
        anchorAvatar = root.findViewById(R.id.iv_anchor_avatar);
        followAnchorButton = root.findViewById(R.id.tv_follow_anchor);
        rankPanel = root.findViewById(R.id.rank_panel);
        audienceList = root.findViewById(R.id.rv_audience);
        chatList = root.findViewById(R.id.rv_chat);
        newMessageCountView = root.findViewById(R.id.tv_new_message);
        chatPreviewHelper = root.findViewById(R.id.chat_panel);
        giftPanel = root.findViewById(R.id.gift_panel);
        collapsibleView = root.findViewById(R.id.layout_collapsible);
        arrowView = root.findViewById(R.id.iv_arrow);
        activityCountdownText = root.findViewById(R.id.tv_activity_countdown);
        countdownView = root.findViewById(R.id.tv_countdown);
        delayedView = root.findViewById(R.id.layout_delayed);
        gameContainer = root.findViewById(R.id.layout_game);
        anchorRefresh = root.findViewById(R.id.refresh_anchor_list);
        lotteryScroll = root.findViewById(R.id.scroll_lottery);
        lotteryListView = root.findViewById(R.id.lv_lottery);
        timerView = root.findViewById(R.id.tv_lottery_timer);
        timerViewSecond = root.findViewById(R.id.tv_lottery_timer_second);
        pkLayout = root.findViewById(R.id.layout_pk);
        pkTimeLayout = root.findViewById(R.id.layout_pk_time);
        pkTimeText = root.findViewById(R.id.tv_pk_time);
        pkLeftTagView = root.findViewById(R.id.iv_pk_left_tag);
        pkRightTagView = root.findViewById(R.id.iv_pk_right_tag);
        pkLeftResultView = root.findViewById(R.id.iv_pk_left_result);
        pkRightResultView = root.findViewById(R.id.iv_pk_right_result);
        pkStartView = root.findViewById(R.id.iv_pk_start);
        pkPunishView = root.findViewById(R.id.tv_pk_punish);
        pkProgressBar = root.findViewById(R.id.pb_pk);
        pkLeftScoreText = root.findViewById(R.id.tv_pk_left_score);
        pkRightScoreText = root.findViewById(R.id.tv_pk_right_score);
        followButton = root.findViewById(R.id.tv_pk_follow);
        pkSvgaView = root.findViewById(R.id.svga_pk);
        redBagView = root.findViewById(R.id.iv_red_bag_rain);
        giftLoader = new GiftLoader(root.findViewById(R.id.iv_big_gift));
        // Every id in this list reaches onClick below, which tells the views apart by id. A new
        // branch in onClick needs its view listed here too.
        for (int id : new int[]{R.id.iv_close_room, R.id.iv_chat, R.id.iv_gift, R.id.iv_more, R.id.tv_online, R.id.iv_arrow,
                R.id.tv_follow_anchor, R.id.iv_anchor_list, R.id.tv_pk_follow, R.id.tv_new_message, R.id.tv_room_rank,
                R.id.tv_pk_left_score, R.id.tv_pk_right_score, R.id.tv_pk_rule, R.id.iv_red_bag_rain}) {
            root.findViewById(id).setOnClickListener(this);
        }
        // The send button calls sendChat directly, so it bypasses the fast-click check in onClick.
        chatPreviewHelper.sendButton.setOnClickListener(v -> sendChat());
        root.findViewById(R.id.tv_games).setOnClickListener(this);
        root.findViewById(R.id.tv_lottery_results).setOnClickListener(this);
        enterRoomSvga = new EnterRoomSvgaFragment();
        marquee = new MarqueeFragment();
        // commitNow adds both child fragments at once, so marquee exists before showNotice or any
        // push uses it.
        getChildFragmentManager().beginTransaction().add(R.id.layout_enter_svga, enterRoomSvga).add(R.id.layout_marquee, marquee).commitNow();
        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initList();
        bindAdView(root);
        // Runs last, once the views and lists are bound, so the anchor's live starts with the
        // adapters already in place.
        onPlayerReady();
    }

    /* ===== Template methods: a room variant adds to these. ===== */

    /** The room's data has come in. */
    public void onLiveReady() {
        // These loads read anchor and liveRoomInfo, so onLiveReady must run only after joined has
        // set them; loadLotteries calls liveRoomInfo directly.
        refreshRoomViews();
        loadAudience();
        loadRanks();
        loadLotteries();
        // A game left open from the previous room is closed.
        if (gameContainer.getVisibility() == View.VISIBLE) closeGame();
    }

    /** The views are ready for a room: the anchor's own room starts its live. */
    public void onPlayerReady() {
        // With isAnchor set, the host must be AnchorLiveActivity, or the cast fails.
        if (isAnchor) ((AnchorLiveActivity) requireActivity()).startLive();
    }

    public void initList() {
        audienceAdapter = new AudienceAdapter();
        audienceList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        audienceList.setAdapter(audienceAdapter);
        // ItemClickHandler with kind 0 takes the audience rows; kind 1, below, takes the anchor
        // list's rows.
        audienceAdapter.setOnItemClickListener(new ItemClickHandler(this, 0));

        chatHelper = new ChatMessageListHelper<>(requireContext());
        chatHelper.setRecyclerView(chatList);
        chatHelper.setNewMessageView(newMessageCountView);
        // The listener is told of chat lines that arrived while the list was scrolled away from
        // the bottom.
        chatHelper.setUnreadListener(new NewMessageCountListener(this));
        ChatMessageAdapter chatAdapter = new ChatMessageAdapter(requireContext(), chatHelper.getMessages());
        chatAdapter.setOnItemViewAttachedListener(new LiveRoomListener2(this));
        chatList.setLayoutManager(new LinearLayoutManager(requireContext()));
        chatList.setAdapter(chatAdapter);
        // Scrolling feeds back into the helper, which uses it to know when the reader is back at
        // the newest line.
        chatList.addOnScrollListener(new ChatScrollListener(chatHelper));

        RecyclerView anchors = anchorRefresh.findViewById(R.id.rv_anchor_list);
        anchors.setLayoutManager(new LinearLayoutManager(requireContext()));
        anchorAdapter = new BaseQuickAdapter<Anchor, BaseViewHolder>(R.layout.item_room_anchor) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, Anchor item) {
                ImageLoader.loadAvatar(getContext(), item.getAvatar(), holder.getView(R.id.iv_avatar));
                holder.setText(R.id.tv_name, item.getNickname());
            }
        };
        anchors.setAdapter(anchorAdapter);
        anchorAdapter.setOnItemClickListener(new ItemClickHandler(this, 1));
        // Pull-to-refresh goes to LiveRoomListener and load-more to GameCloseListener.
        // loadAnchorList ends both spinners on every answer it receives.
        anchorRefresh.setOnRefreshListener(new LiveRoomListener(this));
        anchorRefresh.setOnLoadMoreListener(new GameCloseListener(this));
        giftPanel.listener = new GiftPanelCallback(this);
    }

    /**
     * Empty here; a room variant binds its ad view.
     */
    public void bindAdView(View root) {
    }

    public void updateAnchorState() {
    }

    /** Asks whether to go to the anchor's room; a variant that knows the anchor shows the question. */
    public void confirmEnterRoom() {
    }

    /** A draw result pushed to the room. */
    public void onLotteryMessage(JSONObject json) {
    }

    public void refreshAnchorState() {
        refreshRoomViews();
    }

    /** Shows the room's anchor, audience count and follow state. */
    public void refreshRoomViews() {
        // Once joined, the server's room wins over the list's; before that, the list's entry fills
        // the header, so the header shows as soon as the room is entered.
        Anchor room = liveRoomInfo != null ? liveRoomInfo : anchor;
        if (room == null || !isAdded()) return;
        anchorNameText.setText(room.getNickname());
        onlineText.setText(String.valueOf(room.getOnline()));
        ImageLoader.loadAvatar(requireContext(), room.getAvatar(), anchorAvatar);
        // The button is hidden for the anchor's own room and for a followed anchor. follow() marks
        // the anchor followed on success and calls back here through refreshAnchorState.
        followAnchorButton.setVisibility(isAnchor || room.isFollow() ? View.GONE : View.VISIBLE);
    }

    /* ===== The room ===== */

    /** Enters the anchor's room: the server admits the viewer, then the room's IM group is joined. */
    public void enterRoom(Anchor room) {
        // anchor is set first because the interRoom callback compares it with room, to drop an
        // answer for a room already switched away from.
        anchor = room;
        anchorInfo = room;
        liveRoomInfo = null;
        // A running PK countdown from the previous room is stopped and the board and red bag are
        // hidden, so the old room's timers and views cannot touch the new one.
        if (pkTimer != null) pkTimer.cancel();
        pkStatus = null;
        pkLayout.setVisibility(View.GONE);
        redBagView.setVisibility(View.GONE);
        // The old room's audience is cleared at once; loadAudience fills the list again after
        // joined.
        audienceAdapter.setList(new ArrayList<>());
        refreshRoomViews();
        if (isAnchor) {
            joined(room);
            return;
        }
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("liveId", room.getLiveId());
        params.put("anchorId", room.getAnchorId());
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-client/live/interRoom"), params, new JsonCallback<Anchor>() {
            @Override
            public void onSuccess(int code, String msg, Anchor data) {
                // For example, entering room A and then room B quickly: A's answer arrives while
                // anchor is B, fails the identity check and is dropped.
                if (!isAdded() || anchor != room) return;
                if (code != 0 || data == null) {
                    // A refusal or an empty answer is passed to PlayLiveActivity as the anchor
                    // having stopped, with the server's msg; on any other host nothing happens.
                    if (requireActivity() instanceof PlayLiveActivity) ((PlayLiveActivity) requireActivity()).anchorStopped(room, msg);
                    return;
                }
                joined(data);
            }
        });
    }

    /** In the room: its IM group is joined and the room's views filled. */
    private void joined(Anchor data) {
        // liveRoomInfo is set before onLiveReady, which reads it in loadLotteries.
        liveRoomInfo = data;
        anchorInfo = data;
        if (getActivity() instanceof PlayLiveActivity) ((PlayLiveActivity) getActivity()).roomData = data;
        AnchorLiveFlags.inLiveRoom = true;
        // Both listeners are registered before the room's group is joined.
        AppIMManager.ins().addIMMessageListener();
        AppIMManager.ins().addMessageListener(this);
        AppIMManager.ins().loginGroup(String.valueOf(data.getLiveId()), getString(R.string.openJoinChat));
        onLiveReady();
    }

    /** Leaves the room on the server and its IM group. */
    public void exitCurrentRoomNew() {
        // With no room entered, this returns at once, so a second call does nothing.
        if (anchor == null) return;
        AppIMManager.ins().removeMessageReceivedListener(this);
        AppIMManager.ins().loginOutGroup(String.valueOf(anchor.getLiveId()));
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("liveId", anchor.getLiveId());
        // The answer is ignored; the room is left locally without waiting for the server.
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-client/live/outRoom"), params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
            }
        });
        // The room fields are cleared only after the request parameters have read anchor. Any
        // later push then fails the anchor check in onMessageReceived.
        AnchorLiveFlags.inLiveRoom = false;
        anchor = null;
        liveRoomInfo = null;
    }

    /** The player's state: 2 is playing. */
    public void onPlayStateChanged(int state, Anchor room) {
        // State 2 hides the delayed view; other states leave it as it is.
        if (state == 2 && delayedView != null) delayedView.setVisibility(View.GONE);
    }

    public void loadAudience() {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        // anchor must be set. This runs after joined and again on each entrance push.
        params.put("liveId", anchor.getLiveId());
        HttpRequestHelper.post("", UrlBuilder.build(new StringBuilder(), "/live-client/live/room/user/list"), params, new AudienceListCallback(this));
    }

    public void loadRanks() {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("anchorId", anchor.getAnchorId());
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/fuse-client/rank/anchor/list"), params, new AudienceRankCallback(this));
    }

    /** The other live rooms, for the drawer that switches to one. */
    public void loadAnchorList() {
        AgentApi.getLiveList(0, new JsonCallback<List<Anchor>>() {
            @Override
            public void onSuccess(int code, String msg, List<Anchor> data) {
                // Both spinners are stopped on every answer that reaches onSuccess, even one
                // carrying an error code.
                anchorRefresh.finishRefresh();
                anchorRefresh.finishLoadMore();
                if (code == 0 && data != null && isAdded()) anchorAdapter.setList(data);
            }
        });
    }

    public void beforeSwitchRoom() {
        // Hides the anchor drawer, the chat panel and the gift panel before the host switches
        // rooms.
        anchorRefresh.setVisibility(View.GONE);
        chatPreviewHelper.setVisibility(View.GONE);
        giftPanel.setVisibility(View.GONE);
    }

    public void closeGame() {
        isGameOpen = false;
        gameContainer.setVisibility(View.GONE);
    }

    /** The room's lotteries go into the strip, with the countdown of the current issue. */
    public void loadLotteries() {
        // liveRoomInfo must be set, as it is after joined.
        lotteryList = liveRoomInfo.getLotteryList();
        boolean any = lotteryList != null && !lotteryList.isEmpty();
        lotteryScroll.setVisibility(any ? View.VISIBLE : View.GONE);
        if (!any) return;
        ArrayList<String> names = new ArrayList<>();
        for (LiveStartLotteryEntity l : lotteryList) names.add(l.getLotteryName());
        // One column per lottery keeps the grid to a single row inside the horizontal scroll:
        // three lotteries give three columns.
        lotteryListView.setNumColumns(names.size());
        lotteryListView.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_room_lottery, names));
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        // Only the first lottery's issue is requested; LotteryIssueCallback receives the answer.
        params.put("name", names.get(0));
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/lottery-client/lottery/getissue/newList"), params, new LotteryIssueCallback(this));
    }

    /** Shows the current lottery issues in the strip. */
    public void refreshLotteryIssue() {
        // The special issue goes to the first timer text and the normal issue to the second.
        timerView.setText(specialExpect);
        timerViewSecond.setText(normalExpect);
        // The room's game dialogs count down from these.
        minuteCountDown = normalDownTime;
        threeMinuteCountDown = specialDownTime;
    }

    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /** The user card of a member: 1 from the audience, 2 from the chat. */
    public void showUserCard(int type, long uid) {
        // A tap while a card request is out is ignored, so rapid taps open one card.
        if (userCardRequesting) return;
        userCardRequesting = true;
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", uid);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/get/info"), params, new UserCardCallback(this, type));
    }

    /** The PK's result: 1 won, 2 lost, 3 a draw, shown on each side's result view. */
    public void showPkResult(int result, PkStatus status) {
        // When status is null, the stored pkStatus must already be set, because its follow state
        // is read next.
        if (!isAdded()) return;
        if (status != null) pkStatus = status;
        followButton.setVisibility(pkStatus.isFollow() ? View.GONE : View.VISIBLE);
        pkLeftResultView.setVisibility(result == 0 ? View.GONE : View.VISIBLE);
        pkRightResultView.setVisibility(result == 0 ? View.GONE : View.VISIBLE);
        // Result 1 activates the left view and shows the punishment; 2 activates the right view
        // and shows it; 3 shows both result views, neither activated, and hides the punishment; 0
        // hides both.
        pkLeftResultView.setActivated(result == 1);
        pkRightResultView.setActivated(result == 2);
        pkPunishView.setVisibility(result == 1 || result == 2 ? View.VISIBLE : View.GONE);
    }

    /** The round is over: the next PK's scores begin at 0; the board stays for the result. */
    public void resetPkViews() {
        // Only the stored scores reset; the score texts keep their values until the next push
        // writes them.
        pkLeftScore = "0";
        pkRightScore = "0";
    }

    /**
     * A PK of this room's anchor, heard at its start and at each gift to either side: the board shows this room's anchor
     * on the left, the round counts down, and the viewer's side of it (whether it follows the other anchor) is asked for.
     */
    public void onPkMessage(JSONObject json) {
        // A pkId other than the stored one starts a new PK: the push is read in full as PkStatus,
        // the board is shown and the round timer restarts. Later pushes with the same pkId only
        // update the scores.
        if (pkStatus == null || pkStatus.getPkId() != json.optLong("pkId")) {
            pkStatus = gson.fromJson(json.toString(), PkStatus.class);
            isPkAnchor = isAnchor;
            pkTickCount = 0;
            pkLayout.setVisibility(View.VISIBLE);
            pkTimeLayout.setVisibility(View.VISIBLE);
            pkTimeText.setVisibility(View.VISIBLE);
            if (pkTimer != null) pkTimer.cancel();
            // "seconds" is turned into milliseconds for the timer: 300 seconds become 300000 ms; a
            // missing value gives 0.
            pkTimer = new PkProgressTimer(this, json.optLong("seconds") * 1000L).start();
            HashMap<String, Object> params = HttpRequestHelper.buildParams();
            params.put("pkId", pkStatus.getPkId());
            params.put("anchorId", anchor.getAnchorId());
            // The viewer's side of this PK is requested with this room's anchor id, and
            // PkResultCallback receives the answer.
            HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-recreation/pk/lastResultByPkId"), params, new PkResultCallback(this));
        }
        // A push without a score shows "0" for that side.
        pkLeftScore = json.optString("leftScore", "0");
        pkRightScore = json.optString("rightScore", "0");
        pkLeftScoreText.setText(pkLeftScore);
        pkRightScoreText.setText(pkRightScore);
        long left = json.optLong("leftScore"), all = left + json.optLong("rightScore");
        // With left 30, right 10 and a max of 100, the bar is set to 100 * 30 / 40 = 75. With no
        // points on either side, it sits at half, which also avoids dividing by zero.
        pkProgressBar.setProgress(all == 0 ? pkProgressBar.getMax() / 2 : (int) (pkProgressBar.getMax() * left / all));
    }

    /** A side's contributors to the PK (left: this room's anchor); a row opens the user's card. */
    public void showPkRank(View side, boolean isLeft) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("pkId", pkStatus.getPkId());
        // The left side ranks this room's anchor, the right side the opponent named in pkStatus.
        params.put("anchorId", isLeft ? anchor.getAnchorId() : pkStatus.getOtherAnchorId());
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-recreation/pk/rank"), params, new JsonCallback<ArrayList<Rank>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<Rank> ranks) {
                if (!isAdded() || code != 0 || ranks == null) return;
                PkRankDialog dialog = PkRankDialog.newInstance(side, isLeft, ranks, pkStatus);
                // A row of either side opens the card with type 1.
                dialog.listener = rank -> showUserCard(1, rank.getUid());
                dialog.show(getChildFragmentManager(), "pkRank");
            }
        });
    }

    /** A level reached (levelType 2: the anchor's level): one dialog shows the latest. */
    public void showLevelUp(ChatMessageEntity entity) {
        // A new dialog is made when none exists or the last one is not ready; otherwise the dialog
        // already shown is updated to the latest level.
        if (levelUpDialog == null || !levelUpDialog.ready) {
            levelUpDialog = new LevelUpDialog();
            levelUpDialog.show(getChildFragmentManager(), "levelUp");
        }
        levelUpDialog.level = entity.getUserLevel();
        levelUpDialog.anchorMode = entity.getLevelType() == 2;
        levelUpDialog.refreshTip();
    }

    public void showNotice(NoticeMessage message) {
        // With an empty queue, the message is queued and shown at once; with others already
        // queued, it only waits for the marquee to reach it.
        if (marquee.queue.isEmpty()) {
            marquee.queue.add(message);
            marquee.showMessage(message);
        } else {
            marquee.queue.add(message);
        }
    }

    /** Sends the chat panel's text to the room. */
    public void sendChat() {
        previewText = chatPreviewHelper.input.getText().toString().trim();
        // An empty text or no room returns before the input is cleared, so nothing typed is lost.
        if (previewText.isEmpty() || anchor == null) return;
        chatPreviewHelper.setSendStatus(1);
        // The input is cleared before the server answers.
        chatPreviewHelper.input.setText("");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("liveId", anchor.getLiveId());
        params.put("msg", previewText);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-client/live/sendMessage"), params, new ChatPreviewCallback(this));
    }

    private void follow() {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("targetId", anchorInfo.getAnchorId());
        params.put("isFollow", true);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/live/follow"), params, new JsonCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (!isAdded()) return;
                if (code != 0) {
                    ToastUtils.show(msg);
                    return;
                }
                // anchorInfo is the object refreshRoomViews shows (anchor before joining,
                // liveRoomInfo after), so marking it followed hides the follow button. This
                // happens only on code 0.
                anchorInfo.setFollow(true);
                ToastUtils.show(getString(R.string.successFocus));
                refreshAnchorState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every button here shares the fast-click check, so a second tap inside its window is
        // dropped.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.iv_close_room) {
            // A viewer's screen closes the live; the anchor's screen stops it.
            if (requireActivity() instanceof PlayLiveActivity) ((PlayLiveActivity) requireActivity()).closeLive(false, true, true);
            else ((AnchorLiveActivity) requireActivity()).stopLive();
        } else if (id == R.id.iv_chat) {
            giftPanel.setVisibility(View.GONE);
            chatPreviewHelper.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_gift) {
            chatPreviewHelper.setVisibility(View.GONE);
            // The gift panel gets the list's room as the one gifts go to.
            giftPanel.show(anchor);
        } else if (id == R.id.iv_more) {
            LiveRoomMoreDialog more = new LiveRoomMoreDialog();
            more.setOnClickListener(item -> {
                more.dismiss();
                if (item.getId() == R.id.tvReport) {
                    ReportFragment report = new ReportFragment();
                    Bundle args = new Bundle();
                    // The report names the room's anchor by id and nickname.
                    args.putLong("uid", anchor.getAnchorId());
                    args.putString("userName", anchor.getNickname());
                    report.setArguments(args);
                    report.show(getChildFragmentManager(), "report");
                } else if (requireActivity() instanceof PlayLiveActivity) {
                    // Not interested: the room leaves the lists, and the next room opens.
                    UserManager.hiddenLiveIds.add(anchor.getLiveId());
                    ((PlayLiveActivity) requireActivity()).changeRoom();
                }
            });
            more.show(getChildFragmentManager(), "more");
        } else if (id == R.id.tv_online) {
            AudienceDialogFragment audience = new AudienceDialogFragment();
            Bundle args = new Bundle();
            args.putLong("liveId", anchor.getLiveId());
            audience.setArguments(args);
            audience.show(getChildFragmentManager(), "audience");
        } else if (id == R.id.tv_follow_anchor) {
            follow();
        } else if (id == R.id.iv_anchor_list) {
            // The drawer toggles, and the list reloads on every tap, whether opening or closing.
            anchorRefresh.setVisibility(anchorRefresh.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            loadAnchorList();
        } else if (id == R.id.tv_pk_follow && pkStatus != null) {
            HashMap<String, Object> params = HttpRequestHelper.buildParams();
            params.put("targetId", pkStatus.getOtherAnchorId());
            // Sends the opposite of the current follow state for the other anchor, so one button
            // both follows and unfollows; PkFollowCallback gets the status to update.
            params.put("isFollow", !pkStatus.isFollow());
            HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/live/follow"), params, new PkFollowCallback(this, pkStatus));
        } else if (id == R.id.tv_new_message) {
            // Jumps to the newest chat line and hides the unread count.
            chatList.scrollToPosition(chatHelper.getMessages().size() - 1);
            newMessageCountView.setVisibility(View.GONE);
        } else if (id == R.id.tv_room_rank) {
            startActivity(new android.content.Intent(requireContext(), com.live.fox.ui.rank.AnchorRankActivity.class).putExtra("anchorId", anchor.getAnchorId()));
        } else if (id == R.id.tv_games) {
            new GameListDialog().show(getChildFragmentManager(), "game list");
        } else if (id == R.id.tv_lottery_results) {
            new ShareSheetFragment().show(getChildFragmentManager(), "lottery results");
        } else if (id == R.id.iv_arrow) {
            collapsibleView.setVisibility(collapsibleView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if ((id == R.id.tv_pk_left_score || id == R.id.tv_pk_right_score) && pkStatus != null) {
            // The left score opens the left side's ranks, the right score the right side's.
            showPkRank(v, id == R.id.tv_pk_left_score);
        } else if (id == R.id.tv_pk_rule) {
            WebViewDialog rules = new WebViewDialog();
            Bundle args = new Bundle();
            // The rules dialog takes half the screen's height, for example 1200 of 2400 pixels.
            args.putFloat("height", getResources().getDisplayMetrics().heightPixels / 2f);
            args.putString("text", getString(R.string.pk_rules));
            rules.setArguments(args);
            rules.show(getChildFragmentManager(), "pkRules");
        } else if (id == R.id.iv_red_bag_rain) {
            // One grab a rain: the answer shows what was won, or why not.
            redBagView.setVisibility(View.GONE);
            HashMap<String, Object> params = HttpRequestHelper.buildParams();
            params.put("liveId", anchor.getLiveId());
            HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-recreation/redBagRain/get"), params, new RedBagRainCallback(this));
        }
    }

    /** A name tapped in the chat (events 106 and 107 carry the member's uid) opens the user card. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // The event's message must be a number, as it is parsed as the uid; the card opens with
        // type 2.
        if ((event.getType() == 106 || event.getType() == 107) && isAdded()) showUserCard(2, Long.parseLong(event.getMessage()));
        // A game picked in the game list asks for its address, which opens in the game dialog.
        if (event.getType() == 66 && isAdded()) {
            HashMap<String, Object> params = HttpRequestHelper.buildParams();
            // The message is the picked Game as JSON; only its gameId is sent, and WebGameCallback
            // opens the address it gets back.
            params.put("gameId", gson.fromJson(event.getMessage(), Game.class).getGameId());
            HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/center/game/getGameUrl"), params, new WebGameCallback(this));
        }
        // The game grid's Thai lottery opens its screen.
        if (event.getType() == 666 && isAdded()) {
            LiveRoomGameDetail game = gson.fromJson(event.getMessage(), LiveRoomGameDetail.class);
            ThaiLotteryActivity.Launcher.start(requireActivity(),
                    new GameModel.GameCenterDetail(game.getName(), game.getDetail(), game.getGameId(), game.getType(), false, "", null, null));
        }
    }

    /**
     * The room's IM pushes: chat lines go to the chat; the anchor's leaving, or a kick of the viewer, ends the room; 31 a PK's state and 32 its end
     * (its result after a short wait), 33 a red-bag rain (its bag shows for the rain's seconds), 34 a level reached.
     */
    @Override
    public void onMessageReceived(int protocol, String message) {
        // Pushes that come before a room is entered, after it is left, or once the fragment is
        // detached are ignored.
        if (!isAdded() || anchor == null) return;
        try {
            JSONObject json = new JSONObject(message);
            // A push without liveId defaults to the current room's id and passes; one carrying
            // another room's id is dropped.
            if (json.optLong("liveId", anchor.getLiveId()) != anchor.getLiveId()) return;
            // Lottery, PK, PK-end and red-bag pushes return here, before the chat parsing below,
            // so they never show as chat lines.
            if (protocol == 29) {
                onLotteryMessage(json);
                return;
            }
            if (protocol == 31) {
                onPkMessage(json);
                return;
            }
            if (protocol == 32) {
                // An end for another or unknown PK is ignored.
                if (pkStatus == null || pkStatus.getPkId() != json.optLong("pkId")) return;
                pkTimer.cancel();
                // The round timer is replaced by a 3-second wait for the result.
                pkTimer = new PkResultTimer(this, 3000L).start();
                return;
            }
            if (protocol == 33) {
                redBagView.setVisibility(View.VISIBLE);
                // The bag hides after the rain's seconds: a rain of 10 seconds hides it after
                // 10000 ms.
                redBagView.postDelayed(() -> redBagView.setVisibility(View.GONE), json.optLong("seconds") * 1000L);
                return;
            }
            // An entrance carries the room's viewer count.
            if (protocol == 5 && json.has("online")) onlineText.setText(json.getString("online"));
        } catch (JSONException e) {
            // Text that is not valid JSON is dropped entirely and never reaches the chat.
            return;
        }
        // Every remaining protocol is read as a chat line. Level-ups, the anchor's leaving and the
        // viewer's own kick stop here, while gifts and entrances also go on to the chat.
        ChatMessageEntity entity = gson.fromJson(message, ChatMessageEntity.class);
        if (protocol == 34) {
            showLevelUp(entity);
            return;
        }
        // Only a viewer's screen reacts to the anchor leaving; on the anchor's own screen the line
        // goes to the chat.
        if (protocol == 3 && entity.getLeave() && !isAnchor) {
            ((PlayLiveActivity) requireActivity()).anchorStopped(anchor, getString(R.string.end_live));
            return;
        }
        // A viewer kicked out by the anchor leaves the room with the kick line as its reason.
        if (protocol == 15 && !isAnchor && entity.getUid() == UserManager.getInstance().getUser().getUid()) {
            ((PlayLiveActivity) requireActivity()).anchorStopped(anchor, entity.getNickname() + getString(R.string.ybtcbzbj));
            return;
        }
        // A gift line plays its gift with the count and the sender, then also shows in the chat.
        if (protocol == 7 && entity.getGift() != null) giftLoader.show(entity.getGift(), entity.getCount(), entity.getNickname());
        if (protocol == 5) {
            // An entrance queues its animation and reloads the audience avatars.
            enterRoomSvga.enqueue(gson.fromJson(message, Audience.class));
            loadAudience();
        }
        chatHelper.enqueueMessage(entity);
    }

    @Override
    public void onDestroyView() {
        // Undoes what onViewCreated and joined registered and stops both timers. The IM group
        // itself is left only by exitCurrentRoomNew.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        AppIMManager.ins().removeMessageReceivedListener(this);
        chatHelper.release();
        if (countDownTimer != null) countDownTimer.cancel();
        if (pkTimer != null) pkTimer.cancel();
    }
}
