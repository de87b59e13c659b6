package app.download.key

/**
 * 请求分组，[value] 的 hashCode 将作为 RequestGroup hashCode
 */
data class RequestGroup(val value: Any)
