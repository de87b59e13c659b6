package app.download.key

/**
 * 下载文件重名时，是否自动重命名
 */
data class DownloadFileConflictRename(val value: Boolean = false)
