package live.kotlin.code.entity

/** A login answer: the session token and the keys of the encrypted channel. */
class UserToken(val token: String? = null, val randomKey: String? = null, val randomVector: String? = null)
