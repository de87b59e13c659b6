package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

/**
 * 单个 Event 事件
 */
class SingleLiveEvent<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // An observer already registered is removed first, so it is never registered twice.
        removeObserver(observer)
        super.observe(owner, observer)
    }
}
