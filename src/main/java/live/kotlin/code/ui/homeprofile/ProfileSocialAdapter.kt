/*
 * Shows one cell per tag, each with the current user's follow or fans count in large colored text
 * above the tag's display name. A tap on a cell forwards the tag's code to itemClickListener.
 */
package live.kotlin.code.ui.homeprofile

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.live.fox.R
import com.live.fox.manager.UserManager
import com.live.fox.data.entity.User
import com.live.fox.data.entity.xusdt.TabBean
import compat.ColorUtils

/**
 * [ProfileFragment] 个人页面的 "关注" "粉丝" 的 adapter
 */
class ProfileSocialAdapter(
    val tags: List<TabBean.SystemConfigTagListBean>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ((tabCode: String) -> Unit)? = null

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SocialViewHolder
        val bean = tags[position]
        UserManager.getInstance()
        // The user is fetched on every bind, so each cell shows the counts UserManager holds at
        // bind time.
        val user: User = UserManager.getInstance().getUser()
        // Any code other than 'follow' shows the fans count, so a 'fans' tag and any unexpected
        // code both display user.fans.
        val hint = when (bean.code) {
            "follow" -> {
                user.follows.toString()
            }
            else -> {
                user.fans.toString()
            }
        }

        val ts: TextView = holder.rootView.findViewById(R.id.profile_social)
        val stringBuilder = SpannableStringBuilder().append(hint).append("\n").append(bean.tagNameShow)
        // Both spans cover only the count: for hint '12' they span 0 to 2, doubling its size and
        // coloring it while the newline and the name keep default styling.
        stringBuilder.setSpan(RelativeSizeSpan(2f), 0, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(holder.rootView.context, R.color.colorText)), 0, hint.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        ts.text = stringBuilder
        // The listener is read at click time, not bind time, so setting itemClickListener after
        // binding still takes effect; while it is null a click does nothing.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(bean.code)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_user_social, parent, false)
        return SocialViewHolder(rootView)
    }

    inner class SocialViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
