package format

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.lang.reflect.ParameterizedType
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object MoneyFormatter {
    /** A number, or a string holding one, as "1,234.50"; any other text comes back unchanged. */
    @JvmStatic
    fun format(value: Any?): String {
        val number = when (value) {
            null -> BigDecimal.ZERO
            is Number -> BigDecimal(value.toString())
            else -> value.toString().replace(",", "").toBigDecimalOrNull() ?: return value.toString()
        }
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        symbols.groupingSeparator = ','
        return DecimalFormat("#,##0.00", symbols).format(number)
    }

    /** Hands a link the WebView does not load (an app scheme, a payment page) to whatever app opens it. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** A new presenter of the type the view's class names as its superclass's type argument, or null. */
    @JvmStatic
    fun bindPresenter(view: Any): Any? {
        val type = (view.javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        return (type as? Class<*>)?.getDeclaredConstructor()?.newInstance()
    }
}
