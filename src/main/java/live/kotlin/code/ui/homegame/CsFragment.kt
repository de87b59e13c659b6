/*
 * Hosts the lazily loaded CS page. `onAttach` takes the host activity as the listener. The first
 * lazy view pass creates and binds the view model and wires pull-to-refresh, and the lazy data
 * pass loads the content.
 */
package live.kotlin.code.ui.homegame

import android.content.Context
import com.live.fox.R
import com.live.fox.common.HotGameListener as CsListener
import com.live.fox.databinding.FragmentCsNewBinding
import live.kotlin.code.base.BaseLazyFragment
import live.kotlin.code.viewmodel.CsFragmentVM

class CsFragment : BaseLazyFragment<FragmentCsNewBinding>(R.layout.fragment_cs_new) {
	
	/**
	 * Lateinit: `initLazyView` must run before `initLazyData` or `refreshIfLoaded` touches it.
	 */
	lateinit var mViewModel: CsFragmentVM
	var csListener: CsListener? = null
	
	override fun initLazyData() {
		mViewModel.initData()
	}
	
	override fun initLazyView() {
		mViewModel = ofScopeFragment(CsFragmentVM::class.java)
		addLoadingObserve(mViewModel)
		mViewModel.bindConvertListener = BannerItemBinder(this)
		binding.viewModel = mViewModel
		mViewModel.ac = csListener
		binding.mixRefreshLayout.setOnRefreshListener(com.google.android.exoplayer2.analytics.j_2(this, 13))
		// Ends the pull-to-refresh animation whenever the view model signals that a load has
		// finished.
		mViewModel.refreshEnd.observe(this) {
			binding.mixRefreshLayout.finishRefresh()
		}
	}
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Throws a `ClassCastException` if the host activity does not implement the listener
		// interface.
		csListener = requireActivity() as CsListener
	}
	
	fun refreshIfLoaded() {
		// Reloads only after the lazy load has finished, so it never starts the first load.
		if (isLoadOver) mViewModel.initData()
	}
}
