/*
 * Robolectric tests for DispatchRunnable, whose kind number selects what run() does with its
 * payload and target; two-argument constructors select by argument types instead. All tests share
 * one MeasurementRuntime. onWorker posts a FutureTask to its worker thread and blocks on get, so
 * an exception thrown there surfaces wrapped in an ExecutionException. got collects what callbacks
 * see, in order. pending holds runnables queued by test executors, so a test can run them one at a
 * time.
 */
package app.callback

import android.app.*
import android.app.job.*
import android.os.*
import android.view.*
import androidx.work.*
import app.workmap.*
import com.google.android.gms.measurement.internal.*
import com.google.android.gms.tasks.TaskCompletionSource as Tcs
import com.google.common.util.concurrent.Futures.*
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.auth.*
import com.google.firebase.auth.FirebaseAuth.*
import connection.*
import coroutines.*
import events.*
import ipc.*
import jobs.*
import kotlinx.coroutines.*
import lifecycle.*
import locale.*
import measurement.*
import mlkit.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.shadows.*
import recycler.*
import scheduling.*
import tasks.*
import util.*
import work.*
import workrunner.*
import java.util.concurrent.*
import kotlin.coroutines.*

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
  private val app = RuntimeEnvironment.getApplication()
  private val rt = MeasurementRuntime()
  private val scope = rt.analytics
  private val got = mutableListOf<Any?>()
  private val boom = Exception("boom")
  private val pending = ArrayDeque<Runnable>()

  private fun eq(e: Any?, a: Any?) = assertEquals(e, a)
  private fun run(kind: Int, payload: Any?, target: Any?) = DispatchRunnable(kind, payload, target).run()
  private fun onWorker(f: () -> Unit) = FutureTask(f).also { rt.worker.post(it) }.get()
  private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }
  private fun fails(f: () -> Unit) = runCatching(f).exceptionOrNull()
  // A conditional property for appId whose user property p holds value.
  private fun prop(appId: String, value: Any? = null) = ConditionalProperty(appId, "", UserProperty(0, value, "p", ""), 0, true, null, null, 0, null, 0, null)
  private val service = object : MeasurementService {
    override fun clearConditionalUserProperty(p: ConditionalProperty) { got += p }
    override fun logEvent(o: String?, n: String?, p: Bundle?) {}
  }

  @Test fun futureDelayedTaskAndConditionalProperty() {
    val cb = object : ResultCallback {
      override fun onSuccess(result: Any?) { got += result }
      override fun onFailure(t: Throwable) { got += t }
      override fun toString() = "cb"
    }
    // Kind 0 hands a future's value or its failure to the callback.
    for (f in listOf(immediateFuture("v"), immediateFailedFuture(boom))) run(0, f, cb)
    eq(listOf("v", boom), got)
    eq("DispatchRunnable{cb}", DispatchRunnable(0, null, cb).toString())
    got.clear()

    // Run off the worker, the delayed task is re-posted; onWorker {} lets it fire there and clears
    // scheduledTime to 0. The second run, on the worker with the time already 0, adds nothing, so
    // got holds one thread name.
    val task = object : DelayedTask() { override fun onDelayElapsed() { got += Thread.currentThread().name } }.apply { scheduledTime = 5 }
    DispatchRunnable(task, rt).run()
    onWorker {}
    onWorker { DispatchRunnable(task, rt).run() }
    eq(listOf("Measurement Worker", 0L), got + task.scheduledTime)

    val engine = EngineCallbacks(MeasurementEngine().apply { apps["app"] = AppRecord() })
    val props = engine.engine.apps["app"]!!.conditionalProperties
    val set = prop("app", 1)
    // Kind 2 sets a property only for an app the engine knows, so the one for other is ignored.
    for (p in listOf(set, prop("other"))) run(2, p, engine)
    eq(mapOf("p" to set), props)
    // A property with a null value removes the stored one.
    run(2, prop("app"), engine)
    assertTrue(props.isEmpty())
  }

  @Test fun analyticsScopeKinds() {
    val host = AppMeasurementDynamiteService(rt)
    val first = InterceptorAdapter()
    // Kind 5 sets the event interceptor; setting the same one again is allowed.
    onWorker { repeat(2) { run(5, first, host) } }
    assertSame(first, scope.eventInterceptor)
    // A different interceptor fails. The worker's exception arrives wrapped, hence cause.
    eq("EventInterceptor already set.", fails { onWorker { run(5, InterceptorAdapter(), host) } }!!.cause!!.message)

    // Kind 6 registers a trigger only when it is newer than its stored timestamp. Trigger 1 at 150
    // beats 100, trigger 2 at 100 ties and is skipped, and trigger 3 has no stored time.
    rt.storedState.triggerTimestamps.apply { put(1, 100L); put(2, 100L) }
    onWorker { run(6, scope, listOf(TriggerRecord(1, 150), TriggerRecord(2, 100), TriggerRecord(3, 50))) }
    eq(listOf("Registering trigger: 1", "Registering trigger: 3"), logs("FA"))

    val time = rt.storedState.storedEventTime.apply { set(5L) }
    // Setting "a" twice leaves the stored time at 5; "b" becomes the stored identity and clears
    // the time to 0.
    for (v in listOf("a", "a")) run(7, scope, v)
    eq(5L, time.get())
    run(7, scope, "b")
    eq(listOf("b", 0L), listOf(rt.identity.storedValue, time.get()))

    rt.serviceClient.service = service
    val b = Bundle().apply { putString("name", "p"); putString("app_id", "app"); putString("expired_event_name", "gone") }
    // With measurement disabled by kind 4, kind 3 clears nothing through the service and adds one
    // FA log line.
    onWorker { run(4, false, scope); run(3, b, scope) }
    eq(listOf(false, 3), listOf(rt.isEnabled, logs("FA").size) + got)
    // The boolean form re-enables measurement. The Bundle form then passes a property built from
    // app_id, name and expired_event_name to the service.
    onWorker { DispatchRunnable(scope, true).run(); DispatchRunnable(scope, b).run() }
    eq(listOf("app", "p", "gone"), (got.single() as ConditionalProperty).run { listOf(appId, userProperty.name, expiredEvent!!.name) })
  }

  @Test fun serviceConnectionMlKitAndSerialQueues() {
    val client = rt.serviceClient
    val conn = ServiceConnector(client)
    // Calls made while disconnected are queued. ConnectionStatus(1) drops the queue, so only "b"
    // reaches the service once kind 8 connects. The second kind-8 service is ignored, and
    // connecting is cleared.
    client.clearConditionalUserProperty(prop("a"))
    DispatchRunnable(conn, ConnectionStatus(1)).run()
    client.clearConditionalUserProperty(prop("b"))
    conn.connecting = true
    onWorker { run(8, service, conn); run(8, object : MeasurementService by service {}, conn) }
    eq(listOf(false, service, "b"), listOf(conn.connecting, client.service) + got.map { (it as ConditionalProperty).appId })
    // Any other status drops the service and runs work on reconnectExecutor after reconnectDelay.
    // The delay is cut to 1 here and restored in finally; once the executor drains, service is
    // null and connecting is true again.
    MeasurementFlags.reconnectDelay.value = 1L
    try {
      DispatchRunnable(conn, ConnectionStatus(7777)).run()
      client.reconnectExecutor.apply { shutdown(); awaitTermination(5, TimeUnit.SECONDS) }
    } finally { MeasurementFlags.reconnectDelay.value = 60_000L }
    eq(listOf(null, true), listOf(client.service, conn.connecting))
    got.clear()

    val known = MlTaskException(3, null, "known")
    // Kind 12 completes the source with the callable's result. An MlTaskException passes through
    // as is, and any other exception is wrapped with code 13 and kept as the cause.
    val tasks = listOf(Callable { "r" }, Callable { throw known }, Callable { throw boom }).map { Tcs<Any?>().apply { run(12, it, this) }.task }
    val wrapped = tasks[2].exception as MlTaskException
    eq(listOf("r", known, 13, boom), listOf(tasks[0].result, tasks[1].exception, wrapped.code, wrapped.cause))

    val runner = SequentialRunner { pending.add(it) }
    // Both queues hand tasks to pending one at a time. A throwing task propagates its exception,
    // yet the next task still runs. Inside SequentialRunner's own task runningThread is the
    // current thread; inside TaskQueue's it is null.
    for (q in listOf(runner, TaskQueue { pending.add(it) })) {
      q.execute { throw boom }
      q.execute { got += runner.runningThread.get() }
      assertSame(boom, fails { pending.removeFirst().run() })
      pending.removeFirst().run()
    }
    runner.runningThread.set(Thread())
    // Kind 13 throws IllegalStateException when runningThread is another thread, and the task does
    // not run.
    assertTrue(fails { run(13, runner, Runnable { got += "ran" }) } is IllegalStateException)
    eq(listOf(Thread.currentThread(), null), got)
  }

  @Test fun plainHandoffsAndPlatformCalls() {
    val event = RelayEvent()
    val state = TaskState()
    val task = CoroutineTask()
    val auth = FirebaseAuth()
    // Kind 14 hands the value to the consumer, 16 passes the event to the relay, 17 resumes the
    // continuation with the exception, and 21 gives the task the state. The auth forms call the
    // token and state listeners.
    run(14, ValueConsumer<Any?> { got += it }, "v")
    run(16, event, EventRelay { got += it })
    run(17, Continuation<Any?>(EmptyCoroutineContext) { got += it.exceptionOrNull() }, boom)
    run(21, state, task)
    DispatchRunnable(auth, IdTokenListener { got += "token" }).run()
    DispatchRunnable(auth, AuthStateListener { got += "state" }).run()
    eq(listOf("v", event, boom, "token", "state", state), got + task.state)
    got.clear()
    // Kind 10 reports the job finished to the service.
    run(10, JobHandler(object : Service(), JobCallback {
      override fun onBind(i: android.content.Intent?) = null
      override fun onJobFinished(params: JobParameters?) { got += "finished" }
    }), null)
    // Kind 11 applies the comma-separated tags as application locales through LocaleManager.
    run(11, "fr-CA,en", LocaleHelper(app))
    got += app.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags()
    val watcher = LifecycleWatcher().also { app.registerActivityLifecycleCallbacks(it) }
    // Kind 24 unregisters the watcher from the application.
    run(24, app, watcher)
    got += watcher in org.robolectric.util.ReflectionHelpers.getField<List<Any>>(app, "mActivityLifecycleCallbacks")
    eq(listOf("finished", "fr-CA,en", false), got)
  }

  // Kind 15 starts the change animations and empties both the batch and the animator's list.
  // Moving from x 10 to x 40 sends the old view to translationX 30 while it fades to 0. After the
  // 100 ms duration, both views are reset to translation 0 and alpha 1, and no change animation
  // remains.
  @Test fun changeBatchAnimates() {
    val (old, new) = List(2) { ItemHolder(View(app)) }
    new.itemView.apply { translationX = 5f; alpha = 0f }
    val animator = ChangeAnimator(100)
    val batch = arrayListOf(ChangeInfo(old, new, 10, 0, 40, 0)).also { animator.changesList += it }
    run(15, batch, animator)
    eq(listOf(old, new, true), animator.changeAnimations + (batch.isEmpty() && animator.changesList.isEmpty()))
    val last = FloatArray(2)
    old.itemView.animate().setUpdateListener { last[0] = old.itemView.translationX; last[1] = old.itemView.alpha }
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    eq(listOf(30f, 0f, true), last.toList() + animator.changeAnimations.isEmpty())
    for (v in listOf(old.itemView, new.itemView)) eq(listOf(0f, 1f), listOf(v.translationX, v.alpha))
  }

  @Test fun ipcTimeoutAndWorkResults() {
    val conn = MessengerConnection()
    val request = IpcRequest(4).also { conn.pendingRequests.put(4, it) }
    val answered = IpcRequest(5)
    // Kind 18 times out only a request still pending: request 4 fails with the timeout message,
    // leaves the map, and the connection unbinds. Request 5 was never pending and stays
    // incomplete.
    for (r in listOf(answered, request)) run(18, conn, r)
    eq(listOf("Timed out waiting for response", 0, false, false),
      listOf(request.result.task.exception!!.message, conn.pendingRequests.size(), conn.bound, answered.result.task.isComplete))

    val future = SettableFuture.create<Any>()
    // Kind 19 fails the future with an exception whose message starts with Expedited.
    run(19, future, object : Worker(app, WorkerParameters(Data(mapOf<String, Any>()))) { override fun startWork() = future })
    assertTrue(fails { future.get() }!!.cause!!.message!!.startsWith("Expedited"))

    val ok = WorkResult.Success(Data(mapOf<String, Any>()))
    // Kind 20 finishes with the worker's Success. A null, cancelled or failed future each become
    // Failure, and three log lines are written, with second words returned, was and failed.
    val results = listOf(immediateFuture(ok), immediateFuture<Any?>(null), immediateCancelledFuture<Any>(), immediateFailedFuture(boom))
      .map { f -> WorkRunner("W").apply { resultFuture = f; run(20, "job", this) }.finished.get() }
    eq(listOf(ok, true), listOf(results[0], results.drop(1).all { it is WorkResult.Failure }))
    eq(listOf("returned", "was", "failed"), logs(WorkRunner.TAG).map { it.split(" ")[1] })
  }

  // With parallelism 1, one worker runs 16 tasks, 0 to 15, and then re-queues itself. Task 2's
  // exception goes to the thread's uncaught handler, hence 17 entries. The second run drains 16 to
  // 19 and leaves no running worker.
  @Test fun limitedDispatcherDrainsAndYields() {
    val limited = LimitedDispatcher(object : CoroutineDispatcher() {
      override fun dispatch(context: CoroutineContext, block: Runnable) { pending.add(block) }
    }, 1)
    val thread = Thread.currentThread()
    val handler = thread.uncaughtExceptionHandler
    thread.setUncaughtExceptionHandler { _, e -> got += e }
    try {
      repeat(20) { i -> limited.dispatch(EmptyCoroutineContext, Runnable { got += i; if (i == 2) throw boom }) }
      pending.removeFirst().run()
      eq(17, got.size)
      pending.removeFirst().run()
    } finally { thread.uncaughtExceptionHandler = handler }
    eq((0..2) + boom + (3..19), got)
    eq(listOf(0, 0), listOf(pending.size, LimitedDispatcher.RUNNING_WORKERS.get(limited)))
  }
}
