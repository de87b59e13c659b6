package extensions

import format.MoneyFormatter

/** Money text with two decimals, e.g. 1234.5 gives "1,234.50". */
fun Double.format(): String = MoneyFormatter.format(this)
