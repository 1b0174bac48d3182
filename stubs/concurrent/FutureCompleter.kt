// Stand-in for AndroidX CallbackToFutureAdapter.Completer: completes the future it was made for.
package concurrent

import com.google.common.util.concurrent.SettableFuture

class FutureCompleter(@JvmField val future: SettableFuture<Any?> = SettableFuture.create()) {
    fun complete(value: Any?) = future.set(value)
    fun fail(t: Throwable) = future.setException(t)
}
