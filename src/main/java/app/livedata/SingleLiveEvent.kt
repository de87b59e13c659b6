package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.s_2

/**
 * 单个 Event 事件
 */
class SingleLiveEvent<T> : s_2<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // j receives each observer before super.observe registers it with the owner.
        j(observer)
        super.observe(owner, observer)
    }
}
