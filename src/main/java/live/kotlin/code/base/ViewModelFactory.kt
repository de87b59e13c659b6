package live.kotlin.code.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import live.kotlin.code.viewmodel.LiveGameViewModel
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException

/**
 * Builds view models bound to the given lifecycle owner, which is passed to them as a
 * WeakReference.
 */
class ViewModelFactory constructor(lifecycleOwner: LifecycleOwner) : ViewModelProvider.Factory {
    private val lifecycleOwner: LifecycleOwner

    init {
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * Tries, in order: a public constructor taking a WeakReference, then a no-arg constructor,
     * then LiveGameViewModel, then BaseViewModel. A reflection failure falls through to the next
     * attempt, except an exception thrown by the WeakReference constructor, which is rethrown.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //是否是BaseViewModel实现类
        if (BaseViewModel::class.java.isAssignableFrom(modelClass)) {
            //当前的VM类型是否是BaseViewModel的子类，如果是就创建出其子类实例对象
            try {
                // 获取当前的类构造函数
                val constructor = modelClass.getConstructor(WeakReference::class.java)
                //通过反射创建对象，并且传入构造器函数所需的参数
                val newInstance = constructor.newInstance(WeakReference(lifecycleOwner))
                (newInstance as BaseViewModel).attouchLifecycleOwner(lifecycleOwner)
                return newInstance as T
            } catch (e: NoSuchMethodException) {
                e.toString()
            } catch (e: IllegalAccessException) {
                e.toString()
            } catch (e: InstantiationException) {
                e.toString()
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }
        try {
            return modelClass.newInstance()
        } catch (e: InstantiationException) {
            e.toString()
        } catch (e: IllegalAccessException) {
            e.toString()
        }
        // Matches when the requested class is LiveGameViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(LiveGameViewModel::class.java)) { //如果是
            return LiveGameViewModel(WeakReference(lifecycleOwner)) as T //强转返回
        }
        // The cast is unchecked, so a type mismatch only surfaces where the caller uses the
        // result.
        return BaseViewModel(WeakReference(lifecycleOwner)) as T //创建父类并且强转返回
    }

}
