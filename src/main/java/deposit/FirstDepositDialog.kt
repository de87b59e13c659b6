package deposit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.live.fox.R
import com.live.fox.common.DismissibleDialogFragment
import com.live.fox.ui.mine.activity.RechargeNewActivity

/** Offers the first deposit to a user who has never recharged; its button opens the recharge screen. */
class FirstDepositDialog : DismissibleDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_first_deposit, container, false)
        view.findViewById<View>(R.id.first_deposit_go)!!.setOnClickListener {
            dismiss()
            RechargeNewActivity.start(requireActivity())
        }
        view.findViewById<View>(R.id.first_deposit_close)!!.setOnClickListener { dismiss() }
        return view
    }
}
