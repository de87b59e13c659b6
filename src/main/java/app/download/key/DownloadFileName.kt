package app.download.key

/**
 * 下载文件名
 */
data class DownloadFileName(val value: Any? = null)
