package com.facebook.imagepipeline.producers

/**
 * A contact dialog's callback: [app] is the app to open (1 QQ, 2 WeChat), [recharge] the recharge screen and
 * [agent] the agent. ContactClickListener reads them.
 */
class p_2(
    @JvmField val app: Int,
    @JvmField val recharge: Any?,
    @JvmField val agent: Any?
)
