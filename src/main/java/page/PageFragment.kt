package page

import androidx.fragment.app.Fragment

/** A full page whose back button finishes its activity (ClickDispatcher kind 13). */
open class PageFragment : Fragment()
