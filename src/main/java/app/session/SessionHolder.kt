/*
 * Keeps one lazily created SessionState for the process; refresh, reload and isActive each make
 * sure it exists before doing anything else.
 */
package app.session

object SessionHolder {
    @JvmField
    var instance: SessionState? = null

    fun refresh(token: String) {
        getInstance()
    }

    /**
     * Reads instance again under the class lock before creating, so a thread that waited on the
     * lock reuses the one just made.
     */
    fun getInstance(): SessionState {
        var local = instance
        if (local == null) {
            synchronized(SessionHolder::class.java) {
                local = instance
                if (local == null) {
                    local = SessionState()
                    instance = local
                }
            }
        }
        return local!!
    }

    fun reload() {
        getInstance()
    }

    fun isActive(): Boolean {
        getInstance()
        return false
    }
}
