package net.jalvovia

/** Counts main-tab switches; the profile starts the count again each time it reloads. */
object ClickStatsHelper {
    @JvmStatic
    var clicks = 0
        private set

    @JvmStatic
    fun recordClick() {
        clicks++
    }

    @JvmStatic
    fun reset() {
        clicks = 0
    }
}
