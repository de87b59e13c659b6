/*
 * Shows a row of game platform menus, each as an icon, a name and a check box whose state comes
 * from the menu's isCheck. The adapter never changes isCheck itself: taps only report the menu and
 * its position through onMenuClick, so the caller must update menus and notify the adapter for the
 * highlight to move.
 */
package live.kotlin.code.ui.homegame

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import compat.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.live.fox.R
import com.live.fox.R.id as ViewIds
import image.ImageTransformation
import live.kotlin.code.entity.GameMenu

class GameMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onMenuClick: ((GameMenu, Int) -> Unit)? = null
    /**
     * The platforms shown; the fragment fills it.
     */
    val menus = ArrayList<GameMenu>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return GameMenuHolder(inflater.inflate(R.layout.item_game_menu, parent, false))
    }

    override fun getItemCount(): Int {
        return menus.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GameMenuHolder).let { h ->
            val gmi = menus[position]
            h.checkBox.isChecked = gmi.isCheck
            val name = gmi.name
            h.titleView.text = name

            // A checked menu shows its logo and white text, an unchecked one its icon and gray
            // text; both are set on every bind so recycled holders don't keep the previous look.
            val iconUrl = if (gmi.isCheck) gmi.logo else gmi.icon
            val textColor = if (gmi.isCheck) R.color.white else R.color.gray_text_light
            h.titleView.setTextColor(ColorUtils.getColor(h.titleView.context, textColor))

            // img_default is shown while loading and when the load fails.
            Glide.with(h.iconView.context).load(iconUrl)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .transform(ImageTransformation())
                .into(h.iconView)
        }
    }

    inner class GameMenuHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(ViewIds.game_menu_icon)
        val titleView: TextView = view.findViewById(ViewIds.game_menu_text)
        val checkBox: CheckBox = view.findViewById(ViewIds.game_menu_background)

        /**
         * The listener is set once per holder and reads bindingAdapterPosition at click time,
         * skipping NO_POSITION taps that arrive while the item is being removed or not yet laid
         * out.
         */
        init {
            itemView.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onMenuClick?.invoke(menus[pos], pos)
            }
        }
    }
}
