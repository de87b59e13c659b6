package com.facebook.imagepipeline.producers

/**
 * A contact dialog's callback: [a] is the app to open (1 QQ, 2 WeChat), [b] the recharge screen and
 * [c] the agent. ContactClickListener reads them.
 */
class p_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
)
