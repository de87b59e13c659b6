package app.download.key

/**
 * 使用临时文件下载
 */
data class DownloadTempFile(val value: Boolean = false)
