package app.download.key

/**
 * 下载文件MD5校验
 */
data class DownloadFileMD5Verify(val value: Boolean = false)
