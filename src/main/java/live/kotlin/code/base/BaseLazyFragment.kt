/*
 * Fragment base that holds back its setup until the page is both resumed and visible, then runs
 * initLazyView followed by initLazyData once. Visibility comes from setUserVisibleHint when that
 * has been called; otherwise it comes from the hidden state at resume and later onHiddenChanged.
 * Every path ends in judgeLazyInit, which checks the flags. onDestroyView clears all flags, so a
 * recreated view loads again.
 */
package live.kotlin.code.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding

abstract class BaseLazyFragment<B : ViewDataBinding>(layoutId: Int = 0) : BaseFragment<B>(layoutId) {



    /*标识懒加载已经完成*/
    var isLoadOver = false
    /*标识Fragment是否对用户可见*/
    private var isVisibleToUser = false
    /*是否调用过setUserVisibleHint(boolean isVisibleToUser)方法*/
    private var isCallUserVisibleHint = false
    /*是否调用过onResume()方法*/
    private var isCallResume = false


    override fun onDestroyView() {
        super.onDestroyView()
        isLoadOver = false
        isVisibleToUser = false
        isCallUserVisibleHint = false
        isCallResume = false
    }

    /**
     * Left empty and final so subclasses put their setup in the lazy hooks instead.
     */
    final override fun initData() { }

    final override fun initView() { }

    /**
     * 当 Fragment 隐藏或者可见的是时候调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden
        judgeLazyInit()
    }

    open fun onShow() {

    }

    open fun onHide() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        isCallResume = true
        /**
         * 没有调用过 setUserVisibleHint 时，按是否隐藏判断是否可见
         */
        if (!isCallUserVisibleHint) {
            // Example: a fragment added and shown directly gets no hint, so isHidden false makes
            // it visible and loading runs at this resume.
            isVisibleToUser = !isHidden
        }
        judgeLazyInit()
    }

    /**
     * 设置 fragment 是否可以见
     * @param isVisibleToUser
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        isCallUserVisibleHint = true
        judgeLazyInit()
    }

    /**
     * 什么时候开启懒加载
     */
    private fun judgeLazyInit() {
        // isLoadOver is set once lazyInit returns, so later calls from hiding and showing again do
        // not reload.
        if (!isLoadOver && isVisibleToUser && isCallResume) {
            lazyInit()
            isLoadOver = true
        }
    }

    private  fun lazyInit(){
        initLazyView()
        initLazyData()
    }

    /**
     * 懒加载可以做一些网络请求之类的操作
     */
    abstract  fun initLazyData()

    /**
     * 懒加载中可以做一些view的绑定，事件的处理
     */
     abstract fun initLazyView()

}
