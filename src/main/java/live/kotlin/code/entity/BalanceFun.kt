package live.kotlin.code.entity

/** A shortcut of the game centre's function grid, made from a tab tag. */
class BalanceFun(val title: String?, val jumpType: String = "", iconUrl: String? = null) {
    val icon = iconUrl
}
