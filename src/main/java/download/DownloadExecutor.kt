/*
 * Holds one shared fixed-size thread pool for image downloads, created on the first call to
 * shared(). MainActivity.parallelDownloads is read only when that pool is made, so later changes
 * to the value do not resize it.
 */
package download

import `in`.pellevia.pellevia_flutter.view.activity.MainActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DownloadExecutor(val executor: ExecutorService) {
    companion object {
        @Volatile
        var instance: DownloadExecutor? = null

        /** The running executor, made with MainActivity.parallelDownloads threads when there is none. */
        @Synchronized
        fun shared(): DownloadExecutor =
            instance ?: DownloadExecutor(Executors.newFixedThreadPool(MainActivity.parallelDownloads)).also { instance = it }
    }
}
