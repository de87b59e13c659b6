package com.google.android.material.snackbar

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import app.dialog.CommonDialogFragment
import app.home.HomeLiveFragment
import com.live.fox.R
import com.live.fox.ui.mine.activity.noble.MyNoble2Activity
import com.live.fox.ui.mine.activity.noble.NobleActivity
import com.live.fox.ui.usdthome.agent.BitmapSaver
import com.live.fox.ui.usdthome.agent.TuiGuangToolActivity

/** A click whose job [kind] selects; [target] and [extra] are what it acts on. */
class a_2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // A history row's header opens or closes its lower rows; the arrow turns with it.
            4 -> {
                val lower = target as View
                val expanded = lower.visibility == View.VISIBLE
                lower.visibility = if (expanded) View.GONE else View.VISIBLE
                (extra as ImageView).rotation = if (expanded) 0f else 180f
            }
            // The scrolling notice shows its whole text.
            5 -> {
                val fragment = extra as HomeLiveFragment
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(fragment.binding.marqueeViewContent.text)
                    .setPositiveButton(R.string.confirm, null)
                    .show()
            }
            7 -> {
                val activity = target as MyNoble2Activity
                (extra as CommonDialogFragment).dismiss()
                activity.startActivity(Intent(activity, NobleActivity::class.java))
            }
            // The promotion poster is drawn into a bitmap and saved to the gallery.
            else -> {
                val poster = extra as View
                val bitmap = Bitmap.createBitmap(poster.width, poster.height, Bitmap.Config.ARGB_8888)
                poster.draw(Canvas(bitmap))
                BitmapSaver.saveBitmapInBackground(target as TuiGuangToolActivity, bitmap)
            }
        }
    }
}
