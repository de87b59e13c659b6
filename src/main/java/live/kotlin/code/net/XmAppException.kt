/*
 * Defines the request exception that carries an error code, a user-facing message and a log text,
 * built either from raw strings or from an `XmError` pair.
 */
package live.kotlin.code.net

/**
 * @description:
 * Xm&App 异常错误
 */

class XmAppException : Exception {
	var errCode: String = "000000"
	var errorMsg: String
	var errorLog: String?

	constructor(errCode: String, errorMsg: String?, errorLog: String? = "") : super(errorMsg) {
		// A null message falls back to a fixed default, and a null log falls back to that message.
		// The default empty log is not null, so it stays empty.
		this.errorMsg = errorMsg ?: "请求失败，请稍后再试"
		this.errCode = errCode
		this.errorLog = errorLog ?: this.errorMsg
	}

	//使用XmError构造
	constructor(xmError: XmError, e: Throwable?) : super() {
		errCode = xmError.key
		errorMsg = xmError.value
		// `super()` gets no message here, and the log is null when `e` or its message is null.
		errorLog = e?.message
	}
}
