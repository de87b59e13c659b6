package exception

import com.live.fox.common.BaseActivity
import live.kotlin.code.net.XmAppException
import java.io.IOException

/** A failed request as an XmAppException: code -1 for network failures, -2 for anything else. */
fun Throwable.toXmAppException(): XmAppException = this as? XmAppException
    ?: if (this is IOException) XmAppException("-1", BaseActivity.disconnectMessage, message)
    else XmAppException("-2", null, message)
