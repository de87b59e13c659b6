/*
 * Reads a class's first generic superclass argument, fetches a BaseViewModel from an owner's store
 * and then configures it, and caches a holder's ViewBinding on its item view's tag.
 */
package live.kotlin.code.viewmodel.ext

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import java.lang.reflect.ParameterizedType
import live.kotlin.code.base.BaseViewModel

//取父类的第一个泛型参数
inline fun <VM> getVmClazz(obj: Any): VM {
  // Fails with ClassCastException unless the direct superclass is parameterized.
  return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}
//通过owner的ViewModelProvider创建viewmodel，再执行configLiveData
inline fun <reified B : BaseViewModel> getViewModel(
  owner: ViewModelStoreOwner, configLiveData: B.() -> Unit = {}): B {
  val vm = ViewModelProvider(owner)[B::class.java]
  // Repeated calls for one owner return the same instance, and configLiveData runs again on each
  // call.
  vm.configLiveData()
  return vm
}


inline fun <VB : ViewBinding> BaseViewHolder.getBinding(crossinline bind: (View) -> VB): VB {
  // A recycled holder finds its binding under tag_view_binding, so bind runs only once per item
  // view.
  var binding = itemView.getTag(R.id.tag_view_binding) as? VB
  if (binding == null) {
    binding = bind.invoke(itemView)
    itemView.setTag(R.id.tag_view_binding, binding)
  }
  return binding
}
