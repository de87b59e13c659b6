package live.kotlin.code.net

/** Server codes the requests treat specially: key is the code, value the message. */
enum class XmError(val key: String, val value: String) {
    TOKEN_ERROR("2008", "Your login has expired, please log in again"),
    TOKEN_ERROR1("1002", "Your account has logged in elsewhere, please log in again"),
    ACCOUNT_RISK_INVALID_IP("1003", "Access from this IP address is restricted"),
    SMS_Xm_ERROR("1004", "The verification code is wrong")
}
