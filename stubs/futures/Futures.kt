// Stand-in for AndroidX concurrent's ChainedFuture and ListFuture: each keeps the completer attached to it.
package futures

import concurrent.FutureCompleter

class ChainedFuture {
    var completer: FutureCompleter? = null
}

class CombinedListFuture {
    var completer: FutureCompleter? = null
}
