package app.download.key

/**
 * 下载文件存放目录
 */
data class DownloadFileDir(val value: Any? = null)
