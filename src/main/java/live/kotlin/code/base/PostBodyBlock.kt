/*
 * Sets a BodyRequest's body to whatever the shared Ref.ObjectRef holds at the moment the block is
 * invoked.
 */
package live.kotlin.code.base

import kotlin.jvm.internal.Ref
import okhttp3.RequestBody
import com.drake.net.request.BodyRequest

/**
 * 请求参数配置
 */
internal class PostBodyBlock constructor(
    private val newBody: Ref.ObjectRef<RequestBody?>
) : Function1<BodyRequest, Unit> {
    override fun invoke(post: BodyRequest) {
        post.body = newBody.element
    }
}
