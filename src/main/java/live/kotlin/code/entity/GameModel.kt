/*
 * Models the game centre's rows as a sealed BaseNode type with no children: either a category that
 * carries its games, or one game. Only the single game is Parcelable; it writes its eight fields
 * in order and reads them back in the same order.
 */
package live.kotlin.code.entity

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.node.BaseNode

/** A row of the game centre: a whole category or a single game. */
sealed class GameModel : BaseNode() {
    /**
     * Both kinds report no child nodes, so each row is a leaf.
     */
    override val childNode: MutableList<BaseNode>? get() = null

    class GameDetailList(
        val name: String? = null,
        val list: ArrayList<GameCenterDetail> = ArrayList(),
        val number: String? = null,
        val categoryId: String? = null,
        val needCollection: String? = null,
    ) : GameModel()

    class GameCenterDetail(
        var name: String = "",
        var detail: String? = null,
        val gameId: String = "",
        val type: Int = 0,
        var isCollection: Boolean = false,
        var categoryId: String = "",
        var needCollection: String? = null,
        val icon: String? = null,
    ) : GameModel(), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(detail)
            dest.writeString(gameId)
            dest.writeInt(type)
            // The flag is written as an int, 1 for true, and is read back as true only for 1.
            dest.writeInt(if (isCollection) 1 else 0)
            dest.writeString(categoryId)
            dest.writeString(needCollection)
            dest.writeString(icon)
        }

        companion object {
            @JvmField
            val CREATOR = parcelCreator {
                // Null name, gameId and categoryId are read back as empty strings, while detail,
                // needCollection and icon stay nullable.
                GameCenterDetail(
                    it.readString().orEmpty(), it.readString(), it.readString().orEmpty(), it.readInt(),
                    it.readInt() == 1, it.readString().orEmpty(), it.readString(), it.readString()
                )
            }
        }
    }
}
