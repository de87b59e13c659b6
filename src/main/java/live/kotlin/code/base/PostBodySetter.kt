package live.kotlin.code.base

import kotlin.jvm.internal.Ref.ObjectRef
import okhttp3.RequestBody
import request.PostBuilder

class PostBodySetter(private val newBody: ObjectRef<RequestBody>) : (PostBuilder) -> Unit {
    override operator fun invoke(postBuilder: PostBuilder) {
        postBuilder.body = newBody.element
    }
}
