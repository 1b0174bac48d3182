// Stand-in for the measurement (Scion) parts the runtime's callers hand around: scope, identity, engine, parcels, connector and task queue.
package measurement

import android.app.job.JobParameters
import android.os.Bundle
import app.callback.DispatchRunnable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

interface ServiceComponent {
    fun checkReady()
    fun getScheduler(): MeasurementWorker
}

interface EventInterceptor

interface JobCallback {
    fun onJobFinished(params: JobParameters?)
}

class AnalyticsScope(runtime: MeasurementRuntime) : ScopedComponent(runtime) {
    @JvmField var eventInterceptor: EventInterceptor? = null
    val pendingTriggers = ArrayList<TriggerRecord>()

    fun setMeasurementEnabled(enabled: Boolean, fromUser: Boolean) {
        runtime.enabled = enabled
    }

    fun processPendingTriggers() {
        for (trigger in pendingTriggers) {
            runtime.log.debug.logWithArg(trigger.id, "Registering trigger")
            runtime.storedState.triggerTimestamps.put(trigger.id, trigger.timestamp)
        }
        pendingTriggers.clear()
    }
}

class AppIdentity(runtime: MeasurementRuntime) : ScopedComponent(runtime) {
    @JvmField var storedValue: String? = null

    fun onValueChanged() {
        runtime.storedState.storedEventTime.set(0L)
        runtime.storedState.storedEventUri.set(null)
    }
}

class TriggerRecord(@JvmField val id: Int, @JvmField val timestamp: Long)

class EventParcel(@JvmField val name: String, @JvmField val params: Bundle?, @JvmField val origin: String?, @JvmField val timestamp: Long)

class UserProperty(@JvmField val timestamp: Long, val value: Any?, @JvmField val name: String?, @JvmField val origin: String?)

class ConditionalProperty(
    @JvmField val appId: String?, @JvmField val origin: String?, @JvmField val userProperty: UserProperty,
    @JvmField val creationTimestamp: Long, @JvmField val active: Boolean, @JvmField val triggerEventName: String?,
    @JvmField val timedOutEvent: EventParcel?, @JvmField val triggerTimeout: Long, @JvmField val triggeredEvent: EventParcel?,
    @JvmField val timeToLive: Long, @JvmField val expiredEvent: EventParcel?
)

class MeasurementUtils {
    fun createEvent(name: String?, params: Bundle?, origin: String?, timestamp: Long, checkName: Boolean): EventParcel? {
        if (name.isNullOrEmpty()) return null
        require(!checkName || name.matches(Regex("[A-Za-z][A-Za-z0-9_]{0,39}"))) { "Invalid event name: $name" }
        return EventParcel(name, params, origin, timestamp)
    }
}

class AppRecord {
    @JvmField val conditionalProperties = HashMap<String?, ConditionalProperty>()
}

class MeasurementEngine {
    @JvmField val apps = HashMap<String, AppRecord>()

    fun ensureInitialized() {}

    fun findApp(appId: String): AppRecord? = apps[appId]

    fun setConditionalProperty(property: ConditionalProperty, app: AppRecord) {
        app.conditionalProperties[property.userProperty.name] = property
    }

    fun clearConditionalProperty(property: ConditionalProperty, app: AppRecord) {
        app.conditionalProperties.remove(property.userProperty.name)
    }
}

class EngineCallbacks(@JvmField val engine: MeasurementEngine)

abstract class DelayedTask {
    @JvmField @Volatile var scheduledTime = 0L

    abstract fun onDelayElapsed()
}

class ServiceConnector(@JvmField val client: ServiceClient) {
    @JvmField var connecting = false
}

class DeferredTask(private val source: DispatchRunnable, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 2) return
        val connector = source.target as ServiceConnector
        synchronized(connector) {
            if (!connector.client.isConnected) connector.connecting = true
        }
    }
}

class SequentialRunner(private val executor: Executor) : Executor {
    @JvmField val runningThread = AtomicReference<Thread?>()
    private val queue = ArrayDeque<Runnable>()
    private var busy = false

    @Synchronized
    override fun execute(task: Runnable) {
        queue.addLast(task)
        if (!busy) scheduleNext()
    }

    @Synchronized
    fun scheduleNext() {
        val next = queue.removeFirstOrNull()
        busy = next != null
        if (next != null) executor.execute(DispatchRunnable(13, this, next))
    }
}
