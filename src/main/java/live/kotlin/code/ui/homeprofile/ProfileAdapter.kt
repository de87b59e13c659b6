/*
 * Builds the profile tab from a list of row models. Each kind uses its own layout id as the view
 * type, and binding fills that layout and wires taps to a tab code. Callers fill items and set
 * menuClickListener. ManagerAsset and SocialContact rows each host a nested list: a grid of tags
 * and a horizontal row of social tags.
 */
package live.kotlin.code.ui.homeprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.live.fox.R
import com.live.fox.data.entity.xusdt.TabBean.SystemConfigTagListBean
import live.kotlin.code.entity.ProfileModel

/**
 * The rows of the profile tab, one view type per [ProfileModel] kind. A tap on a row or tag hands
 * the tab code it stands for to [menuClickListener].
 */
class ProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter reads this list on every count and bind, so callers that change it must notify
     * the adapter themselves.
     */
    val items = ArrayList<ProfileModel>()
    var menuClickListener: ((String) -> Unit)? = null

    /**
     * The listener is read when the tap happens, so one set after binding is still used; a null
     * listener makes taps do nothing.
     */
    private fun click(code: String) = View.OnClickListener { menuClickListener?.invoke(code) }

    override fun getItemCount() = items.size

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly;
     * ManagerAsset and SocialContact share one list layout.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ProfileModel.UserInfo -> R.layout.item_profile_user
        is ProfileModel.UserAsset -> R.layout.item_profile_asset
        is ProfileModel.ManagerAsset, is ProfileModel.SocialContact -> R.layout.item_profile_list
        is ProfileModel.Promoting -> R.layout.item_profile_banner
        is ProfileModel.DisplayFunction -> R.layout.item_profile_function
    }

    /**
     * A bare holder is enough because binding looks up views by id each time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is ProfileModel.UserInfo -> {
                Glide.with(view).load(item.avatar).placeholder(R.drawable.img_default).into(view.findViewById(R.id.profile_avatar))
                view.findViewById<TextView>(R.id.profile_name).text = item.name
                view.findViewById<TextView>(R.id.profile_id).text = "ID: ${item.id}"
                // While showBadge is false, the badge is removed from the layout, not just hidden.
                view.findViewById<View>(R.id.profile_badge).visibility = if (item.showBadge) View.VISIBLE else View.GONE
                view.setOnClickListener(click("profile"))
                view.findViewById<View>(R.id.profile_message).setOnClickListener(click("message"))
            }
            is ProfileModel.UserAsset -> {
                view.findViewById<TextView>(R.id.profile_balance).text = item.balance
                view.findViewById<TextView>(R.id.profile_balance_link).apply {
                    text = item.balanceLinkName
                    visibility = if (item.showBalanceLink) View.VISIBLE else View.GONE
                    setOnClickListener(click("balance"))
                }
                view.findViewById<TextView>(R.id.profile_recovery).apply {
                    text = item.recoveryName
                    visibility = if (item.showRecovery) View.VISIBLE else View.GONE
                    setOnClickListener(click("recovery"))
                }
            }
            is ProfileModel.ManagerAsset -> (view as RecyclerView).apply {
                // The list layout's root must be a RecyclerView. There is one column per tag, so
                // all tags sit in one row, and maxOf keeps an empty tag list at the one column
                // that GridLayoutManager needs.
                layoutManager = GridLayoutManager(view.context, maxOf(1, item.tags.size))
                adapter = TagAdapter(item.tags)
            }
            is ProfileModel.SocialContact -> (view as RecyclerView).apply {
                // The social adapter gets the listener as it is at bind time, so a later change
                // reaches it only on a rebind; null tags give an empty row.
                layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
                adapter = ProfileSocialAdapter(item.tags ?: emptyList()).also { it.itemClickListener = menuClickListener }
            }
            is ProfileModel.Promoting -> {
                // The banner row's root view is itself the ImageView, so its layout must be one.
                Glide.with(view).load(item.bannerUrl).into(view as ImageView)
                view.setOnClickListener(click("share"))
            }
            is ProfileModel.DisplayFunction -> bindTag(view, item.tag)
        }
    }

    private fun bindTag(view: View, tag: SystemConfigTagListBean) {
        view.findViewById<TextView>(R.id.profile_function_name).text = tag.tagNameShow
        Glide.with(view).load(tag.iconUrl).into(view.findViewById(R.id.profile_function_icon))
        // A tapped function tag passes its own code, whether it comes from a DisplayFunction row
        // or from a ManagerAsset tag.
        view.setOnClickListener(click(tag.code))
    }

    /** The tags of a ManagerAsset row, side by side. */
    private inner class TagAdapter(val tags: List<SystemConfigTagListBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = tags.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_tag, parent, false)) {}

        /**
         * As an inner class, it binds tags through the outer bindTag, so taps report to the outer
         * listener.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindTag(holder.itemView, tags[position])
    }
}
