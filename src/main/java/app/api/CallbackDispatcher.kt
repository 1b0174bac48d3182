/*
 * Maps one argument to a result through a branch number fixed at construction, so one class can
 * serve as many unrelated callbacks. Some branches log the argument, either a throwable or a
 * DataStore corruption that is swapped for a default value. Others report a failed ResultCompat
 * under a fixed name, or filter a coroutine context element. The rest ignore the argument and
 * return a random number, a constant, Unit or null.
 */
package app.api

import a0.f_2
import android.util.Log
import androidx.datastore.core.CorruptionException
import com.google.firebase.sessions.settings.SessionConfigsSerializer
import io.flutter.plugins.camerax.ProxyApiRegistrar
import io.flutter.plugins.camerax.ResultCompat
import n8.C_2
import kotlinx.coroutines.CoroutineDispatcher
import y8.V_2
import y8.b0_2
import y8.f0
import kotlin.coroutines.CoroutineContext

/**
 * Shared function object; [branch] selects which callback body runs.
 */
class CallbackDispatcher(val branch: Int) : (Any?) -> Any? {

    constructor(owner: Any?, branch: Int) : this(branch)

    /**
     * Every branch that casts o throws ClassCastException when o has another type; no branch
     * checks the type before casting.
     */
    override fun invoke(o: Any?): Any? {
        return when (branch) {
            0 -> {
                // Logs under the tag "response error" and returns Unit, so the caller gets no
                // value back.
                val error = o as Throwable
                error.printStackTrace()
                Log.e("response error", error.toString())

                Unit
            }
            1 -> {
                f_2.b
            }
            2 -> {
                // Fits the (CorruptionException) -> T shape of DataStore's
                // ReplaceFileCorruptionHandler: the exception is logged as a warning and the
                // default session configs are returned as replacement data.
                val error = o as CorruptionException

                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", error)

                SessionConfigsSerializer.defaultValue
            }
            3 -> {
                // nextInt(2147418112) gives 0 to 2147418111, so the sum runs from 65536 up to
                // 2147483647, which is Int.MAX_VALUE, and never overflows.
                kotlin.random.Random.nextInt(2147418112) + 65536
            }
            4 -> {
                // Branches 4 and 7 to 10 report the result's exception under the callback's name
                // only when the result is a failure. The exception must then be non-null, or !!
                // throws.
                val result = o as ResultCompat
                if (result.isFailure) {
                    ProxyApiRegistrar.FlutterMethodRunnable.onFailure("Analyzer.analyze", result.exceptionOrNull()!!)
                }
                null
            }
            5 -> {
                // The value read is discarded and the branch returns Unit, the same as branch 6.
                C_2.f

                Unit
            }
            6 -> {
                C_2.f

                Unit
            }
            7 -> {
                val result = o as ResultCompat
                if (result.isFailure) {
                    ProxyApiRegistrar.FlutterMethodRunnable.onFailure(
                        "DeviceOrientationManager.onDeviceOrientationChanged", result.exceptionOrNull()!!)
                }
                null
            }
            8 -> {
                val result = o as ResultCompat
                if (result.isFailure) {
                    ProxyApiRegistrar.FlutterMethodRunnable.onFailure("Observer.onChanged", result.exceptionOrNull()!!)
                }
                null
            }
            9 -> {
                val result = o as ResultCompat
                if (result.isFailure) {
                    ProxyApiRegistrar.FlutterMethodRunnable.onFailure("SystemServicesManager.onCameraError", result.exceptionOrNull()!!)
                }
                null
            }
            10 -> {
                val result = o as ResultCompat
                if (result.isFailure) {
                    ProxyApiRegistrar.FlutterMethodRunnable.onFailure("VideoRecordEventListener.onEvent", result.exceptionOrNull()!!)
                }
                null
            }
            11 -> {
                // The as cast comes before the type test, so an argument that is not a context
                // element throws instead of giving null.
                val element = o as CoroutineContext.Element
                // This narrows the element to a CoroutineDispatcher and gives null for anything
                // else.
                if (element is CoroutineDispatcher) element else null
            }
            12 -> {
                y8.d_2.f

                Unit
            }
            13 -> {
                // Ignores its argument and returns null.
                null
            }
            14 -> {
                // The value read is discarded; null is returned.
                V_2.h
                null
            }
            15 -> {
                // The value read is discarded; null is returned.
                b0_2.c
                null
            }
            else -> {
                // Reached by every branch number outside 0 to 15, negative ones included.
                f0.d

                null
            }
        }
    }
}
