package live.kotlin.code.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A Thai lottery play method with its odds; special ones take their numbers from the hot list. */
class ThaiLotteryOdds(
    val method: String = "",
    val name: String = "",
    val odds: Double = 0.0,
    @field:SerializedName("special") val isSpecial: Boolean = false,
) : Serializable {
    /** How many digits a number of this method has. */
    val digits get() = if (method == "HS-EXYZ") 2 else if (method == "HS-YXDW") 1 else 3
}
