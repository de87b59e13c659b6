/*
 * Shows a bottom sheet with the latest results for several lottery types and opens a history
 * dialog when a type's row is tapped. onViewCreated binds every row and ball view and registers
 * this dialog as the listener for seven rows and the record button. It then starts one request to
 * the latest-result endpoint, with a LotteryResultCallback that holds this dialog. onClick reads
 * results and lotteryParams as they are set on the instance and does nothing until results is
 * non-empty. After that it maps each row id to a fixed list index and passes that entry's
 * lotteryName and nickName to the matching history dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import api.ApiConfig
import config.AppConfig
import app.dialog2.LotteryResultDialog as LiveRoomLotteryResultDialog
import com.live.fox.R
import com.live.fox.data.entity.BaseInfo
import com.live.fox.data.entity.LsResult
import live.kotlin.code.entity.LotteryResultParams
import net.jalvovia.HttpRequestHelper

/**
 * Acts as its own OnClickListener, so every tappable row goes through the single onClick and is
 * told apart by view id.
 */
open class LotteryResultDialog : DialogFragment(), View.OnClickListener {
    /**
     * KS row views, bound in onViewCreated: a name, an issue number and three ball TextViews.
     */
    lateinit var ksName: TextView

    lateinit var ksIssue: TextView

    lateinit var ksBall1: TextView
    lateinit var ksBall2: TextView
    lateinit var ksBall3: TextView
    /**
     * SSC row views: a name, an issue number and five number TextViews.
     */
    lateinit var sscName: TextView
    lateinit var sscIssue: TextView
    lateinit var sscNum1: TextView
    lateinit var sscNum2: TextView
    lateinit var sscNum3: TextView
    lateinit var sscNum4: TextView
    lateinit var sscNum5: TextView
    /**
     * PK10 row views: a name, an issue number and ten number TextViews.
     */
    lateinit var pk10Name: TextView
    lateinit var pk10Issue: TextView
    lateinit var pk10Num1: TextView
    lateinit var pk10Num2: TextView
    lateinit var pk10Num3: TextView
    lateinit var pk10Num4: TextView
    lateinit var pk10Num5: TextView
    lateinit var pk10Num6: TextView
    lateinit var pk10Num7: TextView
    lateinit var pk10Num8: TextView
    lateinit var pk10Num9: TextView
    lateinit var pk10Num10: TextView
    /**
     * LHC row views: a name, an issue number and seven number TextViews.
     */
    lateinit var lhcName: TextView
    lateinit var lhcIssue: TextView
    lateinit var lhcNum1: TextView
    lateinit var lhcNum2: TextView
    lateinit var lhcNum3: TextView
    lateinit var lhcNum4: TextView
    lateinit var lhcNum5: TextView
    lateinit var lhcNum6: TextView
    lateinit var lhcNum7: TextView
    /**
     * HN row views: a name, an issue number and four number TextViews.
     */
    lateinit var hnName: TextView
    lateinit var hnIssue: TextView
    lateinit var hnNum1: TextView
    lateinit var hnNum2: TextView
    lateinit var hnNum3: TextView
    lateinit var hnNum4: TextView


    /**
     * YXX row views: a name, an issue number and three balls held as ImageViews rather than
     * TextViews.
     */
    lateinit var yxxName: TextView
    lateinit var yxxIssue: TextView
    lateinit var yxxBall1: ImageView
    lateinit var yxxBall2: ImageView
    lateinit var yxxBall3: ImageView
    /**
     * The sd row container is kept as a field because it is also registered as a click target; its
     * four numbers are bound as plain Views.
     */
    lateinit var sdRow: View
    lateinit var sdName: TextView
    lateinit var sdIssue: TextView
    lateinit var sdNum1: View
    lateinit var sdNum2: View
    lateinit var sdNum3: View
    lateinit var sdNum4: View
    lateinit var contentLayout: View
    /**
     * The only clickable that ignores the row index; it opens the live-room results dialog
     * whenever results is non-empty.
     */
    lateinit var recordButton: LinearLayout

    /**
     * Read by position, not by name: 0 reFast5d, 1 reKS, 2 rePK10, 3 reLHC, 4 reHN, 5 reYXX, 6
     * rlSeDie. A list with fewer than seven entries makes a tap on a higher-index row throw
     * IndexOutOfBoundsException.
     */
    var results: List<LsResult>? = null
    /**
     * lateinit, so a record-button tap before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lotteryParams: LotteryResultParams

    override fun onClick(v: View) {
        this.results?.let {
            // An empty list returns before any branch, and a null list skips the whole block, so
            // even the record button does nothing until results hold entries.
            if (it.size == 0) {
                return
            } else {
                // This check comes before the when and its id matches none of the when branches,
                // so each tap opens at most one dialog.
                if (v.id == R.id.thai_lottery_room_record) {
                    val lotteryParams = lotteryParams
                    (LiveRoomLotteryResultDialog())
                        .apply {
                            // The params are stored under "LiveRoomLotteryResult"; bundleOf throws
                            // IllegalArgumentException if the value is of a type a Bundle cannot
                            // hold.
                            this.arguments = bundleOf("LiveRoomLotteryResult" to lotteryParams)
                        }
                        .show(
                            requireActivity().supportFragmentManager,
                            "LiveRoomLotteryResultTAG"
                        )
                }
                when (v.id) {
                    R.id.rlSeDie -> {
                        // Index 6 feeds the sd row; the two values go into the bundle under the
                        // keys lotteryName and nickName.
                        val mLotteryName = it[6].lotteryName
                        val mNickName = it[6].nickName
                        val mHistoryListDialogFragment = HistoryPageFragment()
                        val bundle = Bundle()
                        bundle.putString("lotteryName", mLotteryName)
                        bundle.putString("nickName", mNickName)
                        mHistoryListDialogFragment.arguments = bundle
                        if (!mHistoryListDialogFragment.isAdded) {
                            mHistoryListDialogFragment.show(
                                requireActivity()
                                    .supportFragmentManager,
                                HistoryPageFragment::class.java.simpleName
                            )
                        }
                    }
                    R.id.reKS -> {
                        // newInstance builds the fragment from entry 1's lotteryName and nickName
                        // instead of from a hand-built bundle.
                        val thirdFragment =
                            LotteryHistoryDialogFragment2.newInstance(
                                it[1].lotteryName,
                                it[1].nickName
                            )
                        if (!thirdFragment.isAdded) {
                            thirdFragment.show(
                                requireActivity()
                                    .supportFragmentManager,
                                LotteryHistoryDialogFragment2::class.java.simpleName
                            )
                        }
                    }
                    R.id.reFast5d -> {
                        // The reFast5d row reads entry 0, the first in the list, even though it is
                        // registered after reKS.
                        val thirdFragment =
                            SscHistoryDialog.newInstance(
                                it[0].lotteryName,
                                it[0].nickName
                            )
                        if (!thirdFragment.isAdded) {
                            thirdFragment.show(
                                requireActivity()
                                    .supportFragmentManager,
                                SscHistoryDialog::class.java.simpleName
                            )
                        }
                    }
                    R.id.reYXX -> {
                        // Same bundle keys as the sd row, filled from entry 5.
                        val mLotteryHistoryDialog = LotteryHistoryDialog()
                        val bundle = Bundle()
                        bundle.putString("lotteryName", it[5].lotteryName)
                        bundle.putString("nickName", it[5].nickName)
                        mLotteryHistoryDialog.arguments = bundle
                        if (!mLotteryHistoryDialog.isAdded) {
                            mLotteryHistoryDialog.show(
                                requireActivity()
                                    .supportFragmentManager,
                                LotteryHistoryDialog::class.java.simpleName
                            )
                        }
                    }
                    R.id.rePK10 -> {
                        // Entry 2 goes through newInstance, like the KS and SSC rows.
                        val pk10 =
                            LotteryHistoryDialogFragment.newInstance(
                                it[2].lotteryName,
                                it[2].nickName
                            )
                        if (!pk10.isAdded) {
                            pk10.show(
                                requireActivity()
                                    .supportFragmentManager,
                                LotteryHistoryDialogFragment::class.java.simpleName
                            )
                        }
                    }
                    R.id.reLHC -> {
                        // Entry 3 feeds LhcHistoryDialog through its newInstance factory.
                        val mLhcHistoryDialog =
                            LhcHistoryDialog.newInstance(it[3].lotteryName, it[3].nickName)
                        if (!mLhcHistoryDialog.isAdded) {
                            mLhcHistoryDialog.show(
                                requireActivity()
                                    .supportFragmentManager,
                                LhcHistoryDialog::class.java.simpleName
                            )
                        }
                    }
                    R.id.reHN -> {
                        // Entry 4 is passed in a hand-built bundle with the same keys as the YXX
                        // and sd rows.
                        val mLotteryHistoryDialog = LotteryHistoryDialog2()
                        val bundle = Bundle()
                        bundle.putString("lotteryName", it[4].lotteryName)
                        bundle.putString("nickName", it[4].nickName)
                        mLotteryHistoryDialog.arguments = bundle
                        if (!mLotteryHistoryDialog.isAdded) {
                            mLotteryHistoryDialog.show(
                                requireActivity()
                                    .supportFragmentManager,
                                LotteryHistoryDialog2::class.java.simpleName
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a full-width bottom sheet: width MATCH_PARENT, height WRAP_CONTENT, BOTTOM gravity, a
     * light 0.05 dim and a transparent background. A touch outside cancels it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogDefault)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // DialogFragment later sets the view returned by onCreateView as the dialog's content,
        // replacing this one, so the views bound in onViewCreated come from that second inflation.
        dialog.setContentView(R.layout.fragment_ls)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (null != window) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setGravity(Gravity.BOTTOM)
            window.setDimAmount(0.05f)

            window.setBackgroundDrawableResource(R.color.transparent)
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation)
            // Assigning the attributes back is what makes the window apply the width and height
            // changed above.
            window.attributes = layoutParams
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
        Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the DialogFragment attaches the returned view
        // to the dialog itself.
        val view = inflater.inflate(
            R.layout.fragment_ls,
            container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every lateinit view field is bound here, so none of them can be used until this method
        // has run.
        recordButton = view.findViewById(R.id.thai_lottery_room_record)
        contentLayout = view.findViewById(R.id.layContent)
        ksName = view.findViewById(R.id.tv_nameks)
        ksIssue = view.findViewById(R.id.tv_qihaoks)
        ksBall1 = view.findViewById(R.id.dot01)
        ksBall2 = view.findViewById(R.id.dot02)
        ksBall3 = view.findViewById(R.id.dot03)
        sscName = view.findViewById(R.id.tv_namessc)
        sscIssue = view.findViewById(R.id.tv_qihaossc)
        sscNum1 = view.findViewById(R.id.numa)
        sscNum2 = view.findViewById(R.id.numb)
        sscNum3 = view.findViewById(R.id.numc)
        sscNum4 = view.findViewById(R.id.numd)
        sscNum5 = view.findViewById(R.id.nume)
        pk10Name = view.findViewById(R.id.tv_namepk10)
        pk10Issue = view.findViewById(R.id.tv_qihaopk10)
        pk10Num1 = view.findViewById(R.id.numpa)
        pk10Num2 = view.findViewById(R.id.numpb)
        pk10Num3 = view.findViewById(R.id.numpc)
        pk10Num4 = view.findViewById(R.id.numpd)
        pk10Num5 = view.findViewById(R.id.numpe)
        pk10Num6 = view.findViewById(R.id.numpf)
        pk10Num7 = view.findViewById(R.id.numpg)
        pk10Num8 = view.findViewById(R.id.numph)
        pk10Num9 = view.findViewById(R.id.numpi)
        pk10Num10 = view.findViewById(R.id.numpj)
        lhcName = view.findViewById(R.id.tv_namelhc)
        lhcIssue = view.findViewById(R.id.tv_qihaolhc)
        lhcNum1 = view.findViewById(R.id.numla)
        lhcNum2 = view.findViewById(R.id.numlb)
        lhcNum3 = view.findViewById(R.id.numlc)
        lhcNum4 = view.findViewById(R.id.numld)
        lhcNum5 = view.findViewById(R.id.numle)
        lhcNum6 = view.findViewById(R.id.numlf)
        lhcNum7 = view.findViewById(R.id.numlg)
        hnName = view.findViewById(R.id.tv_namehn)
        hnIssue = view.findViewById(R.id.tv_qihaohn)
        hnNum1 = view.findViewById(R.id.numhna)
        hnNum2 = view.findViewById(R.id.numhnb)
        hnNum3 = view.findViewById(R.id.numhnc)
        hnNum4 = view.findViewById(R.id.numhnd)
        val reKS = view.findViewById<RelativeLayout>(R.id.reKS)
        val reFast5d = view.findViewById<RelativeLayout>(R.id.reFast5d)
        val rePK10 = view.findViewById<RelativeLayout>(R.id.rePK10)
        val reLHC = view.findViewById<RelativeLayout>(R.id.reLHC)
        val reHN = view.findViewById<RelativeLayout>(R.id.reHN)
        val reYXX = view.findViewById<RelativeLayout>(R.id.reYXX)
        yxxName = view.findViewById<TextView>(R.id.tv_nameyxx)
        yxxIssue = view.findViewById<TextView>(R.id.tv_qihaoyxx)
        yxxBall1 = view.findViewById<ImageView>(R.id.yxx01)
        yxxBall2 = view.findViewById<ImageView>(R.id.yxx02)
        yxxBall3 = view.findViewById<ImageView>(R.id.yxx03)

        // The six lottery rows and the record button get this dialog as listener now; sdRow is
        // registered further down, once it is bound.
        reKS.setOnClickListener(this)
        reFast5d.setOnClickListener(this)
        rePK10.setOnClickListener(this)
        reLHC.setOnClickListener(this)
        reHN.setOnClickListener(this)
        reYXX.setOnClickListener(this)
        recordButton.setOnClickListener(this)
        sdRow = view.findViewById<View>(R.id.rlSeDie)
        sdName = view.findViewById<TextView>(R.id.tv_namessd)
        sdIssue = view.findViewById<TextView>(R.id.tv_qihaosd)
        sdNum1 = view.findViewById(R.id.sdnuma)
        sdNum2 = view.findViewById(R.id.sdnumb)
        sdNum3 = view.findViewById(R.id.sdnumc)
        sdNum4 = view.findViewById(R.id.sdnumd)
        sdRow.setOnClickListener(this)
        // LotteryResultCallback is given this dialog, and the request starts only after every view
        // field above has been bound.
        val callback = LotteryResultCallback(this)
        val url = ApiConfig.getBaseUrl() + "/lottery-client/lottery/getAllLotteryLatestResultNew"
        val baseInfo: BaseInfo? = AppConfig.baseInfo
        // The request goes to the endpoint path with "2" appended, ending in
        // getAllLotteryLatestResultNew2, with the common parameters and an empty first argument.
        HttpRequestHelper.request("", url + "2", HttpRequestHelper.getCommonParams(), callback)
    }

    companion object {
        @JvmStatic
        fun setBallBackground(dialog: LotteryResultDialog, num1: TextView, num: Int) {
            if (1 == num) {
                num1.setBackgroundResource(R.drawable.dot01)
            } else
                if (2 == num) {
                    num1.setBackgroundResource(R.drawable.dot02)
                } else
                    if (3 == num) {
                        num1.setBackgroundResource(R.drawable.dot03)
                    } else
                        if (4 == num) {
                            num1.setBackgroundResource(R.drawable.dot04)
                        } else
                            if (5 == num) {
                                num1.setBackgroundResource(R.drawable.dot05)
                            } else
                                if (6 == num) {
                                    num1.setBackgroundResource(R.drawable.dot06)
                                }
        }
    }
}
