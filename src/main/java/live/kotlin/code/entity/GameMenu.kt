package live.kotlin.code.entity

/** A game platform of the game centre's menu; a checked menu shows [logo], the others [icon]. */
class GameMenu(
    val id: Int = 0,
    val name: String? = null,
    val logo: String? = null,
    val icon: String? = null,
    val remark: String? = null,
    val thirdConfig: String = "",
    var check: Boolean = false,
) {
    val isCheck get() = check
}
