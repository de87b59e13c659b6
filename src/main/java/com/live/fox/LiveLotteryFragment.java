/*
 * A live-room fragment that handles lottery result messages. It parses each JSON message and keeps
 * only those whose name matches one of the room's one or two lotteries. Repeat issues for each
 * lottery are dropped through noticeRecords. Each remaining result is either published through
 * lotteryPublisher or queued as a timed notice on the notifier's handler. The other hooks set the
 * lottery strip's scroll fade and item clicks, ask viewers to confirm before entering a room, and
 * tell a viewer's host activity when the player is ready.
 */
package com.live.fox;

import android.os.Message;
import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.data.entity.TwentyNineBean;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.utils.ClickUtils;

import app.chat.ChatPopupCopyListener;
import config.AppConfig;
import app.dialog.DialogHelper;
import lottery.LotteryItemClickListener;
import notice.NoticeMessage;

import java.util.ArrayList;

import org.json.JSONObject;

public class LiveLotteryFragment extends LiveRoomFragment {

    public static final int NONE = 0;

    /* ===== 模板方法 ===== */

    @Override
    public final void onLiveReady() {
        super.onLiveReady();
        requireActivity();
        if (isAnchor) {
            ((AnchorLiveActivity) requireActivity()).getClass();
        }
    }

    @Override
    public final void onPlayerReady() {
        super.onPlayerReady();
        if (isAnchor) {
            ((AnchorLiveActivity) requireActivity()).getClass();
        } else {
            ((PlayLiveActivity) requireActivity()).onFragmentReady();
        }
    }

    @Override
    public final void initList() {
        super.initList();
        lotteryScroll.setHorizontalFadingEdgeEnabled(true);
        // The fading edge hints that the horizontal lottery strip can scroll, and the length is
        // given in pixels.
        lotteryScroll.setFadingEdgeLength(50);
        lotteryListView.setOnItemClickListener(new LotteryItemClickListener(this, 0));
    }

    @Override
    public final void bindAdView(View root) {
        ShapeableImageView ivAd = root.findViewById(R.id.iv_ad);
    }

    @Override
    public final void updateAnchorState() {
        if (isAnchor) {
            ((AnchorLiveActivity) requireActivity()).getClass();
        }
    }

    @Override
    public final void confirmEnterRoom() {
        // The flag only tests that anchor info is loaded. Viewers get the dialog and the anchor
        // never does, and the dialog text ends with the anchor's nickname.
        boolean unfollowed = anchorInfo != null;
        if (unfollowed && !isAnchor) {
            DialogHelper.showDialog(getActivity(),
                    getString(R.string.sureGo) + anchorInfo.getNickname(),
                    new com.google.android.exoplayer2.extractor.flv.a_2(13), new ChatPopupCopyListener(this, 12));
        }
    }

    /**
     * Returns true the first time a lottery name and issue pair is seen, and records it. A repeat
     * of that pair returns false. For name A and issue 100, the first call creates A's list [100]
     * and returns true, a second call returns false, and issue 101 is appended and returns true.
     * The lists are never trimmed.
     */
    public final boolean shouldNotify(TwentyNineBean bean) {
        ArrayList<String> list = noticeRecords.get(bean.getName());
        if (list == null) {
            list = new ArrayList<>();
            list.add(bean.getExpect());
            noticeRecords.put(bean.getName(), list);
            return true;
        } else {
            if (list.contains(bean.getExpect())) {
                return false;
            } else {
                list.add(bean.getExpect());
                return true;
            }
        }
    }

    @Override
    public final void onLotteryMessage(JSONObject json) {
        super.onLotteryMessage(json);

        // Every message is ignored until the lottery list is loaded.
        if (lotteryList == null)
            return;

        String root = json.toString();
        TwentyNineBean bean = ClickUtils.parseJson(TwentyNineBean.class, root);

        // With one lottery, a matching name is published once per issue and any other name stops
        // here. The size-2 branch below cannot also run.
        if (lotteryList.size() == 1) {
            BaseInfo info = AppConfig.baseInfo;
            String name = lotteryList.get(0).getLotteryName();
            if (bean.getName().equals(name)) {
                if (shouldNotify(bean)) {
                    lotteryPublisher.publish(bean);
                }
            } else {
                return;
            }
        }

        if (lotteryList.size() == 2) {
            BaseInfo info = AppConfig.baseInfo;
            String name = lotteryList.get(0).getLotteryName();
            String name2 = lotteryList.get(1).getLotteryName();

            boolean shouldExpect = false;

            // A name that matches neither lottery is dropped before shouldNotify records it.
            if (bean.getName().equals(name) || bean.getName().equals(name2)) {
                // If either of these two lottery codes is present, a result for the first lottery
                // is published directly instead of being announced.
                if ("yn_hncp".equals(name) || "yn_hncp".equals(name2) || "tgcp_live".equals(name)
                        || "tgcp_live".equals(name2)) {
                    shouldExpect = true;
                }
            } else {
                return;
            }

            if (shouldNotify(bean)) {
                // A result for the second lottery is always published. A result for the first
                // lottery is published only when shouldExpect is set, and otherwise it becomes a
                // draw-issue notice built from the nickname, the draw-issue label and the issue.
                if (name2.equals(bean.getName())) {
                    lotteryPublisher.publish(bean);
                } else if (name.equals(bean.getName())) {
                    if (shouldExpect) {
                        lotteryPublisher.publish(bean);
                    } else {
                        notifier.lastBean = bean;
                        NoticeMessage message = new NoticeMessage();
                        message.content = String.format(notifier.context.getString(R.string.colon),
                                bean.getNickName(),
                                notifier.context.getString(R.string.draw_issue_number), bean.getExpect());
                        message.type = 15;
                        long delay = 0;

                        // 两秒内连续到达的消息依次顺延 5 秒发送
                        if (notifier.lastTime > System.currentTimeMillis() - 2000) {
                            notifier.lastTime += 5000;
                            delay = notifier.lastTime - System.currentTimeMillis();
                        } else {
                            notifier.lastTime = System.currentTimeMillis();
                        }

                        Message msg = new Message();
                        msg.obj = message;
                        msg.what = 1011;
                        notifier.handler.sendMessageDelayed(msg, delay);
                    }
                }
            }
        }
    }

    @Override
    public final void refreshAnchorState() {
        refreshRoomViews();
        if (isAnchor) {
            ((AnchorLiveActivity) requireActivity()).getClass();
        }
    }
}
