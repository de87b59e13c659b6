/*
 * One click listener whose action is chosen by type: each of types 0 through 12 casts self to the
 * class it expects and then finishes, dismisses, hides or otherwise acts on it. The casts are
 * unchecked, so a type paired with the wrong self throws ClassCastException only when the view is
 * clicked. Any other type only checks self's class and does nothing more.
 */
package app.dispatch

import com.live.fox.ui.mine.activity.moneyout.BindCardActivity
import com.live.fox.ui.mine.activity.noble.NobleActivity
import com.live.fox.ui.rank.rank2.Rank2Activity
import app.dialog.CommonDialogFragment
import app.live.report.ReportFragment
import app.dialog2.ConfirmDialog
import app.dialog2.DatePickDialog
import live.kotlin.code.ui.homegame.GameCentreFragment
import live.kotlin.code.ui.main.CommonMainNew
import live.kotlin.code.ui.wallet.TransferConfirmDialog
import live.kotlin.code.ui.wallet.WalletActivity
import live.kotlin.code.ui.wallet.WithdrawDialog
import live.kotlin.code.ui.wallet.WithdrawalRecord
import live.kotlin.code.widget.recycerview.ExpandableAdapter

/**
 * 统一 OnClickListener 分发器：按 type 对 self 执行对应的点击逻辑。
 */
class ClickDispatcher(
    val self: Any?,
    val type: Int,
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        // self is nullable, but every branch casts to a non-null type, so a null self throws on
        // click.
        when (type) {
            0 -> {
                // Type 0 starts the main screen with the activity before finish closes it.
                val view = self as BindCardActivity
                CommonMainNew.start(view)
                view.finish()
            }
            1 -> {
                val view = self as CommonDialogFragment
                view.dismiss()
            }
            2 -> {
                val view = self as NobleActivity
                view.finish()
            }
            3 -> {
                val view = self as Rank2Activity
                view.finish()
            }
            4 -> {
                val view = self as ReportFragment
                view.switchDetailsLayout()
            }
            5 -> {
                (self as androidx.constraintlayout.widget.ConstraintLayout).visibility = android.view.View.GONE
            }
            6 -> {
                (self as ConfirmDialog).dismiss()
            }
            7 -> {
                val pick = self as DatePickDialog
                // The range listener runs only when a pick entity is set; the dialog is dismissed
                // either way.
                pick.pickEntity?.let { entity ->
                    pick.dateRangeListener?.invoke(entity.startData, entity.endData)
                }
                pick.dismiss()
            }
            8 -> {
                val view = self as GameCentreFragment
                // Type 8 closes the host activity, not just the fragment; requireActivity throws
                // if the fragment is detached.
                view.requireActivity().finish()
            }
            9 -> {
                val view = self as TransferConfirmDialog
                view.dismiss()
            }
            10 -> {
                val view = self as WalletActivity
                view.finish()
            }
            11 -> {
                val view = self as WithdrawDialog
                view.dismiss()
            }
            12 -> {
                val view = self as WithdrawalRecord
                view.finish()
            }
            else -> {
                // 仅做类型校验，点击时不执行其他操作
                self as ExpandableAdapter.ExpandableHolder
            }
        }
    }
}
