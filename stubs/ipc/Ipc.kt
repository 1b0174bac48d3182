// Stand-in for Play services' MessengerIpcClient request and connection.
package ipc

import android.util.SparseArray
import app.dispatch.IpcException
import com.google.android.gms.tasks.TaskCompletionSource

class IpcRequest(@JvmField val requestId: Int) {
    @JvmField val result = TaskCompletionSource<Any?>()

    fun fail(e: IpcException) = result.setException(e)
}

class MessengerConnection {
    @JvmField val pendingRequests = SparseArray<IpcRequest>()
    @JvmField var bound = true

    fun unbindIfIdle() {
        if (pendingRequests.size() == 0) bound = false
    }
}
