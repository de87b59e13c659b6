package app.dispatch

/**
 * 统一 Runnable 分发器：按 type 对 self 执行对应逻辑。
 */
class RunnableDispatcher(
    val self: Any?,
    val type: Int,
) : Runnable {
    /**
     * Type 0 expects a WithdrawFragment and type 2 a Runnable; a mismatch throws
     * ClassCastException.
     */
    override fun run() {
        when (type) {
            // The loading shown while the first records load is taken down.
            0 -> (self as WithdrawFragment).hideLoading()
            // A null self does nothing here.
            2 -> (self as Runnable?)?.run()
        }
    }
}
