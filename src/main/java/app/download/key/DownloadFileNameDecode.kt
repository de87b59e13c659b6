package app.download.key

/**
 * 最终文件名是否需要解码
 */
data class DownloadFileNameDecode(val value: Boolean = false)
