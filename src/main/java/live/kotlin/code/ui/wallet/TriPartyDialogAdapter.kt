/*
 * Shows a list of third-party wallet entries to pick from, each row with a logo, a name and a
 * check box. onCreateViewHolder inflates a row, and onBindViewHolder copies a party's name,
 * isCheck flag and logo into it. A tap on a row reports that row's position through onItemClick.
 * Nothing in this adapter changes isCheck, so whoever handles the tap must update the parties and
 * notify the adapter before the check marks move.
 */
package live.kotlin.code.ui.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.live.fox.R
import image.ImageTransformation
import live.kotlin.code.entity.WalletTriParty

class TriPartyDialogAdapter(
    val parties: List<WalletTriParty>
) : RecyclerView.Adapter<TriPartyDialogAdapter.TriPartyDialogViewHolder>() {

    /**
     * Receives the adapter position of a tapped row. While it is null, taps do nothing.
     */
    var onItemClick: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = parties.size

    override fun onBindViewHolder(holder: TriPartyDialogViewHolder, position: Int) {
        val item = parties[position]
        holder.name.text = item.name
        holder.checkBox.isChecked = item.isCheck
        // The checked row's name uses colorText and every other row uses text_sub, so the colour
        // follows isCheck on every rebind.
        holder.name.setTextColor(
            ContextCompat.getColor(
                holder.name.context, if (item.isCheck) R.color.colorText else
                    R.color.text_sub
            )
        )

        Glide.with(holder.logo.context)
            .load(item.logo)
            .placeholder(R.drawable.img_default)
            .error(R.drawable.img_default)
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .transform(ImageTransformation())
            .into(holder.logo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TriPartyDialogViewHolder {
        val rootView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_wallet_dialog, parent, false)
        return TriPartyDialogViewHolder(rootView)
    }


    inner class TriPartyDialogViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        val logo = view.findViewById<ImageView>(R.id.dialog_wallet_tri_party_logo)
        val name = view.findViewById<TextView>(R.id.dialog_wallet_tri_party_txt)
        val checkBox = view.findViewById<CheckBox>(R.id.dialog_wallet_tri_party_status)

        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) once the holder is no
                // longer bound, so the callback can receive -1.
                onItemClick?.invoke(bindingAdapterPosition)
            }
        }
    }
}
