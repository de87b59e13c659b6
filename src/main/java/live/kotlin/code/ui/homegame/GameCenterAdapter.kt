/*
 * Drives the game center list, where each row is either a single game or a category with its own
 * nested grid of games. For a category, the holder copies the games into expandedNodes and turns
 * them through buildNodes into the visible games plus, when spanCount is not 1, a trailing
 * GameCategoryNode holding the hidden rest, then hands them to a GameNodeAdapter. Taps on a game
 * go to onGameClick. Taps on its collect box post a collection change; CollectCallback then
 * updates the box and, for the SANDBOX category, removes the game from expandedNodes and rebuilds
 * the nested list. spanCount, collapseLimit and thirdConfig are read on every category bind, so
 * they must be set before binding.
 */
package live.kotlin.code.ui.homegame

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.live.fox.R
import com.live.fox.R.id as ViewIds
import com.live.fox.common.JsonCallback
import com.live.fox.utils.ImageLoader
import com.live.fox.utils.ToastUtils
import net.jalvovia.HttpRequestHelper
import live.kotlin.code.entity.GameModel
import live.kotlin.code.entity.GameModel.GameCenterDetail
import live.kotlin.code.entity.GameModel.GameDetailList
import util.NumberParser

class GameCenterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 数据源使用 ArrayList<GameModel> 存储类型为 GameCenterDetail 或 GameDetailList
     */
    val items = ArrayList<GameModel>()

    /**
     * Called with the tapped game and, for category rows in grid mode (spanCount not 1), that
     * category's full game list; single rows and one-column mode pass null.
     */
    var onGameClick: ((GameModel.GameCenterDetail, List<GameModel.GameCenterDetail>?) -> Unit)? = null
    var onTabSelected: ((Int) -> Unit)? = null

    /**
     * Column count of each nested grid; it must be at least 1 before a category binds, since
     * GridLayoutManager rejects smaller counts and onBindViewHolder's catch would swallow the
     * exception, leaving the row half bound. A value of 1 also turns grid mode off.
     */
    var spanCount: Int = 0
    /**
     * Default collapsed count, passed with each category's number to NumberParser.parseIntSafe and
     * used directly when buildNodes finds no matching category; with 6, a collapsed category of 8
     * games shows six.
     */
    var collapseLimit: Int = 6
    /**
     * Must be assigned before any category row binds, or reading it throws
     * UninitializedPropertyAccessException, which onBindViewHolder's catch ignores; the value
     * "collect" gives the nested list a small empty view.
     */
    lateinit var thirdConfig: String


    companion object {
        private const val TYPE_SINGLE = 0
        private const val TYPE_LIST = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so GameModel has only these two subtypes; the type chosen
        // here picks the layout in onCreateViewHolder.
        return when (val item = items[position]) {
            is GameModel.GameDetailList -> TYPE_LIST
            is GameModel.GameCenterDetail -> TYPE_SINGLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layoutId = when (viewType) {
            TYPE_SINGLE -> R.layout.item_game_single
            TYPE_LIST -> R.layout.item_game_list
            else -> throw IllegalArgumentException("Invalid type")
        }
        // Both layouts share GameListHolder, and onBindViewHolder picks bindSingle or bindList
        // from the item, so each layout must contain the ids its bind method looks up.
        return GameListHolder(inflater.inflate(layoutId, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as GameListHolder
        try {
            when (val item = items[position]) {
                is GameModel.GameCenterDetail -> h.bindSingle(item)
                is GameModel.GameDetailList -> h.bindList(item)
            }
        } catch (e: Exception) {
            // 绑定异常直接忽略
        }
    }

    inner class GameListHolder(private val itemRoot: View) : RecyclerView.ViewHolder(itemRoot) {

        /**
         * Working copy of the category's games, cleared and refilled on every bindList;
         * CollectCallback removes from it by adapter position and rebuilds the nested list from
         * it, so its order must match the displayed games.
         */
        val expandedNodes = arrayListOf<BaseNode>()

        // 绑定类别
        fun bindList(gameList: GameDetailList) {
            // 判断是否是第一条
            val spaceView = itemRoot.findViewById<View>(ViewIds.item_game_list_space)
            // Hides the top spacer for the first row only; recycled holders need the else branch
            // to show it again.
            if (layoutPosition == 0) {
                spaceView.visibility = View.GONE
            } else {
                spaceView.visibility = View.VISIBLE
            }

            // Grid mode is any span count other than 1, e.g. spanCount 4 gives true and 1 gives
            // false; it adds the trailing GameCategoryNode and passes the category's list on
            // clicks.
            val isThirdMode = spanCount != 1

            // 填充类别标题
            val titleView = itemRoot.findViewById<TextView>(ViewIds.item_game_list_detail_text)
            titleView.text = gameList.name

            val recyclerView = itemRoot.findViewById<RecyclerView>(ViewIds.item_game_list)
            expandedNodes.clear()

            // A new layout manager and adapter are made on every bind, so nested state such as
            // expansion starts from a fresh GameNodeAdapter each time.
            val layoutManager = GridLayoutManager(itemRoot.context, spanCount)
            recyclerView.layoutManager = layoutManager

            val nestedAdapter = GameNodeAdapter().apply {
                addChildClickViewIds(ViewIds.game_collect)
                // Positions holding a GameCategoryNode are ignored here; only GameCenterDetail
                // entries reach onGameClick.
                setOnItemClickListener { _, _, position ->
                    val detail = data[position]
                    if (detail is GameCenterDetail) {
                        onGameClick?.invoke(
                            detail, if (isThirdMode) gameList.list else null
                        )
                    }
                }
                addChildClickViewIds(ViewIds.game_collect)
                setOnItemChildClickListener(GameChildClickListener(recyclerView, gameList, this@GameCenterAdapter, this@GameListHolder, isThirdMode))
            }

            recyclerView.adapter = nestedAdapter

            gameList.list?.let { expandedNodes.addAll(it) }

            if (expandedNodes.size > 0) {
                val nodes = buildNodes(expandedNodes, isThirdMode, nestedAdapter.expanded)
                nestedAdapter.setList(nodes)
                // When not expanded, collapse runs only if the category has at least limit games;
                // e.g. with limit 6, five games skip it and six or more call it.
                if (!nestedAdapter.expanded) {
                    val number = gameList.list?.size ?: 0
                    val limit = NumberParser.parseIntSafe(collapseLimit, gameList.number)
                    if (number >= limit) {
                        nestedAdapter.collapse(limit)
                    }
                }
            }
            if (thirdConfig == "collect") {
                nestedAdapter.setEmptyView(R.layout.view_empty_small)
            }
        }

        // 绑定单个游戏
        fun bindSingle(item: GameCenterDetail) {
            val bottomText = itemRoot.findViewById<TextView>(ViewIds.item_game_single_bottom)
            bottomText.text = item.name

            val imgView = itemRoot.findViewById<ImageView>(ViewIds.item_game_detail_img)
            ImageLoader.loadImage(imgView.context, item.detail, imgView)

            // Single rows never pass a list to onGameClick, whatever spanCount is.
            itemView.setOnClickListener {
                onGameClick?.invoke(item, null)
            }
        }

        // 构建展示节点，thirdMode 时在末尾追加折叠节点
        fun buildNodes(
            list: ArrayList<BaseNode>,
            thirdMode: Boolean,
            isExpanded: Boolean
        ): ArrayList<BaseNode> {

            val remain = arrayListOf<BaseNode>()
            val display = arrayListOf<BaseNode>()
            val final = arrayListOf<BaseNode>()

            /**
             * 判断当前 item 对应的 limit 值
             * 按 list 里第一个游戏的 gameId 查找所属类别
             * */
            val targetDetail =
                items.firstOrNull {
                    // Matches on the first game's gameId; when list is empty the right side is
                    // null, so a category with an empty or null list, or whose first game has a
                    // null gameId, is chosen.
                    it is GameDetailList &&
                            it.list?.firstOrNull()?.gameId == (list.firstOrNull() as GameCenterDetail?)?.gameId
                }
            // Falls back to collapseLimit when no category's first game matches.
            val realLimit = if (targetDetail != null) {
                val gameList = targetDetail as GameDetailList
                NumberParser.parseIntSafe(collapseLimit, gameList.number)
            } else {
                collapseLimit
            }

            // With realLimit 6 and 8 games: expanded gives all 8 and then, in grid mode, an empty
            // GameCategoryNode(6); collapsed gives the first 6 and then GameCategoryNode(6)
            // holding games 7 and 8. Outside grid mode a collapsed result simply drops the rest.
            if (isExpanded) {
                display.addAll(list)
                final.addAll(display)
                if (thirdMode) {
                    final.add(GameCategoryNode(realLimit, arrayListOf()))
                }
            } else {
                list.forEachIndexed { index, node ->
                    if (index < realLimit) {
                        display.add(node)
                    } else {
                        remain.add(node)
                    }
                }
                final.addAll(display)
                if (thirdMode) {
                    final.add(GameCategoryNode(realLimit, remain))
                }
            }
            return final
        }

        // 收藏按钮点击处理
        inner class GameChildClickListener(
            private val recyclerView: RecyclerView,
            private val gameList: GameDetailList,
            private val owner: GameCenterAdapter,
            private val holder: GameListHolder,
            private val thirdMode: Boolean,
        ) : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Flips the box at once and disables it until the reply; the request asks for the
                // opposite of detail.isCollection, which stays unchanged until CollectCallback
                // sets it.
                if (adapter is GameNodeAdapter) {
                    val gameDetail = adapter.data[position]
                    if (gameDetail is GameCenterDetail && view.id == ViewIds.game_collect) {
                        val detail = adapter.data[position] as GameCenterDetail
                        val collectView = view.findViewById<CheckBox>(ViewIds.game_collect)
                        collectView.isChecked = !collectView.isChecked
                        collectView.isEnabled = false
                        val isCollection = !detail.isCollection
                        val gameId = detail.gameId
                        val type = detail.type
                        val jsonCallback = CollectCallback(
                            detail, recyclerView, collectView, view, gameList, adapter, position, owner, holder, thirdMode
                        )
                        jsonCallback.urlTag = "addGameCollection"
                        val params = HttpRequestHelper.buildParams().apply {
                            put("gameId", gameId)
                            put("isCollection", isCollection)
                            put("type", type)
                        }
                        HttpRequestHelper.postJson(
                            "",
                            HttpRequestHelper.buildUrl(HttpRequestHelper.UrlType.GET_WAY, "/center-client/center/game/addGameCollection"),
                            params,
                            jsonCallback
                        )
                    }
                }
            }

            inner class CollectCallback(
                private val detail: GameCenterDetail,
                private val recyclerView: RecyclerView,
                private val box: CheckBox,
                private val itemView: View,
                private val gameList: GameDetailList,
                private val adapter: BaseQuickAdapter<*, *>,
                private val position: Int,
                private val owner: GameCenterAdapter,
                private val holder: GameListHolder,
                private val thirdMode: Boolean,
            ) : JsonCallback<Boolean>() {

                override fun onSuccess(code: Int, msg: String?, data: Boolean?) {
                    // Starts from the stored state, so a nonzero code puts the box back to what it
                    // showed before the tap; code 0 takes the toggled state and picks the toast
                    // from the old state, e.g. a game that was collected shows favorite_cancel.
                    var isChecked = detail.isCollection
                    var msg = ""
                    val ok = data as Boolean?
                    if (code == 0) {
                        isChecked = !detail.isCollection
                        msg = if (detail.isCollection) {
                            recyclerView.context.getString(R.string.favorite_cancel)
                        } else {
                            recyclerView.context.getString(R.string.favorite)
                        }
                    }
                    box.isChecked = isChecked
                    // Re-enabled on every reply that reaches onSuccess, undoing the disable from
                    // onItemChildClick.
                    box.isEnabled = true

                    detail.isCollection = isChecked

                    ToastUtils.show(msg)

                    // Removal runs only after a successful change in the SANDBOX category that
                    // leaves the clicked view a CheckBox that is now unchecked.
                    if (code == 0 && itemView is CheckBox && !itemView.isChecked) {
                        if (gameList.name == "SANDBOX") {
                            adapter as GameNodeAdapter
                            if (owner.let { adapter.expanded }) {
                                // In expanded mode nothing is removed when the tapped position
                                // equals collapseLimit and the nested list has fewer than
                                // collapseLimit + 2 rows; e.g. limit 6, position 6 and 7 rows
                                // return early.
                                if (position == owner.collapseLimit && adapter.itemCount < owner.collapseLimit + 2) {
                                    return
                                }
                                // expandedNodes is indexed by adapter position, which lines up
                                // because buildNodes puts the games first and the GameCategoryNode
                                // last.
                                holder.expandedNodes.removeAt(position)
                                val nodes = holder.buildNodes(holder.expandedNodes, thirdMode, adapter.expanded)
                                adapter.setList(nodes)
                            } else {
                                // This branch also removes from the adapter before setList
                                // replaces its data, then collapses again when itemCount, which
                                // counts any trailing GameCategoryNode, exceeds the limit.
                                adapter.remove(adapter.data[position])
                                holder.expandedNodes.removeAt(position)
                                val nodes = holder.buildNodes(holder.expandedNodes, thirdMode, adapter.expanded)
                                adapter.setList(nodes)
                                if (!adapter.expanded) {
                                    val limit = NumberParser.parseIntSafe(owner.collapseLimit, gameList.number)
                                    if (adapter.itemCount > limit) {
                                        adapter.collapse(limit)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
