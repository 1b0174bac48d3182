package app.api

import kotlin.coroutines.CoroutineContext.Element as g_2
import a0.f_2
import android.util.Log
import androidx.datastore.core.CorruptionException
import com.google.firebase.sessions.settings.SessionConfigsSerializer
import n8.B0_2
import n8.C_2
import n8.s0_2
import kotlinx.coroutines.CoroutineDispatcher as y_2
import y8.V_2
import y8.b0_2
import y8.f0

/**
 * Shared function object; [branch] selects which callback body runs.
 */
class CallbackDispatcher(val branch: Int) : (Any?) -> Any? {

    /**
     * owner is discarded; only branch is kept.
     */
    constructor(owner: Any?, branch: Int) : this(branch)

    override fun invoke(o: Any?): Any? {
        return when (branch) {
            0 -> {
                // The error is logged and Unit is returned; nothing is rethrown.
                val error = o as Throwable
                error.printStackTrace()
                Log.e("response error", error.toString())

                Unit
            }
            1 -> {
                f_2.b
            }
            2 -> {
                val error = o as CorruptionException

                // DataStore corruption is logged as a warning and a fixed value is returned
                // instead of throwing.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", error)

                SessionConfigsSerializer.defaultValue
            }
            3 -> {
                kotlin.random.Random.nextInt(2147418112) + 65536
            }
            4 -> {
                // Branches 4 and 7 to 10 report result.c under the callback's name only when
                // result.d is set. c must then be non-null, or !! throws.
                val result = o as B0_2
                if (result.d) {
                    s0_2.a("Analyzer.analyze", result.c!!)
                }
                null
            }
            5 -> {
                C_2.f

                Unit
            }
            6 -> {
                C_2.f

                Unit
            }
            7 -> {
                val result = o as B0_2
                if (result.d) {
                    s0_2.a("DeviceOrientationManager.onDeviceOrientationChanged", result.c!!)
                }
                null
            }
            8 -> {
                val result = o as B0_2
                if (result.d) {
                    s0_2.a("Observer.onChanged", result.c!!)
                }
                null
            }
            9 -> {
                val result = o as B0_2
                if (result.d) {
                    s0_2.a("SystemServicesManager.onCameraError", result.c!!)
                }
                null
            }
            10 -> {
                val result = o as B0_2
                if (result.d) {
                    s0_2.a("VideoRecordEventListener.onEvent", result.c!!)
                }
                null
            }
            11 -> {
                val element = o as g_2
                // This narrows the element to y_2 and gives null for anything else.
                if (element is y_2) element else null
            }
            12 -> {
                y8.d_2.f

                Unit
            }
            13 -> {
                null
            }
            14 -> {
                V_2.h
                null
            }
            15 -> {
                b0_2.c
                null
            }
            else -> {
                f0.d

                null
            }
        }
    }
}
