/*
 * Shows the user's noble membership page: onCreate builds the views, sends a GET for the VIP
 * config to a VipConfigCallback built around this activity, and routes clicks to onClick.
 * onNobleSelected, a NobleView callback, stores the Noble, works out notOpened and nobleLevel, and
 * then fills the badge, privilege grid, number text, end date, description and per-level colours
 * before redrawing the three hide toggles. onClick reads notOpened, noble and nobleLevel as last
 * set there. Toggle clicks flip a flag on that same noble object, set a type code and pass it to
 * the presenter through onNoble. onLoad only redraws the toggles.
 */
package com.live.fox.ui.mine.activity.noble;

import api.ApiConfig;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.live.fox.R;
import com.live.fox.common.MvpBaseActivity;
import com.live.fox.common.NoblePresenter;
import com.live.fox.data.entity.FunctionItem;
import com.live.fox.data.entity.Noble;
import com.live.fox.data.entity.VipInfo;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.adapter.OneMinuteAdapter;
import com.live.fox.utils.ToastUtils;
import com.live.fox.utils.StatusBarUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.OkGo;

import app.dialog.CommonDialogFragment;
import app.dialog.DialogHelper;
import app.dispatch.ClickDispatcher;
import app.presenter.NobleListener;
import app.presenter.NobleView;
import privilege.NobleConfirmListener;
import privilege.NobleFunctions;
import privilege.VipConfigCallback;
import config.AnchorLiveFlags;
import com.live.fox.utils.DensityUtils;
import compat.ColorUtils;
import net.jalvovia.HttpRequestHelper;
import app.mvp.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SetTextI18n")
public class MyNoble2Activity extends MvpBaseActivity implements NobleView, View.OnClickListener {

    public static final int DEFAULT_LEVEL = 0;
    /**
     * True when there is no noble record or its status is 1. While true, every gated click opens
     * the unlock dialog and all toggles draw as off.
     */
    public boolean notOpened;
    public ImageView levelBadge;
    public ImageView levelImage;
    public RecyclerView privilegeList;
    public TextView dateText;
    public TextView vipText;
    public TextView descText;
    public TextView rankHideButton;
    public TextView chatHideButton;
    public TextView roomHideButton;
    public Noble noble;
    public List<VipInfo> vipInfos;
    /**
     * Taken from the noble record when there is one, otherwise 0 to 5 from the user's badges. It
     * chooses the icon, privilege entry, colours, description and which toggles may be changed.
     */
    public int nobleLevel;
    public View rootLayout;
    public View bottomLayout;

    @Override
    public final BasePresenter createPresenter() {
        return new NoblePresenter(this);
    }

    /**
     * Every gated click opens this while notOpened is true. The two click handlers are passed in
     * as built and are not defined here.
     */
    public final void showUnlockDialog() {
        CommonDialogFragment dialog = new CommonDialogFragment();
        // A non-cancelable DialogFragment ignores back presses and outside taps, so it closes only
        // through its actions.
        dialog.setCancelable(false);
        dialog.setContentAndActions(
                getString(R.string.my_noble_sx_title),
                getString(R.string.my_noble_sx_content),
                getString(R.string.button_cancel),
                getString(R.string.go_buy),
                new ClickDispatcher(dialog, 1),
                new com.google.android.material.snackbar.a_2(7, this, dialog));
        dialog.show(getSupportFragmentManager(), "bank dialog");
    }

    /**
     * Each toggle draws as on (gold text, selected background, tag set to the flag) only when the
     * page is opened and its flag is exactly 1. Any other value, such as 0 or 2, draws it gray.
     * Testing notOpened first also keeps a null noble from being read, because a null noble always
     * makes notOpened true.
     */
    public final void refreshHideButtons() {
        //屏蔽排行
        if (notOpened || noble.getRankHide() != 1) {
            rankHideButton.setBackgroundResource(R.drawable.shape_gray_light_radius_8);
            rankHideButton.setTextColor(getResources().getColor(R.color.f666));
        } else {
            rankHideButton.setTextColor(Color.parseColor("#8B632C"));
            rankHideButton.setBackgroundResource(R.drawable.my_noble_sel);
            rankHideButton.setTag(noble.getRankHide());
        }

        //聊天屏蔽
        if(notOpened || noble.getChatHide() != 1) {
            chatHideButton.setBackgroundResource(R.drawable.shape_gray_light_radius_8);
            chatHideButton.setTextColor(getResources().getColor(R.color.f666));
        } else {
            chatHideButton.setTextColor(Color.parseColor("#8B632C"));
            chatHideButton.setBackgroundResource(R.drawable.my_noble_sel);
            chatHideButton.setTag(noble.getChatHide());
        }

        //进房隐身
        if(notOpened || noble.getRoomHide() != 1) {
            roomHideButton.setBackgroundResource(R.drawable.shape_gray_light_radius_8);
            roomHideButton.setTextColor(getResources().getColor(R.color.f666));
        } else {
            roomHideButton.setTextColor(Color.parseColor("#8B632C"));
            roomHideButton.setBackgroundResource(R.drawable.my_noble_sel);
            roomHideButton.setTag(noble.getRoomHide());
        }
    }

    /**
     * Dismissal only calls onClear on the presenter, and nothing on screen is changed here.
     */
    @Override
    public final void onDismiss() {
        ((NobleListener) presenter).onClear();
    }

    /**
     * Refresh does the same as onDismiss and only calls onClear.
     */
    @Override
    public final void onRefresh() {
        ((NobleListener)presenter).onClear();
    }

    /**
     * Redraws the toggles from the current noble fields, for example after a click has flipped one
     * of them.
     */
    @Override
    public final void onLoad() {
        refreshHideButtons();
    }

    /**
     * Called with the current noble record, or null when there is none. Every view that depends on
     * the level is rebuilt from it.
     */
    @Override
    public final void onNobleSelected(Noble noble) {
        this.noble = noble;
        // Status 1 counts the same as having no record. For example, a record with status 1 and
        // level 3 still shows level 3 art but gray toggles and the unlock dialog on clicks.
        notOpened = noble == null || noble.getStatus() == 1;
        if (this.noble != null) {
            nobleLevel = this.noble.getLevelId();
        } else {
            // With no record, the highest badge from 10 down to 6 maps to level 5 down to 1. For
            // example, badges [7, 9] match 9 first, which gives level 4. A null or empty list, or
            // no badge in that range, gives 0.
            ArrayList<Integer> badgeList = UserManager.getInstance().getUser().getBadgeList();
            if (badgeList != null && badgeList.size() > 0) {
                if (badgeList.contains(10)) {
                    nobleLevel = 5;
                } else if (badgeList.contains(9)) {
                    nobleLevel = 4;
                } else if (badgeList.contains(8)) {
                    nobleLevel = 3;
                } else if (badgeList.contains(7)) {
                    nobleLevel = 2;
                } else if (badgeList.contains(6)) {
                    nobleLevel = 1;
                } else {
                    nobleLevel = 0;
                }
            } else {
                nobleLevel = 0;
            }
        }

        // setImageLevel passes nobleLevel to the larger image as its drawable level.
        FunctionItem item = NobleFunctions.getLevelItem(this, nobleLevel);
        levelBadge.setBackgroundResource(item.getResSmall());
        levelImage.setImageLevel(nobleLevel);

        // A new three-column grid manager is set on every call.
        privilegeList.setLayoutManager(new GridLayoutManager(this, 3));
        // Privilege list is indexed by level - 1, so level 0 has no entry
        if ((vipInfos != null) && (vipInfos.size() >= nobleLevel) && (nobleLevel > 0)) {
            // Level n reads vipInfos entry n-1 for its PK addition, so level 3 needs at least 3
            // entries and uses index 2. When the list is null or too short, or the level is 0, the
            // grid keeps whatever adapter it already had.
            List<FunctionItem> items = NobleFunctions.getPrivilegeItems(this, nobleLevel, vipInfos.get(nobleLevel - 1).getPkAddition());
            BaseQuickAdapter adapter = new NobleAdapter();
            privilegeList.setAdapter(adapter);
            adapter.setNewData(items);
        }
        int spaceSmall = DensityUtils.dp2px(this, 6f);
        OneMinuteAdapter.SpaceDecoration decoration = new OneMinuteAdapter.SpaceDecoration(spaceSmall);
        // Checking the count adds the 6dp spacing only once, since a second addItemDecoration on a
        // later call would double the gaps.
        if (privilegeList.getItemDecorationCount() == 0) {
            privilegeList.addItemDecoration(decoration);
        }

        //屏蔽相关
        refreshHideButtons();

        // When not opened, the label is followed by the no-value string. Otherwise it shows the
        // VIP uid, or the no-value string when the uid is 0.
        if (notOpened) {
            vipText.setText(getString(R.string.goodName)+getString(R.string.noString));
        } else {
            int userId = noble.getVipUid();
            String userName = userId==0 ? getString(R.string.noString):String.valueOf(userId);
            String  hui =   getString(R.string.goodName)+""+userName;
            vipText.setText(hui);
        }

        if (notOpened) {
            dateText.setText(getString(R.string.my_noble_sx_title));
        } else {
            // The end time is read as epoch milliseconds and formatted day-month-year in the
            // device's default time zone.
            String time =  new SimpleDateFormat("dd-MM-yyyy").format(new Date(noble.getEndTime()));
            dateText.setText(getString(R.string.endTime)+time);
        }

        // Levels 1 to 5 each set the root, grid and bottom colours and a description, and level 3
        // reuses its root colour for the bottom bar. Any other level keeps the earlier colours,
        // and desStr stays null, which clears the description text.
        String  desStr = null;
        if (nobleLevel == 5) {
            rootLayout.setBackgroundColor(Color.parseColor("#23180E"));
            privilegeList.setBackgroundColor(Color.parseColor("#302219"));
            bottomLayout.setBackgroundColor(Color.parseColor("#302219"));
            desStr = getString(R.string.threeCool);
        }else if (nobleLevel == 4) {
            rootLayout.setBackgroundColor(Color.parseColor("#230E15"));
            privilegeList.setBackgroundColor(Color.parseColor("#371A23"));
            bottomLayout.setBackgroundColor(Color.parseColor("#371A23"));
            desStr =  getString(R.string.fiveCool);
        }else if (nobleLevel == 3) {
            rootLayout.setBackgroundColor(Color.parseColor("#1F1432"));
            privilegeList.setBackgroundColor(Color.parseColor("#2A1A41"));
            bottomLayout.setBackgroundColor(Color.parseColor("#1F1432"));
            desStr =  getString(R.string.sixCool);
        }else if (nobleLevel == 2) {
            rootLayout.setBackgroundColor(Color.parseColor("#0E1123"));
            privilegeList.setBackgroundColor(Color.parseColor("#191F30"));
            bottomLayout.setBackgroundColor(Color.parseColor("#191F30"));
            desStr = getString(R.string.sevenCool);
        }else if (nobleLevel == 1) {
            rootLayout.setBackgroundColor(Color.parseColor("#242313"));
            privilegeList.setBackgroundColor(Color.parseColor("#2F2D1D"));
            bottomLayout.setBackgroundColor(Color.parseColor("#2F2D1D"));
            desStr = getString(R.string.noString);
        }
        descText.setText(desStr);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBar(this, 0x70);
        setContentView(R.layout.activity_mynoble2);
        setTopPaddingStatusBarHeight(findViewById(R.id.toolbar));

        // The config request is sent before any view lookups and its reply goes to
        // VipConfigCallback. The headers from HttpRequestHelper are attached before execute.
        VipConfigCallback callback = new VipConfigCallback(this);
        String url = ApiConfig.getBaseUrl() + "/config-client/config/vip";

        HttpHeaders headers = HttpRequestHelper.buildHeaders();
        GetRequest request = (GetRequest) OkGo.get(url).tag("");
        request.headers(headers);
        request.execute(callback);

        rootLayout = findViewById(R.id.layRoot);
        levelBadge = findViewById(R.id.ivRobble);
        dateText = findViewById(R.id.tvDate);
        vipText = findViewById(R.id.tvLiang);
        descText = findViewById(R.id.tvLiangdes);
        TextView titleText = findViewById(R.id.tv_head_title);

        ImageView leftIcon = findViewById(R.id.title_iv_head_left);

        levelImage = findViewById(R.id.ivRobble2);
        roomHideButton = findViewById(R.id.rtvJf);
        chatHideButton = findViewById(R.id.rtvLt);
        rankHideButton = findViewById(R.id.rtvBd);
        privilegeList = findViewById(R.id.rvRoble);

        // Because context is used for the colour lookup, it must already be set by the base
        // activity at this point.
        leftIcon.setImageTintList(ColorStateList.valueOf(ColorUtils.getColor(context, R.color.white)));
        leftIcon.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.novel));
        titleText.setTextColor(Color.WHITE);

        bottomLayout = findViewById(R.id.layBottom);

        findViewById(R.id.rlShit).setOnClickListener(this);

        findViewById(R.id.tvFee).setOnClickListener(this);
        findViewById(R.id.tvImprove).setOnClickListener(this);
        // The back icon, both action texts and the three toggles all go to onClick below.
        findViewById(R.id.title_iv_head_left).setOnClickListener(this);
        findViewById(R.id.rtvBd).setOnClickListener(this);
        findViewById(R.id.rtvJf).setOnClickListener(this);
        findViewById(R.id.rtvLt).setOnClickListener(this);
    }

    /**
     * Each gated case opens the unlock dialog while notOpened is true. The three toggles also need
     * a non-null noble and a high enough level, and otherwise show a tip.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_head_left:
                // needRefresh is a static field, so it stays set after this activity finishes.
                AnchorLiveFlags.needRefresh = true;
                finish();
                break;
            case R.id.tvFee://领每日奖励
                // Reward and upgrade check only notOpened, not the level. The NobleConfirmListener
                // gets 0 for reward here and 1 for upgrade below.
                if (notOpened) {
                    showUnlockDialog();
                } else {
                    DialogHelper.showDialog(
                            this,
                            getString(R.string.getReward),
                            new com.google.android.exoplayer2.extractor.flv.a_2(22),
                            new NobleConfirmListener(this,0));
                }
                break;
            case R.id.tvImprove://升级贵族
                if (notOpened) {
                    showUnlockDialog();
                } else {
                    DialogHelper.showDialog(this,
                            getString(R.string.upNovel),
                            new com.google.android.exoplayer2.extractor.flv.a_2(23),
                            new NobleConfirmListener(this,1)
                    );
                }
                break;
            case R.id.rtvBd://屏蔽排行
                if (notOpened) {
                    showUnlockDialog();
                } else {
                    // Only level 5 may toggle rank hiding. The message is chosen before flipping:
                    // 0 shows the open message and becomes 1, and any other value, such as 2,
                    // shows the close message and becomes 0.
                    if (noble != null && nobleLevel == 5) {
                        int isShield = noble.getRankHide();
                        if(isShield == 0 ){
                            ToastUtils.showToast(getString(R.string.hide_open_rank));
                        }else{
                            ToastUtils.showToast(getString(R.string.hide_close_rank));
                        }
                        isShield = isShield ==0?1:0;
                        noble.setRankHide(isShield);
                        // Type 3 marks a rank change when the noble is passed to onNoble. The
                        // button is not redrawn here, only when refreshHideButtons next runs from
                        // onLoad or onNobleSelected.
                        noble.setType(3);
                        ((NobleListener)presenter).onNoble(noble);
                    } else {
                        showToastTip(false, getString(R.string.noNobelPer5));
                    }
                }
                break;
            case R.id.rtvJf://进房隐藏
                if (notOpened) {
                    showUnlockDialog();
                } else {
                    // Room hiding allows level 4 or 5, flips the flag the same way as rank hiding
                    // and sends type 1.
                    if (noble != null && (nobleLevel == 4 || nobleLevel == 5)) {
                        int isShield = noble.getRoomHide();
                        if(isShield == 0){
                            ToastUtils.showToast(getString(R.string.hide_open_jf));
                        }else{
                            ToastUtils.showToast(getString(R.string.hide_close_jf));
                        }
                        isShield = isShield == 0?1:0;
                        noble.setRoomHide(isShield);
                        noble.setType(1);
                        ((NobleListener) presenter).onNoble(noble);
                    } else {
                        showToastTip(false, getString(R.string.noNobelPer4or5));
                    }
                }
                break;
            case R.id.rtvLt://聊天屏蔽
                if (notOpened) {
                    showUnlockDialog();
                } else {
                    // Chat hiding needs level 5, flips the flag the same way as rank hiding and
                    // sends type 2.
                    if (noble != null && nobleLevel == 5) {
                        int isShield = noble.getChatHide();
                        if(isShield == 0 ){
                            ToastUtils.showToast(getString(R.string.hide_open_lt));
                        }else{
                            ToastUtils.showToast(getString(R.string.hide_close_lt));
                        }
                        isShield = isShield ==0?1:0;
                        noble.setChatHide(isShield);
                        noble.setType(2);
                        ((NobleListener) presenter).onNoble(noble);
                    } else {
                        showToastTip(false, getString(R.string.noNobelPer5));
                    }
                }
                break;
        }
    }
}
