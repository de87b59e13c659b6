/*
 * Feeds chat entities into a RecyclerView-backed list in two stages. enqueueMessage posts each
 * entity to a dedicated HandlerThread, where SpanMessageHandler builds its styled text and then
 * posts the same entity to a main-thread Handler. That main-thread handler buffers arrivals that
 * come less than a second after the previous insert in pendingMessages and adds them together,
 * either on the next arrival after the second has passed or from a delayed flush message. Each
 * insertion goes through insertAndScroll, which notifies the adapter, trims the list once it
 * exceeds its cap, and either smooth-scrolls to the last item or reports an unread count.
 * recyclerView must be assigned before the first message reaches the main thread, and release
 * stops the worker thread.
 */
package app.live.chat

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.Spanned
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.graphics.BitmapFactory
import com.live.fox.R
import com.live.fox.common.NewMessageCountListener
import com.live.fox.manager.UserManager
import com.live.fox.utils.BitmapUtils
import com.live.fox.utils.ChatSpanUtils
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.LotteryBetSpan
import com.live.fox.utils.SpUtils
import com.live.fox.utils.SpanUtils
import format.MoneyFormatter
import live.kotlin.code.entity.ChatMessageEntity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 聊天消息列表辅助类：分批插入消息并自动滚动到底部
 */
class ChatMessageListHelper<T>(private val context: Context) {

    /**
     * Must be assigned, with an adapter and a layout manager, before the first insert reaches the
     * main thread. insertAndScroll dereferences both with !!, and reading an unassigned lateinit
     * property throws.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * When true, insertAndScroll scrolls to the bottom even if the user is not at the end of the
     * list. Within this class it is only ever set to true, right after a smooth scroll starts.
     */
    var autoScrolling = false
    /**
     * Wall-clock time of the last insertAndScroll call. The insert branch compares it with the
     * current time to choose between inserting at once and buffering. Because it starts at 0, the
     * very first message is inserted immediately.
     */
    var lastInsertTime = 0L
    var newMessageView: View? = null // 用于显示新消息提示的视图
    /**
     * Offset subtracted from the list size when the unread count is computed. A trim sets it to
     * maxMessages - trimTo - trimFrom, which with the current values is 100 - 60 - 1 = 39.
     */
    var trimmedCount = 0
    /**
     * Only used through casts to NewMessageCountListener, both for the unread count and for
     * reaching the span helper, so any object assigned here has to be of that type.
     */
    var unreadListener: UnreadListener<T>? = null

    // 最新消息缓存区
    val messages = CopyOnWriteArrayList<T>()
    /**
     * Messages that reached the main thread within a second of the previous insert. They are
     * appended to messages and notified as one range, then cleared. Only the main handler touches
     * this list.
     */
    private val pendingMessages = CopyOnWriteArrayList<T>()

    // 插入间隔、消息最大容量及裁剪范围
    private val batchDelayMs = 1000L
    /**
     * Once the list grows past 100 entries, the items from trimFrom inclusive to trimTo exclusive
     * (indices 1 through 59) are dropped, and index 0 is kept.
     */
    private val maxMessages = 100
    private val trimTo = 60
    private val trimFrom = 1
    /**
     * These what codes are used on mainHandler only. The worker handler checks its own literal 1,
     * which equals flushWhat but sits on a different queue.
     */
    private val flushWhat = 1
    private val insertWhat = 2

    // 子线程持有的 handler、形成子线程单向队列进行处理
    @Volatile
    private var asyncLooper: Looper? = null

    /**
     * Written once in init and read by whichever thread calls enqueueMessage, hence volatile.
     */
    @Volatile
    private var asyncHandler: SpanMessageHandler<T>? = null

    // The span worker starts with the helper, so enqueueMessage always has a handler.
    init {
        // worker.looper blocks until the started thread has prepared its looper, so the handler
        // below is bound to a live queue. The thread keeps running until release quits that
        // looper.
        val worker = HandlerThread("chat-span")
        worker.start()
        asyncLooper = worker.looper
        asyncHandler = SpanMessageHandler(this, worker.looper)
    }


    // 主线程插入消息
    @SuppressLint("HandlerLeak")
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread. In this class, messages is only added to here and trimmed in
        // insertAndScroll, while the copy-on-write lists let other threads read them.
        override fun handleMessage(msg: Message) {
            val messageList = messages
            val pending = pendingMessages
            when (msg.what) {
                // 延迟到了时间
                flushWhat -> {
                    // Items are appended before insertAndScroll so that its range, size - count up
                    // to the end, covers them. pending is cleared only afterwards because its size
                    // is the count passed. An empty pending list gives a range of length 0.
                    messageList.addAll(pending)
                    insertAndScroll(pending.size)
                    pending.clear()
                }

                // 计算延迟插入，延迟1s
                insertWhat -> {
                    // This is an unchecked cast to T. The worker posts the same object it received
                    // from enqueueMessage.
                    val obj = msg.obj as T
                    val now = System.currentTimeMillis()
                    val timeSinceLastInsert = now - lastInsertTime

                    // Every arrival cancels any scheduled flush, so a steady stream keeps pushing
                    // the flush back, and the batch is released by the first arrival at least one
                    // second after the last insert. Example: with the last insert at 0 ms,
                    // messages at 400 and 900 ms are buffered (the flush moves to 1900 ms), and
                    // one at 1100 ms inserts all three with count 3.
                    removeMessages(flushWhat) // 每次来新消息都重置定时器
                    if (timeSinceLastInsert >= batchDelayMs) {
                        // 已经过1秒，立即插入
                        if (pending.isEmpty()) {
                            messageList.add(obj)
                            insertAndScroll(1)
                        } else {
                            // 如果有积压的pending，一起插入
                            messageList.addAll(pending)
                            messageList.add(obj)
                            LogUtils2.log( "------list:"+messageList.size+"------willInsertList size:"+pending.size)
                            // The backlog goes in ahead of the new item, so arrival order is kept.
                            // The count covers the backlog plus the new item, and pending is
                            // cleared only after that size has been read.
                            insertAndScroll(pending.size + 1)
                            pending.clear()
                        }
                    } else {
                        // 还没到1秒，缓存起来并设置延迟flush
                        pending.add(obj)
                        // If no further message arrives, this delayed flush inserts the buffered
                        // items one second after the latest arrival.
                        sendEmptyMessageDelayed(flushWhat, batchDelayMs)
                    }
                }
            }
        }

    }

    /**
     * 插入消息并滚动
     */
    private fun insertAndScroll(count: Int) {
        // Expects the count new items to already sit at the end of messages. The inserted range
        // starts at size - count; for example, size 12 and count 3 notifies positions 9 to 11.
        recyclerView.adapter!!.notifyItemRangeInserted(messages.size - count, count)
        val size = messages.size

        // Trimming happens after the insert notification. Example: 98 items plus a batch of 3
        // gives 101, which exceeds 100, so indices 1 to 59 are removed, leaving 42 items with the
        // first one untouched.
        if (size > maxMessages) {
            //移除老的
            val removeList: MutableList<T> = ArrayList()
            // The slice is copied into a separate list first because subList is a view backed by
            // messages. Removal then goes through removeAll, which matches elements by equals.
            removeList.addAll(messages.subList(trimFrom, trimTo))
            messages.removeAll(removeList)

            // 通知适配器移除
            recyclerView.adapter!!.notifyItemRangeRemoved(trimFrom, trimTo - trimFrom)
            // 更新适配器
            recyclerView.adapter!!.notifyItemRangeChanged(trimFrom, trimTo - trimFrom)
            // This is a fixed value rather than a running total, so repeated trims leave it at 39.
            trimmedCount = maxMessages - trimTo - trimFrom
        }

        val scrollOffSet = recyclerView.computeVerticalScrollOffset()//滚动到的位置
        val viewportSize = recyclerView.computeVerticalScrollExtent()//表示当前可见区域大小
        val scrollSize = recyclerView.computeVerticalScrollRange()//表示总数据在垂直方向的大小
        // Remaining scroll distance below the viewport; 0 or less means the end is already in
        // view. For example, range 2000, offset 1400 and extent 600 give 0, which triggers the
        // scroll.
        val trailDis = scrollSize - (scrollOffSet + viewportSize)

        // 已在底部或正在自动滚动时，滚动到最新消息
        if ((trailDis <= 0) || autoScrolling) {
            val smoothScroller = BottomSmoothScroller(context)
            // The target is the adapter's last position, read after any trim has been applied.
            val ANCHOR_VIEW_POSITION = recyclerView.adapter!!.itemCount - 1
            smoothScroller.setTargetPosition(ANCHOR_VIEW_POSITION)

            //支持大量消息时的超快速滑动
            smoothScroller.millisecondsPerInch = when(count){
                // Larger batches get a smaller value, from 300 for a single item down to 25 for
                // six or more items.
                1 ->  300f
                2 ->  250f
                3 ->  200f
                4 ->  100f
                5 ->  50f
                else  ->  25f
            }

            recyclerView.layoutManager!!.startSmoothScroll(smoothScroller)
            // Once this is set, later inserts keep following the bottom even when trailDis is
            // positive, because the branch checks this flag as well.
            autoScrolling = true
        } else {
            // Example: with no trim and 5 items the count is 5 - 1 = 4; after a trim that leaves
            // 42 items it is 42 - (39 + 1) = 2. The badge is shown only for a positive count.
            val unreadCount = messages.size - (trimmedCount + 1)
            if (unreadCount > 0) {
                newMessageView?.visibility = View.VISIBLE
                (unreadListener as NewMessageCountListener?)?.showNewMessageCount(unreadCount)
            }
        }
        // Recorded after every insert, whether immediate or flushed, so the one-second window is
        // measured from the last time items were added to the list.
        lastInsertTime = System.currentTimeMillis()
    }

    /**
     * 格式化消息显示，生成可格式化的消息 Spanned
     */
    private class SpanMessageHandler<T>(
        helper: ChatMessageListHelper<T>,
        looper: Looper
    ) : Handler(looper) {

        /**
         * A weak reference, so messages queued on the worker thread do not keep the helper
         * reachable. Once the helper is collected, messages are dropped and never reach the main
         * thread.
         */
        private val helperRef: WeakReference<ChatMessageListHelper<T>> =
            WeakReference(helper)

        @SuppressLint("SuspiciousIndentation")
        override fun handleMessage(msg: Message) {
            val helper = helperRef.get() ?: return

            val what = msg.what
            // Only what 1, as sent by enqueueMessage, is handled. Other codes are ignored.
            if (what == 1) {
                val tempEntity = msg.obj

                // 生成消息的富文本内容
                val listener = helper.unreadListener
                // Without a listener no styled text is built, but the entity is still forwarded to
                // the main thread below.
                if (listener != null) {
                (listener as NewMessageCountListener).fragment.chatSpanHelper.apply {
                    val entity = tempEntity as ChatMessageEntity
                    val mContext = context

                    // 徽章 6~10 视为 VIP
                    entity.isVip = entity.badgeList?.contains(6) == true || entity.badgeList?.contains(7) == true || entity.badgeList?.contains(8) == true || entity.badgeList?.contains(9) == true || entity.badgeList?.contains(10) == true
                    // utils.builder is captured before anything is appended. The follow-bet span
                    // is set on it by character position, and this builder is what gets stored on
                    // the entity.
                    val utils = SpanUtils()
                    val contextSpanned = utils.builder

                    // protocol picks the layout. A value matching none of the branches leaves the
                    // builder empty, but the builder is still stored and the entity is still
                    // forwarded.
                    when (entity.protocol) {
                        0, 13 -> {
                            ChatSpanUtils.appendContent(utils, entity.content, ChatSpanUtils.ContentType.System, false, null)
                        }

                        21 -> {
                            var promptContent = ""
                            // type selects the prompt. Types 1 and 2 format entity.price into
                            // their resource pattern, and any unlisted type yields an empty hint.
                            when (entity.type) {
                                0 -> {
                                    promptContent = mContext.getString(R.string.zbjjjfjbgwmffj)
                                }
                                1 -> {
                                    // 收费
                                    val format = mContext.getString(R.string.change_room_to_fees)
                                    promptContent = format.format(entity.price)
                                }
                                2 -> {
                                    // 单个付费
                                    val format = mContext.getString(R.string.change_room_to_per)
                                    promptContent = format.format(entity.price)
                                }
                                3 -> {
                                    // 密码房间
                                    promptContent = mContext.getString(R.string.change_room_to_password)
                                }
                                else -> {
                                    promptContent = ""
                                }
                            }
                            ChatSpanUtils.appendContent(utils, promptContent,ChatSpanUtils.ContentType.Hint, false, null)
                        }

                        15 -> {
                            val format = mContext.getString(R.string.ybtcbzbj)
                            ChatSpanUtils.appendContent(utils, entity.nickname + format,ChatSpanUtils.ContentType.Hint, false, null)
                        }

                        99 -> {
                            val welcomeOne = mContext.resources.getString(R.string.chatWelcome_one)
                            val welcomeTwo = mContext.resources.getString(R.string.chatWelcome_two)
                            // The highlighted middle part is the content with both welcome strings
                            // removed, placed between them. If the first string is absent, the
                            // content is shown unchanged as a hint.
                            if (entity.content.contains(welcomeOne)) {
                                ChatSpanUtils.appendContent(utils, welcomeOne, ChatSpanUtils.ContentType.Hint, false, null)
                                ChatSpanUtils.appendColoredText(utils, entity.content.replace(welcomeOne, "").replace(welcomeTwo, ""), "#74EEFE")
                                ChatSpanUtils.appendContent(utils, welcomeTwo, ChatSpanUtils.ContentType.Hint, false, null)
                            } else {
                                ChatSpanUtils.appendContent(utils, entity.content, ChatSpanUtils.ContentType.Hint, false, null)
                            }
                        }

                        3 -> {
                            ChatSpanUtils.appendContent(utils, mContext.getString(if (entity.leave) R.string.anchorleft else R.string.anchorCome), ChatSpanUtils.ContentType.Hint, false, null)
                        }

                        4 -> {
                            //xxx关注了主播
                            ChatSpanUtils.appendLevel(utils, entity.userLevel, mContext)
                            // The nickname is clickable only when chatHide is 0. Otherwise the
                            // mysteriousMan resource is shown in the highlight colour instead.
                            ChatSpanUtils.appendBadges(mContext, utils, entity.badgeList, entity.chatHide)
                            if (entity.chatHide == 0) {
                                ChatSpanUtils.appendNickname(utils, entity.nickname, FocusUserClickSpan(entity))
                            } else {
                                ChatSpanUtils.appendColoredText(utils, mContext.getString(R.string.mysteriousMan), "#74EEFE")
                            }
                            ChatSpanUtils.appendContent(utils, mContext.getString(R.string.focusAnchor), ChatSpanUtils.ContentType.Hint, false, null)
                        }

                        7 -> {
                            ChatSpanUtils.appendLevel(utils, entity.userLevel, mContext)
                            ChatSpanUtils.appendBadges(mContext, utils, entity.badgeList, entity.chatHide)
                            if (entity.chatHide == 0) {
                                ChatSpanUtils.appendNickname(utils, entity.nickname,  AudienceNameSpan(entity))
                            } else {
                                ChatSpanUtils.appendColoredText(utils, context.getString(R.string.mysteriousMan), "#74EEFE")
                            }
                            ChatSpanUtils.appendContent(utils, mContext.getString(R.string.sended) + entity.gift?.gname,ChatSpanUtils.ContentType.System, true, null)
                            // The multiplier is appended only for counts above 1.
                            if (entity.count > 1) {
                                ChatSpanUtils.appendContent(utils, "x" + entity.count, ChatSpanUtils.ContentType.Hint, false, null)
                            }
                        }

                        8 -> {
                            // The wording depends on whether the entity's uid is the logged-in
                            // user's uid. In each case isBlack picks between the two resources,
                            // with the nickname prefixed to only one of them.
                            if (entity.uid != UserManager.getInstance().user.uid) {
                                val text = if (entity.isBlack) {
                                    entity.nickname + mContext.getString(R.string.niAnchorSilence)
                                } else {
                                    mContext.getString(R.string.voiceOpen)
                                }
                                ChatSpanUtils.appendContent(utils, text, ChatSpanUtils.ContentType.Hint, false, null)
                            } else {
                                val text = if (entity.isBlack) {
                                    mContext.getString(R.string.niAnchorSilence)
                                } else {
                                    entity.nickname + mContext.getString(R.string.voiceOpen)
                                }
                                ChatSpanUtils.appendContent(utils, text, ChatSpanUtils.ContentType.Hint, false, null)
                            }
                        }

                        5 ->{
                            ChatSpanUtils.appendLevel(utils, entity.userLevel, mContext)
                            // The value returned by appendBadges serves as the noble style. When
                            // it is null, the VIP nickname falls back to the Hint type.
                            val noble = ChatSpanUtils.appendBadges(mContext, utils, entity.badgeList, entity.chatHide)

                            if (entity.isVip) {
                                ChatSpanUtils.appendNobleNickname(utils, if (entity.roomHide == 0) entity.nickname else context.getString(R.string.mysteriousMan),
                                    if(noble == null)ChatSpanUtils.ContentType.Hint else ChatSpanUtils.ContentType.NOBLE, noble, FunctionNameSpan(entity, noble))

                                ChatSpanUtils.appendContent(utils, mContext.getString(R.string.welcomeVIP_two),ChatSpanUtils.ContentType.Hint, false, null)
                            }else{
                                ChatSpanUtils.appendNickname(utils, if (entity.roomHide == 0) entity.nickname else context.getString(R.string.mysteriousMan), UidClickSpan(entity))

                                val content: String
                                // Level 10 and above gets welcome_message, and lower levels get
                                // welcome_message1.
                                if(entity.userLevel >= 10){
                                    content = mContext.getString(R.string.welcome_message)
                                }else{
                                    content = mContext.getString(R.string.welcome_message1)
                                }
                                ChatSpanUtils.appendContent(utils, content, ChatSpanUtils.ContentType.Hint, false, null)
                            }
                        }

                        9 -> {
                            if (entity.chatHide == 1) {
                                // This overwrites nickname on the entity itself, so anything
                                // reading this entity later sees the replaced name too.
                                entity.nickname = context.getString(R.string.mysteriousMan)
                            }
                            ChatSpanUtils.appendLevel(utils, entity.userLevel, mContext)
                            val noble = ChatSpanUtils.appendBadges(mContext, utils, entity.badgeList, entity.chatHide)

                            if (entity.isVip) {
                                val type = if(noble == null)ChatSpanUtils.ContentType.Hint else ChatSpanUtils.ContentType.NOBLE
                                if (entity.chatHide == 0) {
                                    ChatSpanUtils.appendNobleNickname(utils, entity.nickname, type, noble, HiddenUserClickSpan(entity))
                                } else {
                                    ChatSpanUtils.appendContent(utils, entity.nickname, type, true, noble)
                                }
                            } else if (entity.chatHide == 0) {
                                ChatSpanUtils.appendNickname(utils, entity.nickname, ProfileClickSpan(entity))
                            } else {
                                ChatSpanUtils.appendColoredText(utils, context.getString(R.string.mysteriousMan), "#74EEFE")
                            }
                            ChatSpanUtils.appendContent(utils, entity.msg,ChatSpanUtils.ContentType.Hint, false, null)
                        }

                        6 -> {
                            ChatSpanUtils.appendContent(utils, mContext.getString(R.string.congraAnchor) + entity.userLevel,ChatSpanUtils.ContentType.Hint, false, null)
                        }

                        28 -> {
                            // Icon 1 here is shared with the 26, 222 and 226 branch, while 27 and
                            // 2227 use icon 2.
                            ChatSpanUtils.appendTypeIcon(utils, 1, mContext)
                            if (entity.type == 1) {
                                ChatSpanUtils.appendBadges(mContext, utils, entity.badgeList, entity.chatHide)
                                // When the uid is the logged-in user's, a fixed resource is shown;
                                // for others, the nickname is inserted between two resources.
                                val str = if (entity.uid == UserManager.getInstance().user.uid) {
                                    mContext.getString(R.string.gxnnbrmwfg)
                                } else {
                                    mContext.getString(R.string.congratulation) + entity.nickname + mContext.getString(R.string.brmwfg)
                                }
                                ChatSpanUtils.appendContent(utils, str, ChatSpanUtils.ContentType.System, true, null)
                            } else {
                                val str = if (entity.uid == UserManager.getInstance().user.uid) {
                                    mContext.getString(R.string.hyhnbqxlfg)
                                } else {
                                    entity.nickname + mContext.getString(R.string.bqxlfg)
                                }
                                ChatSpanUtils.appendContent(utils, str, ChatSpanUtils.ContentType.System, true, null)
                            }
                        }

                        27, 2227 -> {
                            ChatSpanUtils.appendTypeIcon(utils, 2, mContext)
                            // These branches read entity.nickName, a different property from the
                            // nickname used by the branches above.
                            ChatSpanUtils.appendColoredText(utils, entity.nickName, "#74EEFE")
                            ChatSpanUtils.appendContent(utils, mContext.getString(R.string.already_bet_aiai_one),ChatSpanUtils.ContentType.Hint, true, null)
                            ChatSpanUtils.appendColoredText(utils, entity.name, "#FFEF8C")
                            ChatSpanUtils.appendContent(utils, mContext.getString(R.string.win_aiai_two),ChatSpanUtils.ContentType.Hint, true, null)
                            // winMoney goes through MoneyFormatter, whereas the next branch
                            // formats totalCoin.
                            ChatSpanUtils.appendColoredText(utils, MoneyFormatter.format(entity.winMoney), "#FFEF8C")
                            ChatSpanUtils.appendContent(utils, mContext.getString(R.string.gold),ChatSpanUtils.ContentType.Hint, true, null)
                        }

                        26, 222, 226 -> {
                            ChatSpanUtils.appendTypeIcon(utils, 1, mContext)
                            ChatSpanUtils.appendColoredText(utils, entity.nickName, "#74EEFE")
                            ChatSpanUtils.appendContent(utils, mContext.getString(R.string.already_bet_aiai_one),ChatSpanUtils.ContentType.Hint, true, null)
                            ChatSpanUtils.appendColoredText(utils, entity.name, "#FFEF8C")
                            ChatSpanUtils.appendContent(utils, mContext.getString(R.string.already_bet_aiai_two),ChatSpanUtils.ContentType.Hint, true, null)
                            ChatSpanUtils.appendColoredText(utils, MoneyFormatter.format(entity.totalCoin), "#FFEF8C")
                            ChatSpanUtils.appendContent(utils, mContext.getString(R.string.gold),ChatSpanUtils.ContentType.Hint, true, null)

                            // ✅ 添加跟随下注按钮
                            if (SpUtils.getInstance("isCpButton")
                                    .getBoolean("withLotterySwitch", false)) {
                                // The follow-bet image is added only when the stored switch is
                                // true (it defaults to false) and entity.code differs from the
                                // literal compared here.
                                if ("yn_hncp" != entity.code) {
                                    // start is taken before the image is appended, so the
                                    // clickable span runs from the image through the trailing
                                    // space up to end.
                                    val start = contextSpanned.length
                                    val res = context.resources

                                    val originalImage = BitmapFactory.decodeResource(res, R.drawable.img_follow_bet)
                                    if (originalImage != null) {
                                        // ✅ 使用 BitmapUtils 缩放到适合文字大小
                                        val scaledBitmap = BitmapUtils.scale(originalImage, 167, 50)
                                        utils.appendImage(scaledBitmap)

                                        utils.append(" ") // 点击区域撑开

                                        val end = contextSpanned.length
                                        // With SPAN_INCLUSIVE_EXCLUSIVE, text later inserted at
                                        // start joins the span and text inserted at end does not.
                                        contextSpanned.setSpan(
                                            LotteryBetSpan(entity.payList, entity.code, entity.name, entity.times),
                                            start,
                                            end,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )

                                        // ✅ 安全回收，避免内存泄
                                        if (!originalImage.isRecycled) {
                                            originalImage.recycle()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The content is finished with create(), but the value stored on the entity is
                    // the builder captured before the when block.
                    utils.create()
                    entity.contextSpanned = contextSpanned
                }
                }

                // 主线程插入消息
                val mainHandler = helper.mainHandler
                // The entity is forwarded after styling, so whenever a listener was present it
                // already carries contextSpanned when the main thread notifies the adapter. This
                // local msg shadows the handler's parameter.
                val msg = mainHandler.obtainMessage()
                msg.what = helper.insertWhat
                msg.obj = tempEntity as T
                mainHandler.sendMessage(msg)


            }
        }
    }

    /**
     * The message is handled on asyncLooper's thread by SpanMessageHandler.
     */
    fun enqueueMessage(entity: ChatMessageEntity) {
        // Can be called from any thread. The worker handles entities one at a time in posting
        // order and forwards them to the main handler in that same order.
        val handler = asyncHandler
        val what = 1
        // After release the worker looper has quit, so sendMessage returns false and the entity is
        // never styled or inserted.
        val message = handler!!.obtainMessage()
        message.what = what
        message.obj = entity
        handler.sendMessage(message)
    }

    /** Stops the span worker once the list is gone. */
    fun release() {
        // quit discards messages still queued on the worker. Entities already posted to
        // mainHandler are not removed here and are still inserted.
        asyncLooper?.quit()
    }

    /**
     * A marker interface with no members. Objects assigned to unreadListener are used through
     * casts to NewMessageCountListener.
     */
    interface UnreadListener<T>
}
