package live.kotlin.code.base

import app.livedata.SingleLiveEvent

/** Lazy initializer for the dismiss-dialog event of [BaseViewModel.UiLoadingChange]. */
object DismissDialogProvider : () -> SingleLiveEvent<Boolean> {
    /**
     * Each call creates a new event, so holders never share one instance.
     */
    override fun invoke(): SingleLiveEvent<Boolean> = SingleLiveEvent()
}
