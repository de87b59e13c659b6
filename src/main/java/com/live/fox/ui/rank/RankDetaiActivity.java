/*
 * Shows the detail of one ranking: a podium of the top three, each with name, value and a label,
 * above a list shown through RankDetailAdapter. onCreate reads "type" (board) and "rankType"
 * (period) from the intent, sets the title and value labels from them, and wires the views and
 * podium click listeners. Every onResume posts both values to the rank detail endpoint, and a
 * RankDetailCallback bound to this activity receives the response. onClick reads positions 0 to 2
 * of rankList and either opens a live room or the user page, or does nothing.
 */
package com.live.fox.ui.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.Rank;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.ui.mine.activity.UserDetailActivity;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ranking.RankDetailAdapter;
import ranking.RankDetailCallback;

import holder.ResultWrapper;

import net.jalvovia.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class RankDetaiActivity extends BaseHeadActivity {

    public static final int DEFAULT_TYPE = 0;
    /**
     * 排行榜类型
     */
    public int type;

    /**
     * 排行榜周期
     */
    public int rankType;
    /**
     * The ranked entries read by the podium taps, where index 0 is first place. The field is
     * final, so its contents may change but the reference never does.
     */
    public final ArrayList<Rank> rankList = new ArrayList<>();
    /**
     * Created in onCreate with an empty list.
     */
    public RankDetailAdapter adapter;

    //前三名数据
    public ImageView rank1Image;
    public ImageView rank1BgImage;
    public TextView rank1NameText;
    public TextView rank1ValueText;
    public TextView rank1ExtraText;
    public ImageView rank2Image;
    public ImageView rank2BgImage;
    public TextView rank2NameText;
    public TextView rank2ValueText;
    public TextView rank2ExtraText;
    public ImageView rank3Image;
    public ImageView rank3BgImage;
    public TextView rank3NameText;
    public TextView rank3ValueText;
    public TextView rank3ExtraText;
    /**
     * Podium containers and crown images for places one to three, looked up in onCreate.
     */
    public LinearLayout rank1Layout;
    public LinearLayout rank2Layout;
    public LinearLayout rank3Layout;
    public ImageView crown1Image;
    public ImageView crown2Image;
    public ImageView crown3Image;

    //底部数值标题
    public TextView valueTitleText;


    /**
     * Set to INVISIBLE in onCreate, so it keeps its space in the layout while hidden.
     */
    public RelativeLayout bottomRankLayout;
    /**
     * Rebuilt on each podium tap that opens a live room, from ten fields of the tapped entry.
     */
    public Anchor selectedAnchor;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankdetail_activity);
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarMode(this, false);
        setTitleWithPadding(getString(R.string.anchor_list), true);


        rank1Image = findViewById(R.id.iv_rank1);
        rank1BgImage = findViewById(R.id.iv_rank1_bg);
        rank2Image = findViewById(R.id.iv_rank2);
        rank2BgImage = findViewById(R.id.iv_rank2_bg);
        rank3Image = findViewById(R.id.iv_rank3);
        rank3BgImage = findViewById(R.id.iv_rank3_bg);

        bottomRankLayout = findViewById(R.id.layout_bottomrank);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv_);
        valueTitleText = findViewById(R.id.tv_valuetitle3);

        rank1NameText = findViewById(R.id.tv_rank1_1);
        rank1ValueText = findViewById(R.id.tv_rank1_2);
        rank1ExtraText = findViewById(R.id.tv_rank1_3);
        rank2NameText = findViewById(R.id.tv_rank2_1);
        rank2ValueText = findViewById(R.id.tv_rank2_2);
        rank2ExtraText = findViewById(R.id.tv_rank2_3);
        rank3NameText = findViewById(R.id.tv_rank3_1);
        rank3ValueText = findViewById(R.id.tv_rank3_2);
        rank3ExtraText = findViewById(R.id.tv_rank3_3);

        rank1Layout = findViewById(R.id.layout1);
        rank2Layout = findViewById(R.id.layout2);
        rank3Layout = findViewById(R.id.layout3);

        crown1Image = findViewById(R.id.iv_zbz1);
        crown2Image = findViewById(R.id.iv_zbz2);
        crown3Image = findViewById(R.id.iv_zbz3);

        // This activity is the listener, so taps arrive in onClick and are told apart by view id.
        // These three ids are the case labels there.
        findViewById(R.id.iv_rank1_bg).setOnClickListener(this);
        findViewById(R.id.iv_rank2_bg).setOnClickListener(this);
        findViewById(R.id.iv_rank3_bg).setOnClickListener(this);

        // Both extras default to 1, so a launch without extras shows board one's today title and
        // its mlz label.
        type = getIntent().getIntExtra("type", 1);
        rankType = getIntent().getIntExtra("rankType", 1);

        //title切换，以及三个人的底部文字切换
        switch (type) {
            // A type outside 1 to 4 sets neither the title nor the labels, so the layout's own
            // text stays.
            case 1:
                // Board one is the only board with a case for period 4 (yesterday). An unmatched
                // period leaves the title unchanged but still sets the labels; for example, type 1
                // with rankType 5 still gets the mlz label.
                switch (rankType) {
                    case 1:
                        setTitle(getString(R.string.rank_title_today));
                        break;
                    case 2:
                        setTitle(getString(R.string.rank_title_week));
                        break;
                    case 3:
                        setTitle(getString(R.string.rank_title_month));
                        break;
                    case 4:
                        setTitle(getString(R.string.rank_title_yesterday));
                        break;
                }
                String mlz = getString(R.string.mlz);
                valueTitleText.setText(mlz);
                rank1ExtraText.setText(mlz);
                rank2ExtraText.setText(mlz);
                rank3ExtraText.setText(mlz);
                break;
            case 2:
                // On board two, period 3 shows the total title instead of month, in line with
                // board two's tabs on the ranking screen.
                switch (rankType) {
                    case 1:
                        setTitle(getString(R.string.rank_title_today));
                        break;
                    case 2:
                        setTitle(getString(R.string.rank_title_week));
                        break;
                    case 3:
                        setTitle(getString(R.string.totalBan));
                        break;
                }
                String gongxianzhi = getString(R.string.gongxianzhi);
                valueTitleText.setText(gongxianzhi);
                rank1ExtraText.setText(gongxianzhi);
                rank2ExtraText.setText(gongxianzhi);
                rank3ExtraText.setText(gongxianzhi);
                break;
            case 3:
                switch (rankType) {
                    case 1:
                        setTitle(getString(R.string.rank_title_today));
                        break;
                    case 2:
                        setTitle(getString(R.string.rank_title_week));
                        break;
                    case 3:
                        setTitle(getString(R.string.rank_title_month));
                        break;
                }
                String zhuangma_jifen = getString(R.string.PKjifeng);
                valueTitleText.setText(zhuangma_jifen);
                rank1ExtraText.setText(zhuangma_jifen);
                rank2ExtraText.setText(zhuangma_jifen);
                rank3ExtraText.setText(zhuangma_jifen);
                break;
            case 4:
                switch (rankType) {
                    case 1:
                        setTitle(getString(R.string.rank_title_today));
                        break;
                    case 2:
                        setTitle(getString(R.string.rank_title_week));
                        break;
                    case 3:
                        setTitle(getString(R.string.rank_title_month));
                        break;
                }
                String liushui = getString(R.string.flowingWater);
                valueTitleText.setText(liushui);
                rank1ExtraText.setText(liushui);
                rank2ExtraText.setText(liushui);
                rank3ExtraText.setText(liushui);
                break;
        }
        // INVISIBLE keeps the view's space, whereas GONE would let the layout close the gap.
        bottomRankLayout.setVisibility(View.INVISIBLE);

        //刷新
        refreshLayout.setEnablePureScrollMode(true);
        // No refresh or load-more listener is attached in this file.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RankDetailAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new j_2(this, 12));

    }

    @Override
    public void onClick(View v) {

        // Each podium case checks the list size, then rankHidden, then liveId and type. For
        // example, with two entries a tap on third place returns at the size check. An entry with
        // rankHidden 0 and liveId 0 opens UserDetailActivity. A non-zero liveId builds an Anchor
        // and opens PlayLiveActivity on type 1 or 3, but on type 2 or 4 it still opens the user
        // page.
        switch (v.getId()) {
            case R.id.iv_rank1_bg:
                //防止下标越界
                if (rankList == null || rankList.size() < 1) {
                    return;
                }
                //隐藏用户不可点击
                if (0 != rankList.get(0).getRankHidden()) {
                    return;
                }

                //未开播或类型为2、4时打开用户详情
                if (0L == rankList.get(0).getLiveId() || 2 == type || 4 == type) {
                    UserDetailActivity.start(this, rankList.get(0).getUid());
                    return;
                }

                // Copies the entry's anchor id, nickname, avatar, signature, live id, type, price,
                // PK flag, rq and toy into a new Anchor for the live room.
                selectedAnchor = new Anchor();
                selectedAnchor.setAnchorId(rankList.get(0).getAnchorId());
                selectedAnchor.setNickname(rankList.get(0).getNickname());
                selectedAnchor.setAvatar(rankList.get(0).getAvatar());
                selectedAnchor.setSignature(rankList.get(0).getSignature());
                selectedAnchor.setLiveId(rankList.get(0).getLiveId());
                selectedAnchor.setType(rankList.get(0).getType());
                selectedAnchor.setPrice(rankList.get(0).getPrice());
                selectedAnchor.setPking(rankList.get(0).isPking());
                selectedAnchor.setRq(rankList.get(0).getRq());
                selectedAnchor.setToy(rankList.get(0).getToy());
                ((ArrayList) ResultWrapper.getInstance().list).clear();
                PlayLiveActivity.launch(this, selectedAnchor);
                break;
            // Same steps as first place, applied to index 1, and they need at least two entries.
            case R.id.iv_rank2_bg:
                //防止下标越界
                if (rankList == null || rankList.size() < 2) {
                    return;
                }
                //隐藏用户不可点击
                if (0 != rankList.get(1).getRankHidden()) {
                    return;
                }
                //未开播或类型为2、4时打开用户详情
                if (0L == rankList.get(1).getLiveId() || 2 == type || 4 == type) {
                    UserDetailActivity.start(this, rankList.get(1).getUid());
                    return;
                }

                selectedAnchor = new Anchor();
                selectedAnchor.setAnchorId(rankList.get(1).getAnchorId());
                selectedAnchor.setNickname(rankList.get(1).getNickname());
                selectedAnchor.setAvatar(rankList.get(1).getAvatar());
                selectedAnchor.setSignature(rankList.get(1).getSignature());
                selectedAnchor.setLiveId(rankList.get(1).getLiveId());
                selectedAnchor.setType(rankList.get(1).getType());
                selectedAnchor.setPrice(rankList.get(1).getPrice());
                selectedAnchor.setPking(rankList.get(1).isPking());
                selectedAnchor.setRq(rankList.get(1).getRq());
                selectedAnchor.setToy(rankList.get(1).getToy());
                ((ArrayList) ResultWrapper.getInstance().list).clear();
                PlayLiveActivity.launch(this, selectedAnchor);
                break;
            // Same steps applied to index 2, and they need at least three entries.
            case R.id.iv_rank3_bg:
                //防止下标越界
                if (rankList == null || rankList.size() < 3) {
                    return;
                }
                //隐藏用户不可点击
                if (0 != rankList.get(2).getRankHidden()) {
                    return;
                }
                //未开播或类型为2、4时打开用户详情
                if (0L == rankList.get(2).getLiveId() || 2 == type || 4 == type) {
                    UserDetailActivity.start(this, rankList.get(2).getUid());
                    return;
                }

                selectedAnchor = new Anchor();
                selectedAnchor.setAnchorId(rankList.get(2).getAnchorId());
                selectedAnchor.setNickname(rankList.get(2).getNickname());
                selectedAnchor.setAvatar(rankList.get(2).getAvatar());
                selectedAnchor.setSignature(rankList.get(2).getSignature());
                selectedAnchor.setLiveId(rankList.get(2).getLiveId());
                selectedAnchor.setType(rankList.get(2).getType());
                selectedAnchor.setPrice(rankList.get(2).getPrice());
                selectedAnchor.setPking(rankList.get(2).isPking());
                selectedAnchor.setRq(rankList.get(2).getRq());
                selectedAnchor.setToy(rankList.get(2).getToy());
                ((ArrayList) ResultWrapper.getInstance().list).clear();
                PlayLiveActivity.launch(this, selectedAnchor);
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so coming back from a live
        // room or the user page requests the ranking again. Both parameters come from the intent
        // values read in onCreate.
        RankDetailCallback callback = new RankDetailCallback(this);
        String url = UrlBuilder.build(new StringBuilder(), "/fuse-client/rank/rank/detail");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("type", type);
        params.put("rankType", rankType);
        HttpRequestHelper.postJson("", url, params, callback);
    }
}
