package live.kotlin.code.entity

import java.io.Serializable

/** A game category of the live room's game panel; [number] is its column count. */
class LiveRoomGameData(
    val name: String? = null,
    val number: String? = null,
    val categoryId: String = "",
    val list: List<LiveRoomGameDetail> = emptyList(),
) : Serializable
