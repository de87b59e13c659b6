package live.kotlin.code.entity

/** The current Thai lottery issue; showType 0 counts down to closing, 1 to betting. */
class GetExpect(
    val expect: Long? = null,
    val showType: Int? = null,
    val startDownTime: Long = 0,
    val endDownTime: Long = 0,
)
