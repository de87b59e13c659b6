package live.kotlin.code.base

import app.livedata.SingleLiveEvent

/** Lazy initializer for the show-dialog event of [BaseViewModel.UiLoadingChange]. */
object ShowDialogProvider : () -> SingleLiveEvent<String> {
    /**
     * Each call creates a new event, so holders never share one instance.
     */
    override fun invoke(): SingleLiveEvent<String> = SingleLiveEvent()
}
