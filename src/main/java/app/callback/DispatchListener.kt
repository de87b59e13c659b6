/*
 * Routes callbacks from many screens through one class. The constructor pairs a target object with
 * an integer kind, and each callback casts target to the type it expects, in most methods picking
 * that type and its handler with a when on kind. The same kind number means different targets in
 * different methods: for child clicks 0 is a search activity, but for row clicks it is a lottery
 * fragment. A target of the wrong type fails with ClassCastException at the cast. Several
 * callbacks ignore kind and always cast to one type, and handlers mostly call the target's
 * members, post requests through HttpRequestHelper, or start screens.
 */
package app.callback

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.google.gson.Gson
import com.live.fox.R
import app.callback.FollowUserCallback as SearchFollowCallback
import com.live.fox.LiveLotteryFragment
import com.live.fox.common.CommonApp
import com.live.fox.common.LiveRoomFragment
import com.live.fox.data.entity.AnchorLiveBean
import com.live.fox.data.entity.Audience
import com.live.fox.data.entity.Follow
import com.live.fox.data.entity.Game
import com.live.fox.data.entity.Gift
import com.live.fox.data.entity.HongdongBean
import com.live.fox.data.entity.LotteryTypeHistoryBean
import com.live.fox.data.entity.MessageEvent
import com.live.fox.data.entity.Rank
import com.live.fox.data.entity.TransactionEntity
import com.live.fox.data.entity.User
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.response.AgentInfoVO
import com.live.fox.data.entity.response.MinuteTabItem
import com.live.fox.ui.AuthActivity
import com.live.fox.ui.SearchActivity
import com.live.fox.ui.SplashActivity
import com.soundcloud.android.crop.CropImageActivity
import com.live.fox.ui.dialog.lottery.FishShrimpCrabDialogFragment
import com.live.fox.ui.dialog.lottery.MinuteGameDialogFragment
import com.live.fox.ui.game.GameFullWebViewActivity
import com.live.fox.ui.honelive.ChatActivity
import com.live.fox.ui.live.LiveBaseFragment
import com.live.fox.ui.live.PlayLiveActivity
import com.live.fox.ui.live.PlayLiveStopFragment
import com.live.fox.ui.login.LoginPageType
import com.live.fox.ui.mine.activity.EditUserInfoActivity
import com.live.fox.ui.mine.activity.FollowToggleCallback
import com.live.fox.ui.mine.activity.GameRecordActivity
import com.live.fox.ui.mine.activity.MyFansActivity
import com.live.fox.ui.mine.activity.MyFollowActivity
import com.live.fox.ui.mine.activity.MyPronActivity
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.ui.mine.activity.SetShowCarCallback
import com.live.fox.ui.mine.activity.ShopActivity
import com.live.fox.ui.mine.activity.TransactionActivity
import com.live.fox.ui.mine.activity.TransactionDetailActivity
import com.live.fox.ui.mine.activity.UnfollowCallback
import com.live.fox.ui.mine.activity.UserBettingRecordActivity
import com.live.fox.ui.mine.activity.UserDetailActivity
import com.live.fox.ui.mine.activity.ZblbActivity
import com.live.fox.ui.usdthome.cp.CpChoumaAdapter
import com.live.fox.ui.usdthome.cp.CustomChipDialog
import com.live.fox.ui.usdthome.cp.LotteryBetActivity
import com.live.fox.ui.view.MoveBallView
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.FragmentContentActivity
import com.live.fox.utils.ImageFileUtils
import com.live.fox.utils.SpUtils
import com.live.fox.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.liverecord.AnchorLiveFragment
import app.gift.BetSlip
import app.chat.ChatPopupCopyListener
import config.AnchorLiveFlags
import config.AppConfig
import app.dialog.AgentRechargeDialog
import app.dialog.AudienceDialogFragment
import app.dialog.BuyCarDialog
import app.dialog.GameListDialog
import app.dialog.GiftPreviewDialog
import app.notice.AnchorListCallback
import app.notice.LiveRoomListFragment
import app.dialog.LotteryHistoryDialogFragment
import dialog.RankDialog
import app.dialog.TipDialog
import net.jalvovia.AgentApi
import net.jalvovia.HttpRequestHelper
import app.login.AvatarEditFragment
import app.login.PermissionFragment
import app.dialog.LotteryHistoryDialog
import permission.PermissionCallback
import player.PlayerSettings
import popup.ChatPopupDismissListener
import popup.ChatPopupItemClickListener
import popup.ChatPopupMenu
import app.home.PromoteListFragment
import app.rank.RankListFragment
import ranking.RankPanel
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import dialog.RefreshableTabFragment
import live.kotlin.code.ui.main.CommonMainNew
import live.kotlin.code.ui.wallet.WalletActivity
import live.kotlin.code.viewmodel.CsFragmentVM
import live.kotlin.code.viewmodel.LiveGameViewModel
import live.kotlin.code.viewmodel.YongjinBbViewModel
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.ArrayList
import java.util.Arrays

/**
 * Shared listener: [kind] selects which handler runs and what [target] is.
 */
class DispatchListener(
    val target: Any,
    val kind: Int
) : OnItemChildClickListener, OnItemClickListener, OnAttributionChangedListener, RankDialog.OnRankClickListener, TipDialog.TipDialogListener,
    PermissionCallback, TabInfoLoader, OnRefreshListener, MoveBallView.OnMenuClickListener,
    OnItemLongClickListener, ActivityResultCallback<Uri?>, RankPanel.OnRankClickListener {

    /**
     * Ignores kind; target must be a PermissionFragment. A granted permission moves the login flow
     * to the password page for the fragment's account. A denied one shows a dialog instead of
     * moving on.
     */
    override fun onPermissionResult(granted: Boolean) {
        val fragment = target as PermissionFragment
        if (granted) {
            fragment.viewModel.switchPage(LoginPageType.LoginByPwd, fragment.account, fragment.requireContext())
        } else {
            // setCancelable(false) means back presses and outside taps do not close this dialog,
            // so only its single positive button, whose listener is built from the fragment,
            // closes it.
            AlertDialog.Builder(fragment.requireContext()).setCancelable(false)
                .setMessage(fragment.getString(R.string.notePermission))
                .setPositiveButton(fragment.getString(R.string.immiPer), com.facebook.login.c_2(fragment, 2))
                .show()
        }
    }

    /**
     * Ignores kind; target must be the CommonApp. Each attribution field is written under its own
     * adjust_ key in the preferences named google, so every later attribution change overwrites
     * the values stored by the previous one.
     */
    override fun onAttributionChanged(attribution: AdjustAttribution) {
        val app = target as CommonApp
        val adid = attribution.adid
        SpUtils.getInstance("google").put("adjust_adid", adid)
        val adgroup = attribution.adgroup
        SpUtils.getInstance("google").put("adjust_adgroup", adgroup)
        val campaign = attribution.campaign
        SpUtils.getInstance("google").put("adjust_campaign", campaign)
        val creative = attribution.creative
        SpUtils.getInstance("google").put("adjust_creative", creative)
        // The Google advertising id is requested only while no non-empty adjust_gps_adid is
        // stored. Once a value has been saved under that key, later attribution changes skip the
        // request.
        if (TextUtils.isEmpty(SpUtils.getInstance("google").getString("adjust_gps_adid", ""))) {
            Adjust.getGoogleAdId(app, com.google.android.exoplayer2.trackselection.f_2(3))
        }
    }

    /**
     * Ignores kind and serves both rank-click interfaces through this single override. The clicked
     * rank's uid opens the user card on the fragment that owns the callback, with the same first
     * argument 1 that the lottery fragment's audience click passes.
     */
    override fun onRankClick(rank: Rank) {
        val callback = target as LiveRoomFragment.AudienceRankCallback
        val uid = rank.uid
        callback.outer.showUserCard(1, uid)
    }

    /**
     * Dispatches the TipDialog confirm action by kind. Every branch dismisses the dialog before
     * acting, so it is closed even when the step that follows replaces the screen or closes the
     * live room.
     */
    override fun onAction(dialog: TipDialog) {
        when (kind) {
            13 -> {
                val context = target as CommonMainNew
                dialog.dismiss()
                // Set to true just before several Intent-based activity starts in this class; the
                // flag is global state on AnchorLiveFlags, not something this listener owns.
                AnchorLiveFlags.activityLaunched = true
                context.startActivity(Intent(context, AuthActivity::class.java))
            }

            23 -> {
                val fragment = target as LiveBaseFragment
                dialog.dismiss()
                // The global PlayerSettings.useVideoPlayer picks which player is halted. The video
                // player is only paused, the live player is stopped, and the activity then closes
                // the live in either case with the same three arguments.
                if (PlayerSettings.useVideoPlayer) {
                    fragment.videoPlayer.pause()
                } else {
                    fragment.livePlayer.stopPlay()
                }
                (fragment.requireActivity() as PlayLiveActivity).closeLive(false, true, true)
            }

            24 -> {
                // Kind 24 always stops the live player; unlike kind 23 it does not check
                // PlayerSettings.
                val fragment = target as PlayLiveStopFragment
                dialog.dismiss()
                fragment.livePlayer.stopPlay()
                (fragment.requireActivity() as PlayLiveActivity).closeLive(false, true, true)
            }

            else -> {
                // Every kind other than 13, 23 and 24, including numbers not used anywhere else,
                // is treated as the play activity's recharge prompt and opens the recharge screen
                // on the callback's outer activity.
                val callback = target as PlayLiveActivity.PlayLiveDialogCallback
                dialog.dismiss()
                RechargeNewActivity.start(callback.outer)
            }
        }
    }

    /**
     * Kinds 16, 17, 19 and any other kind reload from the first page. Kind 22 asks for the room
     * list of the fragment's type again.
     */
    override fun onRefresh(layout: SmartRefreshLayout) {
        when (kind) {
            22 -> {
                val fragment = target as LiveRoomListFragment
                // The callback is built with the same liveType that was requested, so the reply is
                // tied to the type that was current when this refresh started.
                AgentApi.getLiveList(fragment.liveType, AnchorListCallback(fragment, fragment.liveType))
            }

            16 -> (target as AudienceDialogFragment).reloadList()

            17 -> {
                val fragment = target as LotteryHistoryDialogFragment
                // page is reset before the load call, so the history loads with page 0 already in
                // place; kind 19 and the default branch follow the same order.
                fragment.page = 0
                fragment.loadHistory(true)
            }

            19 -> {
                val fragment = target as RefreshableTabFragment
                fragment.page = 0
                fragment.loadData(true)
            }

            else -> {
                val dialog = target as LotteryHistoryDialog
                dialog.page = 0
                dialog.loadHistory(true)
            }
        }
    }

    /**
     * Does nothing until the splash loader has handled the config. An open-screen advert wins over
     * everything else. Tabs are loaded only while CommonApp.tabs is empty. Otherwise the main
     * screen starts and the splash finishes, so back does not return to it.
     */
    override fun loadTabsInfo() {
        val activity = target as SplashActivity
        // A call made before isMainLoaded is true is dropped, not queued, so the splash needs
        // another call once the loader is ready.
        if (activity.splashLoader.isMainLoaded) {
            if (!TextUtils.isEmpty(activity.splashLoader.openScreenPath)) {
                val loader = activity.splashLoader
                activity.openJump(loader.openScreenPath, loader.openScreenUrl)
            } else if (CommonApp.tabs.size == 0) {
                activity.loadTabs()
            } else {
                CommonMainNew.start(activity)
                activity.finish()
            }
        }
    }

    /**
     * Ignores kind; target is the full-screen game web activity. Each left button shares its
     * action with the right button at the same level, so the side a button sits on does not change
     * what it does.
     */
    override fun onClick(view: View) {
        val activity = target as GameFullWebViewActivity
        when (view.id) {
            R.id.iv_left1, R.id.iv_right1 -> {
                // Reloads the page currently shown in the WebView and then stops, without touching
                // navigation history.
                activity.webView.reload()
                return
            }

            R.id.iv_left2, R.id.iv_right2 -> {
                // A gameId of 0 shows the coming-soon toast and opens nothing. Any other game
                // opens the wallet after setting the launch flag.
                if (activity.gameId == 0) {
                    ToastUtils.showShort(activity.getString(R.string.comingSoon))
                    return
                }
                if (GameFullWebViewActivity.screenOrientation.equals("horizontal")) {
                    AnchorLiveFlags.activityLaunched = true
                    activity.startActivity(Intent(activity, WalletActivity::class.java))
                    return
                }
                AnchorLiveFlags.activityLaunched = true
                activity.startActivity(Intent(activity, WalletActivity::class.java))
            }

            R.id.iv_left3, R.id.iv_right3 -> {
                // WebView history is used only while there is a page to go back to and the game is
                // not 52. For game 52, or when there is no history, this button closes the
                // activity instead.
                if (activity.webView.canGoBack() && activity.gameId != 52) {
                    activity.webView.goBack()
                    return
                }
                activity.finish()
            }
        }
    }

    /**
     * Ignores kind; target is the ChatActivity. Fills the shared ChatPopupMenu through a chain of
     * builders, each reached through the previous builder's outer owner, then shows it at the last
     * touch point. Returns false, so the long click is not reported as consumed.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val activity = target as ChatActivity
        // The menu is created once under a lock on the class and kept in its static instance.
        // Every later long click reuses that menu and any popup window already built for it.
        val menu = synchronized(ChatPopupMenu::class.java) {
            if (ChatPopupMenu.instance == null) {
                ChatPopupMenu.instance = ChatPopupMenu(activity)
            }
            ChatPopupMenu.instance
        }
        val builder = menu.builder
        val params = builder.params
        // The anchor set here is what the check before showing requires; without it the show step
        // throws.
        params.position = position
        params.anchorView = view

        val titleBuilder = builder.outer.builder
        // The two titles pair by index with the two icons set below, so their order has to match
        // the icon order.
        val titles = arrayOf("x\u00f3a b\u1ecf", "Sao ch\u00e9p")
        val items = ArrayList<String>()
        val titleParams = titleBuilder.params
        titleParams.items = items
        // A new list is assigned to params before it is filled, so items from an earlier long
        // click are replaced, not added to.
        items.clear()
        titleParams.items.addAll(Arrays.asList(*titles))

        val iconBuilder = titleBuilder.outer.builder
        val iconRes = arrayOf(R.drawable.ic_delete, R.drawable.copy_message)
        val iconOwner = iconBuilder.outer
        val iconIds = Arrays.asList(*iconRes)
        val icons = ArrayList<Drawable>()
        val iconParams = iconBuilder.params
        iconParams.icons = icons
        icons.clear()
        for (i in iconIds.indices) {
            // Each drawable is loaded through the menu owner's context resources, one per resource
            // id, in the same order as the titles.
            val drawable = iconOwner.context.resources.getDrawable(iconIds[i])
            iconParams.icons.add(drawable)
        }

        val offsetBuilder = iconOwner.builder
        // touchX and touchY come from the activity's last recorded touch. The popup is placed and
        // its indicator shifted relative to this point, not relative to the long-pressed view.
        val touchX = activity.touchX
        val touchY = activity.touchY
        val offsetOwner = offsetBuilder.outer
        offsetOwner.touchX = touchX
        offsetOwner.touchY = touchY

        val listenerBuilder = offsetOwner.builder
        // Taps on the menu's items go to a ChatPopupCopyListener bound to the activity.
        val copyListener = ChatPopupCopyListener(activity, 27)
        listenerBuilder.params.clickListener = copyListener

        val showBuilder = listenerBuilder.outer.builder
        val showParams = showBuilder.params
        // Showing without an anchor is rejected with a NullPointerException. The view passed in is
        // non-null and was stored above, so the check holds on this path.
        if (showParams.anchorView == null) {
            throw NullPointerException("QPopuWindow AnchorView is null,please make sure (Builder)bindView() invoked")
        }
        val popupMenu = showBuilder.outer
        val context = popupMenu.context
        // Nothing is built or shown while the owning activity is finishing; a context that is not
        // an Activity always passes this check.
        if (context !is Activity || !context.isFinishing) {
            // Build the popup the first time it is shown
            if (showParams.popupWindow == null) {
                // Corner radii are four x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so {r, r, 0, 0, 0, 0, r, r} rounds only the left corners. With
                // radius 8 the first item curves by 8 px on its left edge and meets its neighbour
                // square on the right.
                val leftPressed = GradientDrawable()
                leftPressed.setColor(showParams.pressedColor)
                val radius = showParams.radius.toFloat()
                leftPressed.setCornerRadii(floatArrayOf(radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius))
                val leftNormal = GradientDrawable()
                // Color 0 is fully transparent, so an item that is not pressed shows the popup
                // background under it.
                leftNormal.setColor(0)
                leftNormal.setCornerRadii(floatArrayOf(radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius))
                popupMenu.leftItemBackground = StateListDrawable()
                popupMenu.leftItemBackground.addState(intArrayOf(android.R.attr.state_pressed), leftPressed)
                // The empty state set matches every state. StateListDrawable takes the first match
                // in order, so the pressed state has to be added first or it would never show.
                popupMenu.leftItemBackground.addState(IntArray(0), leftNormal)

                val rightPressed = GradientDrawable()
                val pressedColor = showParams.pressedColor
                rightPressed.setColor(pressedColor)
                // Mirror of the left shape: only the top-right and bottom-right corners are
                // rounded, for the last item in the row.
                rightPressed.setCornerRadii(floatArrayOf(0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f))
                val rightNormal = GradientDrawable()
                rightNormal.setColor(0)
                rightNormal.setCornerRadii(floatArrayOf(0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f))
                popupMenu.rightItemBackground = StateListDrawable()
                popupMenu.rightItemBackground.addState(intArrayOf(android.R.attr.state_pressed), rightPressed)
                popupMenu.rightItemBackground.addState(IntArray(0), rightNormal)

                val singlePressed = GradientDrawable()
                singlePressed.setColor(pressedColor)
                // A lone item is rounded on all four corners, since it is both the first and the
                // last item.
                singlePressed.setCornerRadius(radius)
                val singleNormal = GradientDrawable()
                singleNormal.setColor(0)
                singleNormal.setCornerRadius(radius)
                popupMenu.singleItemBackground = StateListDrawable()
                popupMenu.singleItemBackground.addState(intArrayOf(android.R.attr.state_pressed), singlePressed)
                popupMenu.singleItemBackground.addState(IntArray(0), singleNormal)

                popupMenu.backgroundDrawable = GradientDrawable()
                popupMenu.backgroundDrawable.setColor(showParams.backgroundColor)
                popupMenu.backgroundDrawable.setCornerRadius(radius)
                val states = arrayOf(intArrayOf(android.R.attr.state_pressed), IntArray(0))
                // Text is -1, white in ARGB, both pressed and not pressed, so only the background
                // shows a press.
                popupMenu.textColors = ColorStateList(states, intArrayOf(-1, -1))

                val layout = LinearLayout(popupMenu.context)
                // The item row sits on top and the indicator below it.
                layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layout.orientation = LinearLayout.VERTICAL
                val itemLayout = LinearLayout(popupMenu.context)
                // -2 is WRAP_CONTENT and orientation 0 is HORIZONTAL, so items sit side by side
                // and the row is only as wide as its items.
                itemLayout.layoutParams = LinearLayout.LayoutParams(-2, -2)
                itemLayout.orientation = 0
                // The row carries the rounded background, not the outer layout, so the indicator
                // added below it stays outside the rounded box.
                itemLayout.background = popupMenu.backgroundDrawable
                layout.addView(itemLayout)

                val indicator = showParams.indicatorView
                if (indicator != null) {
                    // An indicator with no layout params gets wrap-content params. Existing params
                    // are cast to LinearLayout.LayoutParams, so params of another type fail with
                    // ClassCastException.
                    val layoutParams = indicator.layoutParams
                    val indicatorView = showParams.indicatorView
                    val indicatorParams: LinearLayout.LayoutParams
                    if (layoutParams == null) {
                        indicatorParams = LinearLayout.LayoutParams(-2, -2)
                    } else {
                        indicatorParams = indicatorView.layoutParams as LinearLayout.LayoutParams
                    }
                    // With no translation the indicator sits under the middle of the popup.
                    indicatorParams.gravity = Gravity.CENTER
                    indicatorView.layoutParams = indicatorParams
                    // A view can have only one parent, so the indicator is detached from any
                    // earlier parent before it is added; this lets the same indicator view be
                    // reused whenever the popup is built again.
                    val parent = indicatorView.parent
                    if (parent is ViewGroup) {
                        parent.removeView(indicatorView)
                    }
                    layout.addView(indicatorView)
                }

                // The item list has to be set before showing, and a null list throws here. On this
                // path it was assigned above, so the check passes.
                if (showParams.items == null) {
                    throw NullPointerException("QPopuWindow item dataSources is null,please make sure (Builder)setPopupItemList() invoked")
                }
                for (i in 0 until showParams.items.size) {
                    val textView = TextView(popupMenu.context)
                    textView.setTextColor(popupMenu.textColors)
                    // Unit 2 is COMPLEX_UNIT_SP, so items are 12sp. Gravity 17 below is CENTER,
                    // for both the text and the divider.
                    textView.setTextSize(2, 12f)
                    val paddingRight = showParams.paddingRight
                    val paddingBottom = showParams.paddingBottom
                    textView.setPadding(showParams.paddingLeft, showParams.paddingTop, paddingRight, paddingBottom)
                    textView.isClickable = true
                    textView.gravity = 17
                    textView.text = showParams.items[i]
                    val itemIcons = showParams.icons
                    if (itemIcons != null && itemIcons.size > 0) {
                        val icon: Drawable
                        // With at least as many icons as items, each item takes its own icon. With
                        // fewer, items past the end of the icon list fall back to icons[1].
                        if (showParams.icons.size >= showParams.items.size) {
                            icon = showParams.icons[i]
                        } else if (i < showParams.icons.size) {
                            icon = showParams.icons[i]
                        } else {
                            icon = showParams.icons[1]
                        }
                        // setCompoundDrawables uses the drawable's own bounds, so they are set
                        // first to a square of iconSize. As the top drawable, the icon sits above
                        // the text with 2 px between them.
                        val iconSize = showParams.iconSize
                        icon.setBounds(0, 0, iconSize, iconSize)
                        textView.setCompoundDrawables(null, icon, null, null)
                        textView.compoundDrawablePadding = 2
                    }
                    // Each text view gets a listener that carries its index i, which is how a tap
                    // reports which item was chosen.
                    textView.setOnClickListener(ChatPopupItemClickListener(showBuilder, i))
                    // With more than one item, the first takes the left shape and the last the
                    // right shape; a single item takes the all-round shape. Every middle item gets
                    // its own square pressed-state drawable. With three items: index 0 left, 1
                    // square, 2 right.
                    if (showParams.items.size > 1 && i == 0) {
                        textView.background = popupMenu.leftItemBackground
                    } else if (showParams.items.size > 1 && i == showParams.items.size - 1) {
                        textView.background = popupMenu.rightItemBackground
                    } else if (showParams.items.size == 1) {
                        textView.background = popupMenu.singleItemBackground
                    } else {
                        val itemBackground = StateListDrawable()
                        val itemPressed = GradientDrawable()
                        itemPressed.setColor(showParams.pressedColor)
                        val itemNormal = GradientDrawable()
                        itemNormal.setColor(0)
                        itemBackground.addState(intArrayOf(android.R.attr.state_pressed), itemPressed)
                        itemBackground.addState(IntArray(0), itemNormal)
                        textView.background = itemBackground
                    }
                    itemLayout.addView(textView)
                    // Dividers go only between items. With n items and showDivider on, n-1
                    // dividers are added and none after the last. Height -1 is MATCH_PARENT, so
                    // each divider spans the row.
                    if (showParams.showDivider && showParams.items.size > 1 && i != showParams.items.size - 1) {
                        val divider = View(popupMenu.context)
                        val dividerParams = LinearLayout.LayoutParams(showParams.dividerWidth, -1)
                        dividerParams.gravity = 17
                        divider.layoutParams = dividerParams
                        divider.setBackgroundColor(showParams.dividerColor)
                        itemLayout.addView(divider)
                    }
                }

                if (showParams.popupWidth == 0) {
                    // A popupWidth of 0 means "measure it": the width is the row's natural width.
                    // The indicator is not included in the width.
                    itemLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    showParams.popupWidth = itemLayout.measuredWidth
                }
                val widthIndicator = showParams.indicatorView
                // indicatorWidth 0 means unset. A positive width in the indicator's layout params
                // wins; otherwise the view is measured with no limit, so a wrap-content width of
                // -2 is measured. The params are non-null here because they were assigned when the
                // indicator was added.
                if (widthIndicator != null && showParams.indicatorWidth == 0) {
                    if (widthIndicator.layoutParams.width > 0) {
                        showParams.indicatorWidth = showParams.indicatorView.layoutParams.width
                    } else {
                        val measured = showParams.indicatorView
                        measured.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
                        showParams.indicatorWidth = measured.measuredWidth
                    }
                }
                val heightIndicator = showParams.indicatorView
                // Height follows the same rule. The value found here is added to the popup height
                // below, so the window fits the row plus the indicator.
                if (heightIndicator != null && showParams.indicatorHeight == 0) {
                    if (heightIndicator.layoutParams.height > 0) {
                        showParams.indicatorHeight = showParams.indicatorView.layoutParams.height
                    } else {
                        val measured = showParams.indicatorView
                        measured.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
                        showParams.indicatorHeight = measured.measuredHeight
                    }
                }
                // popupHeight 0 means measure it as row height plus indicator height. A 40 px row
                // and a 10 px indicator give a 50 px window.
                if (showParams.popupHeight == 0) {
                    itemLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
                    showParams.popupHeight = itemLayout.measuredHeight + showParams.indicatorHeight
                }
                // The window is focusable because the last argument is true. Its size is fixed
                // when it is created; later shows reuse it, since popupWidth and popupHeight are
                // no longer 0.
                showParams.popupWindow = PopupWindow(layout, showParams.popupWidth, showParams.popupHeight, true)
                showParams.popupWindow.isTouchable = true
                showParams.popupWindow.setBackgroundDrawable(ColorDrawable())
            }

            // Shift the indicator so it points at the touch position near the screen edges
            if (showParams.indicatorView != null) {
                val touchXF = popupMenu.touchX.toFloat()
                val windowManager = popupMenu.context.getSystemService("window") as WindowManager
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                val rightSpace = (metrics.widthPixels - popupMenu.touchX).toFloat()
                // Translation is measured from the popup's centre, where the indicator sits by
                // default. Near the left edge the indicator moves left to under the touch, but
                // stays at least half its width plus the radius from the edge. Example: popupWidth
                // 200, touchX 30, indicatorWidth 20, radius 8 give halfWidth 100 and minX 18, so
                // translationX = 30 - 100 = -70.
                val halfWidth = showParams.popupWidth / 2.0f
                val radius = showParams.radius
                val indicatorView = showParams.indicatorView
                if (touchXF < halfWidth) {
                    val minX = showParams.indicatorWidth / 2.0f + radius
                    if (touchXF < minX) {
                        indicatorView.translationX = minX - halfWidth
                    } else {
                        indicatorView.translationX = touchXF - halfWidth
                    }
                } else if (rightSpace < halfWidth) {
                    val halfIndicator = showParams.indicatorWidth / 2.0f
                    val radiusF = radius.toFloat()
                    if (rightSpace < halfIndicator + radiusF) {
                        indicatorView.translationX = halfWidth - halfIndicator - radiusF
                    } else {
                        indicatorView.translationX = halfWidth - rightSpace
                    }
                } else {
                    // With room on both sides the popup is centred on the touch, so the indicator
                    // stays at the centre.
                    indicatorView.translationX = 0.0f
                }
            }

            // A popup that is already showing is not moved; only a hidden one is placed.
            if (!showParams.popupWindow.isShowing) {
                val popupWindow = showParams.popupWindow
                val anchor = showParams.anchorView
                val x = popupMenu.touchX
                val windowManager = popupMenu.context.getSystemService("window") as WindowManager
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                // With gravity 17 (CENTER), showAtLocation treats x and y as offsets from the
                // screen centre, so half the screen size is subtracted from the touch point.
                // popupHeight is also subtracted from y, lifting the popup above the touch.
                // Example: on a 1080x2400 screen with a touch at (300, 1500) and popupHeight 50, x
                // = -240 and y = 1500 - 1200 - 50 = 250.
                val offsetX = x - metrics.widthPixels / 2
                val y = popupMenu.touchY
                val windowManager1 = popupMenu.context.getSystemService("window") as WindowManager
                val metrics1 = DisplayMetrics()
                windowManager1.defaultDisplay.getMetrics(metrics1)
                popupWindow.showAtLocation(anchor, 17, offsetX, y - metrics1.heightPixels / 2 - showParams.popupHeight)
            }
            // The dismiss listener is set on every pass through here, including when the popup was
            // already showing, and replaces any listener set before.
            showParams.popupWindow.setOnDismissListener(ChatPopupDismissListener(showBuilder))
        }
        return false
    }

    /**
     * Dispatches clicks on child views inside adapter rows. Kinds 0 to 7 each have their own
     * target, and every other kind passes adapter, view and position unchanged to the
     * CsFragmentVM's child-click listener.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val activity = target as SearchActivity

                // Fast repeated taps are dropped before the row is read, so a double tap does not
                // send two follow toggles.
                if (!ClickUtils.isFastClick()) {
                    val user = adapter.data[position] as User
                    if (view.id == R.id.tv_follow) {
                        val uid = user.uid
                        // The request asks for the opposite of the row's current follow state. The
                        // row itself is not changed here; any update is left to the callback,
                        // which receives the row position and user.
                        val isFollow = !user.isFollow
                        val callback = SearchFollowCallback(activity, position, user)
                        val url = UrlBuilder.build(StringBuilder(), "/center-client/live/follow")
                        val params = HttpRequestHelper.createParams()
                        params["targetId"] = uid
                        params["isFollow"] = isFollow
                        // Kinds 0, 4 and 5 post to the same follow endpoint with targetId and
                        // isFollow, but each passes a different callback type.
                        HttpRequestHelper.post("", url, params, callback)
                    }
                }
            }

            1 -> {
                val dialog = target as AgentRechargeDialog

                // The item may be null and is passed on as it is. The contact type is 1 for ivQQ
                // and 2 for ivWechat, and nothing happens when the dialog has no callback.
                val item = adapter.getItem(position) as AgentInfoVO?
                val id = view.id
                if (id == R.id.ivQQ) {
                    val listener = dialog.callback
                    if (listener != null) {
                        listener.onContact(1, item)
                    }
                } else if (id == R.id.ivWechat) {
                    val listener = dialog.callback
                    if (listener != null) {
                        listener.onContact(2, item)
                    }
                }
            }

            2 -> {
                val dialog = target as FishShrimpCrabDialogFragment
                val i = position
                // Toggles the tapped bet item, then counts checked entries in currentTab.betItems.
                // If that count exceeds the tab's limit, the tap is undone and the method returns,
                // leaving the bet slip and the row view unchanged. Example: with limit 2 and two
                // of betItems checked, checking a third item makes 3 > 2 and is reverted.
                val clickItem = dialog.tabAdapter.data[i] as MinuteTabItem?
                val betSet = dialog.currentTab.betItems

                // !! throws if the row at this position is null.
                clickItem!!.check = !clickItem.check

                if (dialog.currentTab.limit != null) {
                    var count = 0
                    for (j in betSet.indices) {
                        if (betSet[j].check) count++
                    }
                    if (count > dialog.currentTab.limit!!.toInt()) {
                        clickItem.check = false
                        return
                    }
                }
                // The shared BetSlip holder follows the check state: checking adds the item and
                // unchecking removes it. Kinds 2 and 3 both use this one holder instance.
                if(clickItem.check){
                    BetSlip.BetSlipHolder.instance.add(clickItem)
                }else{
                    BetSlip.BetSlipHolder.instance.remove(clickItem)
                }

                dialog.tabAdapter.notifyItemChanged(i)
            }


            3 -> {
                val dialog = target as MinuteGameDialogFragment
                // Same toggle and limit rule as kind 2, except that a position past the end of the
                // tab data is ignored instead of failing on the list lookup.
                if (position < dialog.tabAdapter.data.size) {
                    val i = position
                    val clickItem = dialog.tabAdapter.data[i] as MinuteTabItem?
                    val betSet = dialog.currentTab.betItems

                    clickItem!!.check = !clickItem.check

                    if (dialog.currentTab.limit != null) {
                        var count = 0
                        for (j in betSet.indices) {
                            if (betSet[j].check) count++
                        }
                        if (count > dialog.currentTab.limit!!.toInt()) {
                            clickItem.check = false
                            return
                        }
                    }
                    if(clickItem.check){
                        BetSlip.BetSlipHolder.instance.add(clickItem)
                    }else{
                        BetSlip.BetSlipHolder.instance.remove(clickItem)
                    }

                    dialog.tabAdapter.notifyItemChanged(i)
                }
            }

            4 -> {
                val activity = target as MyFansActivity
                val follow = adapter.getItem(position) as Follow
                val id = view.id
                // tv_follow toggles the follow state through the follow endpoint, and iv_head
                // opens the user's detail page; taps on other child views do nothing.
                if (id == R.id.tv_follow) {
                    val uid = follow.uid
                    val isFollow = !follow.isFollow
                    val callback = FollowToggleCallback(activity, position, follow)
                    val url = UrlBuilder.build(StringBuilder(), "/center-client/live/follow")
                    val params = HttpRequestHelper.createParams()
                    params["targetId"] = uid
                    params["isFollow"] = isFollow
                    HttpRequestHelper.post("", url, params, callback)
                } else if (id == R.id.iv_head) {
                    UserDetailActivity.start(activity, follow.uid)
                }
            }

            5 -> {
                val activity = target as MyFollowActivity
                val follow = adapter.getItem(position) as Follow?
                if (follow != null) {
                    val id = view.id
                    if (id == R.id.tv_remove) {
                        val uid = follow.uid
                        val callback = UnfollowCallback(activity, position)
                        val url = UrlBuilder.build(StringBuilder(), "/center-client/live/follow")
                        val params = HttpRequestHelper.createParams()
                        params["targetId"] = uid
                        params["isFollow"] = false
                        HttpRequestHelper.post("", url, params, callback)
                    } else if (id == R.id.iv_head) {
                        UserDetailActivity.start(activity, follow.uid)
                    }
                }
            }

            6 -> {
                val activity = target as MyPronActivity

                val car = adapter.getItem(position) as Gift?
                if (view.id == R.id.car_buy_avatar) {
                    val dialog = GiftPreviewDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("svga gift key", car)
                    dialog.setArguments(bundle)
                    dialog.show(activity.supportFragmentManager, "show svga preview dialog")
                }
            }

            7 -> {
                val activity = target as ShopActivity

                // A fast click returns before anything else. car_buy opens the buy dialog with the
                // gift under the key gift, and every other child view opens the same preview that
                // kind 6 opens.
                if (ClickUtils.isFastClick()) {
                    return
                }
                val car = adapter.getItem(position) as Gift?
                if (view.id == R.id.car_buy) {
                    val dialog = BuyCarDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("gift", car)
                    dialog.setArguments(bundle)
                    dialog.show(
                        activity.supportFragmentManager,
                        "dialogFragment"
                    )
                } else {
                    val dialog = GiftPreviewDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("svga gift key", car)
                    dialog.setArguments(bundle)
                    dialog.show(activity.supportFragmentManager, "show svga preview dialog")
                }
            }

            else -> (target as CsFragmentVM).bindDetailChildItemClickListener.onItemChildClick(adapter, view, position)
        }
    }

    /**
     * Dispatches clicks on whole rows. Kinds 0 to 11 act here, 12 forwards to the
     * LiveGameViewModel listener and every other kind to the YongjinBbViewModel listener, with
     * adapter, view and position unchanged.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val fragment = target as LiveLotteryFragment
                // Fast clicks and negative positions are dropped. The row is read from the
                // fragment's own audienceAdapter, not from the adapter passed in, and the user
                // card opens only when roomHide is 0.
                if (ClickUtils.isFastClick() || position < 0) {
                    return
                }
                val aud = fragment.audienceAdapter.data[position] as Audience
                if (aud.roomHide == 0) {
                    fragment.showUserCard(1, aud.uid)
                }
            }


            1 -> {
                val activity = target as SearchActivity
                if (!ClickUtils.isFastClick()) {
                    // The clicked position and the row's fan count are saved on the activity
                    // before the detail screen starts, so they are in place when the result for
                    // request code 100 comes back.
                    activity.clickPosition = position
                    val currentItem = adapter.data[position] as User
                    activity.clickFans = currentItem.fans
                    val uid = currentItem.uid
                    AnchorLiveFlags.activityLaunched = true
                    val intent = Intent(activity, UserDetailActivity::class.java)
                    intent.putExtra("uid", uid)
                    activity.startActivityForResult(intent, 100)
                }
            }


            2 -> {
                val dialog = target as GameListDialog
                val item = adapter.getItem(position) as Game?
                EventBus.getDefault().post(MessageEvent(66,Gson().toJson(item)))
                dialog.dismiss()
            }

            3 -> {
                val fragment = target as PromoteListFragment

                val bean = adapter.data[position] as HongdongBean?
                val bind = (bean == null || bean.activityDetail.isNullOrEmpty())
                if (!bind) {
                    FragmentContentActivity.start(
                        fragment.activity,
                        bean?.msg,
                        bean?.activityDetail
                    )
                }
            }


            4 -> {
                val fragment = target as PromoteListFragment

                val bean = adapter.data[position] as HongdongBean?
                if (bean != null && !(bean.activityDetail.isEmpty())) {
                    FragmentContentActivity.start(
                        fragment.activity,
                        bean.msg,
                        bean.activityDetail
                    )
                }
            }

            5 -> {
                val activity = target as GameRecordActivity
                // Opens the betting record screen with the tapped row's lotteryName together with
                // the activity's uid and lotteryType, under the extras uid, lotteryName and type.
                val entity = adapter.data[position] as LotteryTypeHistoryBean.ResultListBean
                val userId = activity.uid
                val lotteryName = entity.lotteryName
                val recordType = activity.lotteryType
                AnchorLiveFlags.activityLaunched = true
                val intent = Intent(activity, UserBettingRecordActivity::class.java)
                intent.putExtra("uid", userId)
                intent.putExtra("lotteryName", lotteryName)
                intent.putExtra("type", recordType)
                activity.startActivity(intent)
            }

            6 -> {

                val activity = target as MyPronActivity

                val car = adapter.getItem(position) as Gift?
                if (car != null && car.gid != activity.user.showGid) {
                    val carId = car.gid
                    val callback = SetShowCarCallback(activity, carId)
                    val url = UrlBuilder.build(StringBuilder(), "/center-client/user/prop/setShowCar")
                    val params = HttpRequestHelper.createParams()
                    params["gid"] = carId
                    HttpRequestHelper.post("", url, params, callback)
                }
            }


            7 -> {
                val activity = target as TransactionActivity

                // The row is passed whole in the Transaction Detail Key extra; a null row is
                // ignored.
                val item = adapter.data[position] as TransactionEntity.CenterUserAssetsPlus?
                if (item != null) {
                    AnchorLiveFlags.activityLaunched = true
                    val intent = Intent(activity, TransactionDetailActivity::class.java)
                    intent.putExtra("Transaction Detail Key", item)
                    activity.startActivity(intent)
                }
            }


            8 -> {
                val activity = target as ZblbActivity

                // expandedPositions holds row positions as strings, and a tap toggles membership:
                // the first tap on row 3 adds "3" and the second removes it. notifyDataSetChanged
                // then redraws every row, not only the tapped one.
                val type = activity.expandedPositions
                if (type.contains(position.toString())) {
                    type.remove(position.toString())
                } else {
                    type.add(position.toString())
                }
                adapter.notifyDataSetChanged()
            }

            9 -> {
                val fragment = target as AnchorLiveFragment
                val entity = adapter.data[position] as AnchorLiveBean
                // The fragment's activity is the context for the intent, and requireActivity
                // throws if the fragment is not attached.
                val context: Context = fragment.requireActivity()
                val uid = entity.uid
                AnchorLiveFlags.activityLaunched = true
                val intent = Intent(context, ZblbActivity::class.java)
                intent.putExtra("uid", uid)
                context.startActivity(intent)
            }


            10 -> {
                val fragment = target as RankListFragment
                // The row may be null and is handed to the fragment without a check.
                val item = adapter.data[position] as Rank?
                fragment.onRankItemClick(item)
            }

            11 -> {
                val activity = target as LotteryBetActivity
                // Position 7 also opens the custom chip dialog. selectedPosition is updated for
                // every position, so 7 is marked as selected while its dialog is open.
                if(position == 7){
                    val dialog = CustomChipDialog(activity,activity.resources.getString(R.string.pleasezidingyi))
                    dialog.confirmListener = androidx.fragment.app.c_2(18, activity, dialog)
                    dialog.show()
                }
                val chipAdapter: CpChoumaAdapter = activity.chipAdapter
                chipAdapter.selectedPosition = position
                chipAdapter.notifyDataSetChanged()
            }

            12 -> (target as LiveGameViewModel).bindItemClickListener.onItemClick(adapter, view, position)

            else -> (target as YongjinBbViewModel).bindBbItemListener.onItemClick(adapter, view, position)
        }
    }

    /**
     * Handles a picked image URI; a null URI does nothing.
     */
    override fun onActivityResult(result: Uri?) {
        when (kind) {
            27 -> {
                val fragment = target as AvatarEditFragment
                val uri = result
                if (uri != null) {
                    val model = AppConfig.deviceModel
                    // Picks one of two crop paths. Devices other than the two listed models
                    // running below API 33 use the system crop intent; all others use
                    // CropImageActivity. Both crop to a 1:1 aspect. Example: another model on SDK
                    // 32 takes the system path, while any model on SDK 33 takes CropImageActivity.
                    if (model != "V2043" && model != "CPH1989" && Build.VERSION.SDK_INT < 33) {
                        val file = ImageFileUtils.createImageFile(fragment.requireContext())
                        val intent = Intent("com.android.camera.action.CROP")
                        // The crop app can read the picked URI.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.setDataAndType(uri, "image/*")
                        intent.putExtra("crop", "true")
                        intent.putExtra("aspectX", 1)
                        intent.putExtra("aspectY", 1)
                        intent.putExtra("outputX", 400)
                        intent.putExtra("outputY", 400)
                        intent.putExtra("scale", true)
                        intent.putExtra("return-data", false)
                        val output = Uri.fromFile(file)
                        // cropUri is set before the launch, because the crop result arrives later
                        // and this URI is the only record of where the system crop writes its
                        // 400x400 JPEG. With return-data false, the image is written to the output
                        // URI and not returned in the result intent.
                        fragment.cropUri = output
                        intent.putExtra("output", output)
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                        fragment.cropLauncher.launch(intent)
                    } else {
                        // The output file is named with the current time in milliseconds plus .png
                        // under AnchorLiveFlags.imageDir. This result comes back through the
                        // activity with request code 6709, not through cropLauncher.
                        val path = AnchorLiveFlags.imageDir + System.currentTimeMillis() + ".png"
                        val output = Uri.fromFile(File(path))
                        fragment.cropUri = output
                        val intent = Intent()
                        intent.data = uri
                        intent.putExtra("output", output)
                        intent.putExtra("aspect_x", 1)
                        intent.putExtra("aspect_y", 1)
                        val activity: ComponentActivity = fragment.requireActivity()
                        intent.setClass(activity, CropImageActivity::class.java)
                        activity.startActivityForResult(intent, 6709)
                    }
                }
            }

            else -> {
                // Any kind other than 27 targets EditUserInfoActivity and chooses between the same
                // two crop paths. Both of its paths start the crop with startActivityForResult and
                // request code 6709.
                val activity = target as EditUserInfoActivity
                val uri = result
                if (uri != null) {
                    val model = AppConfig.deviceModel
                    if (model != "V2043" && model != "CPH1989" && Build.VERSION.SDK_INT < 33) {
                        val intent = Intent("com.android.camera.action.CROP")
                        // Flag value 1 is FLAG_GRANT_READ_URI_PERMISSION, the same flag the kind
                        // 27 branch sets by name.
                        intent.flags = 1
                        intent.setDataAndType(uri, "image/*")
                        intent.putExtra("crop", "true")
                        intent.putExtra("aspectX", 1)
                        intent.putExtra("aspectY", 1)
                        intent.putExtra("outputX", 400)
                        intent.putExtra("outputY", 400)
                        intent.putExtra("scale", true)
                        intent.putExtra("return-data", false)
                        // This branch reuses the activity's existing imageUri as output. It must
                        // already be set before this point.
                        intent.putExtra("output", activity.imageUri)
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                        activity.startActivityForResult(intent, 6709)
                    } else {
                        val path = AnchorLiveFlags.imageDir + System.currentTimeMillis() + ".png"
                        val output = Uri.fromFile(File(path))
                        // Unlike the system crop path, this path replaces imageUri with a new file
                        // before starting the crop.
                        activity.imageUri = output
                        val intent = Intent()
                        intent.data = uri
                        intent.putExtra("output", output)
                        intent.putExtra("aspect_x", 1)
                        intent.putExtra("aspect_y", 1)
                        intent.setClass(activity, CropImageActivity::class.java)
                        activity.startActivityForResult(intent, 6709)
                    }
                }
            }
        }
    }
}
