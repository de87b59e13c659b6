/*
 * Shows a noble membership: level images, a three-column privilege grid, the premium ID, the
 * expiry date and three hide toggles for rank, chat and room. The presenter delivers a Noble
 * through onNobleSelected, which stores it and fills every view. updateHideButtons reads that
 * stored object, so it needs a non-null Noble to have arrived first. Toggle taps flip a flag on
 * the same shared object and hand it back to the presenter. The fee and upgrade links open
 * confirmation dialogs.
 */
package com.live.fox.ui.mine.activity.noble;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.MvpBaseActivity;
import com.live.fox.common.NoblePresenter;
import com.live.fox.data.entity.FunctionItem;
import com.live.fox.data.entity.Noble;
import com.live.fox.ui.adapter.OneMinuteAdapter;
import com.live.fox.utils.StatusBarUtils;

import app.dialog.DialogHelper;
import app.presenter.NobleListener;
import app.presenter.NobleView;
import app.mvp.BasePresenter;

import privilege.NobleConfirmListener;
import privilege.NobleFunctions;

import com.google.android.exoplayer2.extractor.flv.a_2;

import config.AnchorLiveFlags;
import com.live.fox.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyNobleActivity extends MvpBaseActivity implements NobleView, View.OnClickListener {

    /**
     * Latest Noble from the presenter. It is null until one arrives or after a null delivery, and
     * the hide toggles in onClick change it in place.
     */
    public Noble noble;
    /**
     * Level of the stored Noble, cached for the permission checks in onClick. It stays 0 until a
     * non-null Noble is seen and keeps its old value after a null one.
     */
    public int levelId;
    public ImageView levelIcon;
    public TextView endDate;
    public TextView vipUidText;
    public TextView levelNameText;
    public ImageView levelBadge;
    public TextView roomHideButton;
    public TextView chatHideButton;
    public TextView rankHideButton;
    public RecyclerView privilegeList;

    @Override
    public BasePresenter createPresenter() {
        return new NoblePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynoble);

        levelIcon = findViewById(R.id.ivRobble);
        endDate = findViewById(R.id.tvDate);
        vipUidText = findViewById(R.id.tvLiang);
        levelNameText = findViewById(R.id.tvLiangdes);

        TextView title = findViewById(R.id.tv_head_title);
        ImageView back = findViewById(R.id.title_iv_head_left);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackground(getDrawable(R.color.white));

        levelBadge = findViewById(R.id.ivRobble2);
        roomHideButton = findViewById(R.id.rtvJf);
        chatHideButton = findViewById(R.id.rtvLt);
        rankHideButton = findViewById(R.id.rtvBd);
        privilegeList = findViewById(R.id.rvRoble);

        back.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.noble));

        // All seven views send taps to onClick below, which switches on the view id. rlShit has no
        // case there, so its taps fall through the switch with no effect.
        findViewById(R.id.rlShit).setOnClickListener(this);
        findViewById(R.id.tvFee).setOnClickListener(this);
        findViewById(R.id.tvImprove).setOnClickListener(this);
        findViewById(R.id.title_iv_head_left).setOnClickListener(this);
        findViewById(R.id.rtvBd).setOnClickListener(this);
        findViewById(R.id.rtvJf).setOnClickListener(this);
        findViewById(R.id.rtvLt).setOnClickListener(this);
        StatusBarUtils.setStatusBarDark(this, false);
        ((NobleListener) presenter).onClear();
    }

    /**
     * Closing a dialog and refreshing both re-run the presenter's onClear, the same call that
     * onCreate ends with.
     */
    @Override
    public void onDismiss() {
        ((NobleListener) presenter).onClear();
    }

    @Override
    public void onRefresh() {
        ((NobleListener) presenter).onClear();
    }

    @Override
    public void onLoad() {
        // Dereferences the stored Noble, so this assumes onNobleSelected has already stored a
        // non-null one.
        updateHideButtons();
    }

    @Override
    public void onNobleSelected(Noble noble) {
        this.noble = noble;
        // The null is stored before this return. Later toggle taps and onLoad then see null, while
        // the views keep whatever the previous Noble showed.
        if (noble == null) {
            return;
        }
        levelId = noble.getLevelId();
        // One level lookup supplies both images: the small resource for the icon and the full one
        // for the badge.
        FunctionItem item = NobleFunctions.getLevelItem(this, levelId);
        levelIcon.setBackgroundResource(item.getResSmall());
        // Resource 0 removes any background set earlier, so only the cropped level image shows in
        // the badge.
        levelBadge.setBackgroundResource(0);
        levelBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        levelBadge.setImageResource(item.getResId());

        // A new layout manager and adapter are installed on every delivery, so the grid always
        // lists the privileges of the latest level.
        privilegeList.setLayoutManager(new GridLayoutManager(this, 3));
        ArrayList privileges = NobleFunctions.getPrivilegeItems(this, this.noble.getLevelId(), 0.0f);
        NobleAdapter adapter = new NobleAdapter();
        privilegeList.setAdapter(adapter);
        adapter.setNewData(privileges);
        // The decoration belongs to the RecyclerView, not the adapter. Without this check, each
        // delivery would stack another 6dp spacer and widen the gaps.
        if (privilegeList.getItemDecorationCount() == 0) {
            OneMinuteAdapter.SpaceDecoration spaceItem = new OneMinuteAdapter.SpaceDecoration(DensityUtils.dp2px(this, 6.0f));
            privilegeList.addItemDecoration(spaceItem);
        }
        updateHideButtons();

        // A vipUid of 0 shows the noString text after the goodName prefix. Any other value is
        // appended as its number, so 88 gives the goodName text followed by 88.
        String vipId = getString(R.string.goodName) + (this.noble.getVipUid() == 0 ? getString(R.string.noString) : this.noble.getVipUid());
        vipUidText.setText(vipId);

        // getEndTime is read as milliseconds since the epoch and rendered as day, month and
        // four-digit year separated by dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String date = sdf.format(new Date(this.noble.getEndTime()));
        endDate.setText(getString(R.string.endTime) + date);
        // Levels 1 to 5 each map to one string. Any other level leaves null, which a TextView
        // shows as empty text. Level 1 uses the same noString text as an unset vipUid.
        String levelName = null;
        if (levelId == 5) levelName = getString(R.string.threeCool);
        else if (levelId == 4) levelName = getString(R.string.fiveCool);
        else if (levelId == 3) levelName = getString(R.string.sixCool);
        else if (levelId == 2) levelName = getString(R.string.sevenCool);
        else if (levelId == 1) levelName = getString(R.string.noString);
        levelNameText.setText(levelName);
    }

    public void updateHideButtons() {
        // A flag equal to 1 gets the highlight color, the themed outline and a tag holding the
        // flag. Any other value gets the gray outline and white text, because -1 is the color int
        // for opaque white. The tag is written only in the "on" branch.
        if (noble.getRankHide() == 1) {
            rankHideButton.setTextColor(Color.parseColor("#eb5c34"));
            rankHideButton.setBackgroundResource(R.drawable.shape_them_stroke_radius_20);
            rankHideButton.setTag(noble.getRankHide());
        } else {
            rankHideButton.setBackgroundResource(R.drawable.shape_gray_stroke_radius_20);
            rankHideButton.setTextColor(-1);
        }
        if (noble.getChatHide() == 1) {
            chatHideButton.setTextColor(Color.parseColor("#eb5c34"));
            chatHideButton.setBackgroundResource(R.drawable.shape_them_stroke_radius_20);
            chatHideButton.setTag(noble.getChatHide());
        } else {
            chatHideButton.setTextColor(-1);
            chatHideButton.setBackgroundResource(R.drawable.shape_gray_stroke_radius_20);
            chatHideButton.setTextColor(-1);
        }
        if (noble.getRoomHide() == 1) {
            roomHideButton.setTextColor(Color.parseColor("#eb5c34"));
            roomHideButton.setBackgroundResource(R.drawable.shape_them_stroke_radius_20);
            roomHideButton.setTag(noble.getRoomHide());
        } else {
            roomHideButton.setBackgroundResource(R.drawable.shape_gray_stroke_radius_20);
            roomHideButton.setTextColor(-1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFee:
                // The fee and upgrade dialogs differ by title, the a_2 argument and the confirm
                // listener's second argument: 0 here and 1 for upgrade.
                DialogHelper.showDialog(this, getString(R.string.getReward), new a_2(24), new NobleConfirmListener(this, 0));
                break;
            case R.id.tvImprove:
                DialogHelper.showDialog(this, getString(R.string.upNovel), new a_2(25), new NobleConfirmListener(this, 1));
                break;
            case R.id.title_iv_head_left:
                // Sets the shared exit flag before closing the screen.
                AnchorLiveFlags.exitFlag = true;
                finish();
                break;

            case R.id.rtvBd: // Hide Rank
                // Each hide toggle checks the cached level first: rank and chat need level 5,
                // while room accepts 4 or 5. At level 4, for example, a rank tap only shows the
                // toast, but a room tap flips roomHide.
                if (levelId == 5) {
                    // 0 becomes 1 and any other value becomes 0. The changed Noble then goes to
                    // the presenter's onNoble; the button styles are not refreshed here.
                    noble.setRankHide(noble.getRankHide() == 0 ? 1 : 0);
                    ((NobleListener) presenter).onNoble(noble);
                } else {
                    showToastTip(false, getString(R.string.noNobelPer4or5));
                }
                break;

            case R.id.rtvJf: // Hide Room
                if (levelId == 4 || levelId == 5) {
                    noble.setRoomHide(noble.getRoomHide() == 0 ? 1 : 0);
                    ((NobleListener) presenter).onNoble(noble);
                } else {
                    showToastTip(false, getString(R.string.noNobelPer4or5));
                }
                break;

            case R.id.rtvLt: // Hide Chat
                if (levelId == 5) {
                    noble.setChatHide(noble.getChatHide() == 0 ? 1 : 0);
                    ((NobleListener) presenter).onNoble(noble);
                } else {
                    showToastTip(false, getString(R.string.noNobelPer4or5));
                }
                break;
        }
    }

    public static final int NONE = 0;
}
