/*
 * Shows a date-range calendar in a transparent, undimmed window pinned to the top, at a vertical
 * offset read from a DialogPickEntity argument. onCreate reads the entity, and onCreateDialog
 * places the window with it. onViewCreated pre-selects its range, and onResume widens the window
 * to full width. Calendar selections are written back into the same entity. The confirm button
 * hands the entity's start and end to dateRangeListener and then dismisses.
 */
package app.dialog2

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
import com.live.fox.R
import com.archit.calendardaterangepicker.customviews.CalendarListener
import live.kotlin.code.entity.DialogPickEntity
import java.util.Calendar

class DatePickDialog : DialogFragment(R.layout.dialog_date_pick) {

    /**
     * Mutated in place by the calendar listener, so it holds the latest chosen range rather than
     * the one passed in.
     */
    var pickEntity: DialogPickEntity? = null
    /**
     * Assigned in onCreateDialog; onResume depends on that having run first.
     */
    private lateinit var dialog: Dialog
    var dateRangeListener: ((Calendar, Calendar) -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pickEntity = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("Date Picker arguments", DialogPickEntity::class.java)
            } else {
                it.getParcelable("Date Picker arguments")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        this.dialog = dialog
        dialog.window?.run {
            // With TOP|START gravity, layoutParams.y becomes a pixel offset from the top edge. For
            // example, position 200 puts the dialog 200 px down.
            setGravity(Gravity.TOP or Gravity.START)
            val window = this

            val layoutParams = window.attributes
            pickEntity?.let {
                layoutParams.y = it.position
            }
            window.attributes = layoutParams
            // A transparent background and zero dim leave the screen behind visible and
            // undarkened.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0f)
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        dialog.window?.run {
            val window = this
            val lp = window.attributes
            // This is set in onResume, after the dialog has been shown in onStart, so the full
            // width replaces the dialog's default size.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val calendarView: DateRangeCalendarView = view.findViewById(R.id.calendar)!!
        calendarView.setCalendarListener(object : CalendarListener {
            // A single tap changes nothing in the entity; only a completed range is stored.
            override fun onFirstDateSelected(startDate: Calendar) {
            }

            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                pickEntity?.startData = startDate
                pickEntity?.endData = endDate
            }
        })
        val beforeMonth = Calendar.getInstance()
        // Only the last three months up to the current moment can be picked, both measured from
        // the device clock.
        beforeMonth.add(Calendar.MONTH, -3)
        val todayCalendar = Calendar.getInstance()
        calendarView.setSelectableDateRange(beforeMonth, todayCalendar)

        pickEntity?.let {
            val startData = it.startData
            val endData = it.endData
            // This restores the entity's stored range, so reopening with the same entity shows the
            // previous choice.
            calendarView.setSelectedDateRange(startData, endData)
        }

        view.findViewById<TextView>(R.id.confirm_left)!!.setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.confirm_right)!!
            .setOnClickListener {
                // If the user picked nothing, the listener gets the entity's initial dates.
                // Nothing is invoked when pickEntity is null.
                pickEntity?.let {
                    dateRangeListener?.invoke(it.startData, it.endData)
                }
                dismiss()
            }

    }


}
