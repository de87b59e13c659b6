/*
 * Passes each newly selected ViewPager page position to the DateRangeCalendarView, first through
 * its class-level a call and then through b, and does nothing on scrolling or scroll-state
 * changes.
 */
package app.clicks

import androidx.viewpager.widget.ViewPager
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView

class CalendarPageListener(@JvmField val calendarView: DateRangeCalendarView) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        DateRangeCalendarView.a(calendarView, position)
        DateRangeCalendarView.b(calendarView, position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
