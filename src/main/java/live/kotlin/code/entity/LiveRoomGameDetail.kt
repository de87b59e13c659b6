package live.kotlin.code.entity

import java.io.Serializable

/** A game of the live room's game panel; [resId] is the local icon of a lottery game. */
class LiveRoomGameDetail(
    val resId: Int = 0,
    val id: Int = 0,
    val parentId: Int = 0,
    val sort: Int = 0,
    val icon: String? = null,
    val gameId: String = "",
    val type: Int = 0,
    val name: String = "",
    val detail: String? = null,
) : Serializable
