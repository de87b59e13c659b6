package androidx.fragment.app

import android.content.Intent
import app.dialog.GameCoinChangeDialog
import com.live.fox.ui.usdthome.agent.AgentFragment2
import com.live.fox.ui.usdthome.agent.PhoneActivity
import com.live.fox.ui.usdthome.cp.BindPhoneDialog
import com.live.fox.ui.usdthome.cp.CustomChipDialog
import com.live.fox.ui.usdthome.cp.LotteryBetActivity

/**
 * A dialog's confirm action; [kind] says which, [target] and [extra] are what it acts on. Kind 20 only carries
 * the wallet screen and wallet for a coin transfer, which the dialog reads itself.
 */
class c_2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : GameCoinChangeDialog.TransferCallback, BindPhoneDialog.CpRoundCallback {

    /**
     * Kind 17: an agent applicant without a phone agrees to bind one first. Kind 18: the bet
     * screen takes the custom chip amount typed into the dialog.
     */
    override fun OnListener() {
        if (kind == 18) {
            (target as LotteryBetActivity).unusedText = (extra as CustomChipDialog).input.text.toString().trim()
            extra.dismiss()
            return
        }
        val fragment = target as AgentFragment2
        (extra as BindPhoneDialog).dismiss()
        val intent = Intent(fragment.requireActivity(), PhoneActivity::class.java)
        // Binding mode (no "type" 2): the applicant has no phone the application could send yet.
        intent.putExtra("isdaili", true)
        fragment.startActivity(intent)
        fragment.requireActivity().finish()
    }
}
