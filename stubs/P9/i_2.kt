// Stand-in for a Retrofit call adapter factory of the app's build: it adapts no type here, so Retrofit's own Call is used.
package P9

import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

class i_2(kind: Int) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
}
