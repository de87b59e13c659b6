package live.kotlin.code.base

import okhttp3.RequestBody
import request.PostBuilder
import kotlin.jvm.internal.Ref

internal class BaseViewModelPostRequestBodyLambda(
    private val newBody: Ref.ObjectRef<RequestBody>
) : Function1<PostBuilder, Unit> {
    override fun invoke(postBuilder: PostBuilder) {
        postBuilder.body = newBody.element
    }
}
