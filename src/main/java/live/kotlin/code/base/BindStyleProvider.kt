package live.kotlin.code.base

import androidx.lifecycle.MutableLiveData

/** Lazy initializer for the bind style live-data of [BaseViewModel], starting at 0. */
object BindStyleProvider : () -> MutableLiveData<Int> {
    /**
     * Starts at 0, not null, so readers see 0 before anything is posted.
     */
    override fun invoke(): MutableLiveData<Int> = MutableLiveData(0)
}
