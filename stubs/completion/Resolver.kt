// Stand-in for AndroidX CallbackToFutureAdapter.Resolver.
package completion

import concurrent.FutureCompleter

interface Resolver {
    fun setFutureResult(result: FutureCompleter): Any
}
