package app.download.key

import request.RequestType

/**
 * 申明请求类型
 */
data class RequestKType(val value: RequestType)
