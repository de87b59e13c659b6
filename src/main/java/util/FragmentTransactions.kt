package util

/** String building shared by screens that assemble messages and times piece by piece. */
object FragmentTransactions {
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun appendSuffix(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
