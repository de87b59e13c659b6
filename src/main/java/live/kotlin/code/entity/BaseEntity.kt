package live.kotlin.code.entity

/** The envelope of every gateway answer: code "0" means success and data holds the result. */
class BaseEntity<T>(val code: String? = null, val msg: String? = null, val data: T? = null)
