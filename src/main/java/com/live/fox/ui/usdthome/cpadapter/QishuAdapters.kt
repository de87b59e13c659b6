package com.live.fox.ui.usdthome.cpadapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R

/**
 * The numbers of one draw in a row of balls. [size] 1 is the small ball of a history row, 2 the
 * large one of the bet screen's header. [icons] gives a number's picture; without one the number
 * itself is shown.
 */
open class QishuBallAdapter(private val size: Int, private val icons: IntArray? = null) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_qishu_ball) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val ball = holder.getView<TextView>(R.id.tv_qishu_ball)
        val side = ((if (size == 2) 28 else 22) * context.resources.displayMetrics.density).toInt()
        ball.layoutParams.width = side
        ball.layoutParams.height = side
        val number = item.toIntOrNull() ?: 0
        if (icons != null && number in 1..icons.size) {
            ball.text = ""
            ball.setBackgroundResource(icons[number - 1])
        } else {
            ball.text = ballText(number, item)
            ball.setBackgroundResource(ballBackground(number))
        }
        ball.visibility = View.VISIBLE
    }

    open fun ballText(number: Int, item: String) = item

    open fun ballBackground(number: Int) = R.drawable.shape_xx_seleced
}

/** Numbered balls of the SSC and PK10 draws. */
class QishuTxsscAdapter : QishuBallAdapter(2)

/** The dice of the quick-three draws. */
class QishujJsksAdapter(size: Int) : QishuBallAdapter(
    size, intArrayOf(R.drawable.dot01, R.drawable.dot02, R.drawable.dot03, R.drawable.dot04, R.drawable.dot05, R.drawable.dot06)
)

/** The fish-shrimp-crab symbols. */
class QishuYxxAdapter(size: Int) : QishuBallAdapter(
    size, intArrayOf(R.drawable.fllu, R.drawable.flxie, R.drawable.frji, R.drawable.frfish, R.drawable.flpangxie, R.drawable.flxia)
)

/** The four coins of the dice (SeDie) draw: 1 is white, 0 red. */
class QishuSedieAdapter(size: Int) : QishuBallAdapter(size) {
    override fun ballText(number: Int, item: String) = ""
    override fun ballBackground(number: Int) = if (number == 1) R.drawable.sibai else R.drawable.sihong
}

/**
 * The Mark Six numbers; -1 stands for the "+" before the special number. A draw's last entry, after
 * the special number, is that ball's colour (3 blue, 2 green, else red): it colours the ball and is not shown.
 */
class QishuSixAdapter : QishuBallAdapter(1) {
    override fun ballText(number: Int, item: String) = if (number == -1) "+" else item
    override fun ballBackground(number: Int) = if (number == -1) 0 else R.drawable.shape_xx_seleced

    override fun convert(holder: BaseViewHolder, item: String) {
        super.convert(holder, item)
        if (data.size < 9 || holder.layoutPosition < data.size - 2) return
        val ball = holder.getView<TextView>(R.id.tv_qishu_ball)
        if (holder.layoutPosition == data.size - 1) ball.visibility = View.GONE
        else ball.setBackgroundResource(when (data.last()) {
            "3" -> R.drawable.prizer_num_bg_blue
            "2" -> R.drawable.prizer_num_bg_green
            else -> R.drawable.prizer_num_bg_red
        })
    }
}
