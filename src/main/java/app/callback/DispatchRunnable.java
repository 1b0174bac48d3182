/*
 * A single Runnable type carries many unrelated deferred actions. The kind field picks a branch in
 * run(), and payload and target hold that branch's two operands, whose roles and types differ per
 * kind. The typed constructors fix the kind and null-check the target. The generic ones accept any
 * kind with raw objects, so callers must pair the kind with operands of the types its branch casts
 * to. Branches cover future callbacks, measurement service and property work, item change
 * animations, IPC timeouts, work and ML Kit task completion, serial task queues and Firebase auth
 * listeners; kind 23 loops through a dispatcher's queue, rewriting payload as it goes.
 */
package app.callback;

import measurement.AnalyticsScope;
import measurement.AppIdentity;
import measurement.AppRecord;
import measurement.ConditionalProperty;
import measurement.DeferredTask;
import measurement.DelayedTask;
import measurement.EngineCallbacks;
import measurement.EventInterceptor;
import measurement.EventParcel;
import measurement.JobCallback;
import measurement.MeasurementEngine;
import measurement.MeasurementFlags;
import measurement.MeasurementLog;
import measurement.MeasurementRuntime;
import measurement.MeasurementService;
import measurement.MeasurementUtils;
import measurement.SequentialRunner;
import measurement.ServiceClient;
import measurement.ServiceComponent;
import measurement.ServiceConnector;
import measurement.StoredState;
import measurement.TriggerRecord;
import measurement.UserProperty;

import tasks.TaskQueue;

import recycler.ChangeAnimator;
import recycler.ChangeInfo;
import recycler.ChangeListener;
import recycler.ItemHolder;

import app.dispatch.IpcException;
import app.workmap.InterceptorAdapter;

import kotlin.ResultKt;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import platform.ThreadUtils;

import android.app.Application;
import android.app.LocaleManager;
import android.app.Service;
import android.app.job.JobParameters;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.work.Worker;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import ipc.IpcRequest;
import ipc.MessengerConnection;

import work.WorkLogger;
import work.WorkResult;

import workrunner.WorkRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import coroutines.CoroutineTask;
import coroutines.TaskState;

import scheduling.DispatchSupport;
import scheduling.LimitedDispatcher;

import mlkit.MlTaskException;

import util.ValueConsumer;

import events.EventRelay;
import events.RelayEvent;

import jobs.JobHandler;

import locale.LocaleHelper;

import text.ToStringHelper;

import values.ValueHolder;

import connection.ConnectionStatus;

import lifecycle.LifecycleWatcher;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run() and toString(); kind 0 is the only one with its own string form,
     * and any value without a case of its own, such as 26, runs the default auth-state branch.
     */
    public final int kind;
    /**
     * Not final because drainQueue replaces it with each next task it pulls, so after a drain it
     * holds the last task taken, not the first.
     */
    public Object payload;
    /**
     * Roles vary by kind: for example kind 3 keeps its scope here and its bundle in payload, while
     * kind 6 keeps its scope in payload and its trigger list here.
     */
    public final Object target;

    /**
     * No checks are made here, so an operand of the wrong type for the kind only fails later, as a
     * ClassCastException in run().
     */
    public DispatchRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    // Runs tasks one after another; after 16 tasks it hands the thread back to the dispatcher if it
    // asks for it.
    private void drainQueue() {
        try {
            // Counts tasks run on this pass and is never reset, so once it reaches 16 the dispatch
            // check repeats after every further task until a hand-off happens or the queue is
            // empty.
            int i = 0;
            while (true) {
                try {
                    ((Runnable) this.payload).run();
                } catch (Throwable th) {
                    // A failing task is reported to the coroutine exception handler, and the loop
                    // carries on with the next task.
                    CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
                }
                Runnable next = ((LimitedDispatcher) this.target).nextTask();
                // An empty queue ends the drain with a normal return.
                if (next == null) {
                    return;
                }
                // The next task is stored in payload so that a re-dispatched run of this same
                // object resumes with it.
                this.payload = next;
                if (++i >= 16) {
                    LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.target;
                    if (DispatchSupport.isDispatchNeeded(limitedDispatcher.dispatcher, limitedDispatcher)) {
                        // Re-posts this runnable, with payload already holding the pending task,
                        // and returns so the current thread is freed.
                        DispatchSupport.dispatch(limitedDispatcher.dispatcher, limitedDispatcher, this);
                        return;
                    }
                }
            }
        } catch (Throwable th2) {
            // Task failures are caught inside the loop, so reaching here means nextTask or the
            // hand-off threw; the dispatcher's RUNNING_WORKERS count is decremented under
            // workerLock before the throwable is rethrown.
            LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.target;
            synchronized (limitedDispatcher.workerLock) {
                LimitedDispatcher.RUNNING_WORKERS.decrementAndGet(limitedDispatcher);
            }
            throw th2;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                ToStringHelper toStringHelper = new ToStringHelper(DispatchRunnable.class.getSimpleName());
                // For kind 0 a new ValueHolder is linked after the helper's current tail, the tail
                // is advanced to it, and the callback is stored as its value before the helper
                // renders.
                ValueHolder valueHolder = new ValueHolder(5);
                ((ValueHolder) toStringHelper.tail).next = valueHolder;
                toStringHelper.tail = valueHolder;
                valueHolder.value = (ResultCallback) this.target;
                return toStringHelper.toString();
            default:
                // Every other kind uses Object's default identity string.
                return super.toString();
        }
    }

    /**
     * Kind 1: payload is the component that must be ready, and target is the task whose pending
     * delay run() consumes.
     */
    public DispatchRunnable(DelayedTask delayedTask, ServiceComponent component) {
        this.kind = 1;
        this.payload = component;
        Objects.requireNonNull(delayedTask);
        this.target = delayedTask;
    }

    /**
     * Kind 3: the bundle describes the conditional property to clear in the given scope.
     */
    public DispatchRunnable(AnalyticsScope scope, Bundle bundle) {
        this.kind = 3;
        this.payload = bundle;
        Objects.requireNonNull(scope);
        this.target = scope;
    }

    /**
     * Kind 9: handles a lost or failed connection using the connector's client and the reported
     * status.
     */
    public DispatchRunnable(ServiceConnector connector, ConnectionStatus status) {
        this.kind = 9;
        this.payload = status;
        Objects.requireNonNull(connector);
        this.target = connector;
    }

    /**
     * Kind 4: applies the enabled flag to the scope.
     */
    public DispatchRunnable(AnalyticsScope scope, Boolean bool) {
        this.kind = 4;
        this.payload = bool;
        Objects.requireNonNull(scope);
        this.target = scope;
    }

    /**
     * Takes the target before the payload, the reverse of the three-argument constructor, and
     * stores each in its field by role.
     */
    public DispatchRunnable(int kind, Object target, Object payload, boolean reversed) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 26 has no case of its own in run(); it is served by the default branch, which calls the
     * auth-state listener.
     */
    public DispatchRunnable(FirebaseAuth firebaseAuth, FirebaseAuth.AuthStateListener authListener) {
        this.kind = 26;
        this.payload = authListener;
        Objects.requireNonNull(firebaseAuth);
        this.target = firebaseAuth;
    }

    /**
     * Kind 25: notifies the id-token listener with this FirebaseAuth instance.
     */
    public DispatchRunnable(FirebaseAuth firebaseAuth, FirebaseAuth.IdTokenListener authHandler) {
        this.kind = 25;
        this.payload = authHandler;
        Objects.requireNonNull(firebaseAuth);
        this.target = firebaseAuth;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // Kind 0: delivers a completed future's outcome to the callback.
                ResultCallback resultCallback = (ResultCallback) this.target;
                Object result;
                try {
                    // getDone never blocks: it throws IllegalStateException if the future is not
                    // done and CancellationException if it was cancelled, and both reach onFailure
                    // through the Throwable branch.
                    result = Futures.getDone((ListenableFuture) this.payload);
                } catch (ExecutionException e) {
                    // An ExecutionException is unwrapped so the callback sees the future's own
                    // failure rather than the wrapper.
                    resultCallback.onFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    resultCallback.onFailure(th);
                    return;
                }
                // onSuccess runs outside the try, so an exception it throws propagates instead of
                // triggering onFailure.
                resultCallback.onSuccess(result);
                return;
            case 1:
                ServiceComponent component = (ServiceComponent) this.payload;
                component.checkReady();
                // On the main thread the work is deferred: the runnable re-posts itself through
                // the component's scheduler and returns without touching the delay.
                if (ThreadUtils.isMainThread()) {
                    component.getScheduler().post(this);
                    return;
                }
                DelayedTask delayedTask = (DelayedTask) this.target;
                // The delay is read and cleared before the callback, so onDelayElapsed fires at
                // most once per nonzero scheduledTime; a second run finds 0 and does nothing.
                boolean scheduled = delayedTask.scheduledTime != 0;
                delayedTask.scheduledTime = 0L;
                if (scheduled) {
                    delayedTask.onDelayElapsed();
                    return;
                }
                return;
            case 2:
                // Kind 2: a property whose user value is null is cleared and any other value is
                // set; both paths require a non-null appId and skip silently when no app record is
                // found for it.
                EngineCallbacks callbacks = (EngineCallbacks) this.target;
                callbacks.engine.ensureInitialized();
                ConditionalProperty property = (ConditionalProperty) this.payload;
                Object value = property.userProperty.getValue();
                MeasurementEngine engine = callbacks.engine;
                if (value == null) {
                    String appId = property.appId;
                    Preconditions.checkNotNull(appId);
                    AppRecord appRecord = engine.findApp(appId);
                    if (appRecord != null) {
                        engine.clearConditionalProperty(property, appRecord);
                    }
                    return;
                }
                String appId2 = property.appId;
                Preconditions.checkNotNull(appId2);
                AppRecord appRecord2 = engine.findApp(appId2);
                if (appRecord2 != null) {
                    engine.setConditionalProperty(property, appRecord2);
                }
                return;
            case 3:
                // Kind 3: rebuilds a ConditionalProperty from the bundle, with a user property
                // holding an empty value, and asks the service client to clear it.
                AnalyticsScope scope = (AnalyticsScope) this.target;
                scope.checkOnWorkerThread();
                scope.checkInitialized();
                Bundle bundle = (Bundle) this.payload;
                String name = bundle.getString("name");
                // The property name must be non-empty, otherwise Preconditions throws.
                Preconditions.checkNotEmpty(name);
                MeasurementRuntime runtime = (MeasurementRuntime) scope.runtime;
                // With measurement disabled, the request is dropped after a debug log.
                if (!runtime.isEnabled()) {
                    MeasurementLog log = runtime.log;
                    MeasurementRuntime.checkLogInitialized(log);
                    log.debug.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                UserProperty userProperty = new UserProperty(0L, null, name, "");
                EventParcel expiredEvent;
                try {
                    MeasurementUtils utils = runtime.utils;
                    MeasurementRuntime.checkInitialized(utils);
                    bundle.getString("app_id");
                    // The expired event is built from the bundle's name, params and creation
                    // timestamp; if createEvent rejects them with IllegalArgumentException, the
                    // whole clear is abandoned without logging.
                    expiredEvent = utils.createEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), true);
                } catch (IllegalArgumentException unused) {
                    return;
                }
                // Bundle getLong and getBoolean return 0 and false for absent keys, so missing
                // fields become zero values in the rebuilt property.
                ConditionalProperty clearedProperty = new ConditionalProperty(bundle.getString("app_id"), "", userProperty, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), expiredEvent);
                runtime.getServiceClient().clearConditionalUserProperty(clearedProperty);
                return;
            case 4:
                // Kind 4: the flag is forwarded with true as the second argument.
                AnalyticsScope scope2 = (AnalyticsScope) this.target;
                scope2.setMeasurementEnabled((Boolean) this.payload, true);
                return;
            case 5:
                // Kind 5: installs the payload as the scope's event interceptor on the worker
                // thread.
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) this.target;
                AnalyticsScope scope3 = appMeasurementDynamiteService.zza.analytics;
                MeasurementRuntime.checkScopeInitialized(scope3);
                InterceptorAdapter interceptor = (InterceptorAdapter) this.payload;
                scope3.checkOnWorkerThread();
                scope3.checkInitialized();
                EventInterceptor currentInterceptor = scope3.eventInterceptor;
                // Once an interceptor is set, only that same instance can be assigned again; any
                // other value, null included, fails the state check.
                if (interceptor != currentInterceptor) {
                    Preconditions.checkState(currentInterceptor == null, "EventInterceptor already set.");
                }
                scope3.eventInterceptor = interceptor;
                return;
            case 6:
                // Kind 6: payload is the scope and target is the trigger list; nothing happens
                // below API level 30.
                AnalyticsScope scope4 = (AnalyticsScope) this.payload;
                scope4.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= 30) {
                    StoredState storedState = ((MeasurementRuntime) scope4.runtime).storedState;
                    MeasurementRuntime.checkInitialized(storedState);
                    SparseArray timestamps = storedState.getTriggerTimestamps();
                    for (TriggerRecord trigger : (List<TriggerRecord>) this.target) {
                        // A trigger is queued when no timestamp is stored for its id or the stored
                        // one is older: stored 100 with trigger 150 queues it, while stored 150
                        // with trigger 150 skips it.
                        if (!timestamps.contains(trigger.id) || ((Long) timestamps.get(trigger.id)).longValue() < trigger.timestamp) {
                            scope4.getPendingTriggers().add(trigger);
                        }
                    }
                    // Pending triggers are processed even when this pass queued none.
                    scope4.processPendingTriggers();
                    return;
                }
                return;
            case 7:
                // Kind 7: payload is the scope and target is the new string value for the app
                // identity.
                MeasurementRuntime runtime2 = (MeasurementRuntime) ((AnalyticsScope) this.payload).runtime;
                AppIdentity identity = runtime2.getIdentity();
                String newValue = (String) this.target;
                // A change is signalled only when a previous value existed and differs: null to
                // "a" stores silently, "a" to "b" calls onValueChanged, and "a" to "a" does
                // neither.
                boolean changed = identity.storedValue != null && !identity.storedValue.equals(newValue);
                identity.storedValue = newValue;
                if (changed) {
                    runtime2.getIdentity().onValueChanged();
                    return;
                }
                return;
            case 8:
                ServiceConnector connector = (ServiceConnector) this.target;
                // Kind 8 runs under the connector's monitor, and the connecting flag is cleared
                // whether or not the delivered service is used.
                synchronized (connector) {
                    connector.connecting = false;
                    ServiceClient client = connector.client;
                    // If the client is already connected, the delivered service is ignored;
                    // otherwise it is stored, then onConnected runs, then queued calls are
                    // drained.
                    if (!client.isConnected()) {
                        MeasurementLog clientLog = ((MeasurementRuntime) client.runtime).log;
                        MeasurementRuntime.checkLogInitialized(clientLog);
                        clientLog.debug.log("Connected to service");
                        MeasurementService measurementService = (MeasurementService) this.payload;
                        client.checkOnWorkerThread();
                        client.service = measurementService;
                        client.onConnected();
                        client.drainPendingCalls();
                    }
                }
                return;
            case 9:
                ServiceClient client2 = ((ServiceConnector) this.target).client;
                // Kind 9: the service reference is dropped first, so the client no longer holds
                // the lost service whichever path follows.
                client2.service = null;
                // Only error code 7777 schedules a retry; any other status drains the pending
                // calls right away.
                if (((ConnectionStatus) this.payload).errorCode == 7777) {
                    // The single-thread scheduled executor is created lazily on first need and
                    // reused afterwards.
                    if (client2.reconnectExecutor == null) {
                        client2.reconnectExecutor = Executors.newScheduledThreadPool(1);
                    }
                    // The retry runs a DeferredTask built from this runnable and 2, after the
                    // delay read from the reconnectDelay flag, taken as milliseconds.
                    client2.reconnectExecutor.schedule(new DeferredTask(this, 2), ((Long) MeasurementFlags.reconnectDelay.get(null)).longValue(), TimeUnit.MILLISECONDS);
                    return;
                }
                client2.drainPendingCalls();
                return;
            case 10:
                // Kind 10: logs, then reports the job given by the target parameters as finished
                // to the handler's service, which must implement JobCallback.
                JobHandler jobHandler = (JobHandler) this.payload;
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobCallback) ((Service) jobHandler.service)).onJobFinished((JobParameters) this.target);
                return;
            case 11:
                // Kind 11: the payload is a comma-separated list of language tags; LocaleManager
                // is available only from API level 33.
                LocaleList locales = LocaleList.forLanguageTags((String) this.payload);
                ((LocaleHelper) this.target).context.getSystemService(LocaleManager.class).setApplicationLocales(locales);
                return;
            case 12:
                // Kind 12: runs the callable and completes the task source with its result or its
                // failure.
                Callable callable = (Callable) this.payload;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                Object callResult;
                try {
                    callResult = callable.call();
                } catch (MlTaskException e2) {
                    // An MlTaskException is passed through unchanged, and any other Exception is
                    // wrapped with code 13 and a generic message; Errors are not caught and
                    // propagate from run() without completing the source.
                    taskCompletionSource.setException(e2);
                    return;
                } catch (Exception e3) {
                    taskCompletionSource.setException(new MlTaskException(13, e3, "Internal error has occurred when executing ML Kit tasks"));
                    return;
                }
                taskCompletionSource.setResult(callResult);
                return;
            case 13:
                // Kind 13: the runner's runningThread must be empty when this starts, otherwise
                // the state check throws before the task runs.
                SequentialRunner runner = (SequentialRunner) this.payload;
                Preconditions.checkState(((AtomicReference) runner.runningThread).getAndSet(Thread.currentThread()) == null);
                try {
                    ((Runnable) this.target).run();
                } catch (Throwable th3) {
                    // On failure the runner is still released and the next task scheduled; a
                    // failure in that cleanup is attached as suppressed, so the task's own
                    // throwable is the one rethrown.
                    try {
                        ((AtomicReference) runner.runningThread).set(null);
                        runner.scheduleNext();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                    throw th3;
                }
                ((AtomicReference) runner.runningThread).set(null);
                // The success path releases the runner before scheduling the next task, as the
                // failure path does.
                runner.scheduleNext();
                return;
            // Kind 14: hands the target to the consumer.
            case 14:
                ((ValueConsumer) this.payload).accept(this.target);
                return;
            case 15:
                // Kind 15: starts the animations for one batch of item changes, then empties the
                // batch and removes it from the animator's changesList.
                Iterator it = ((ArrayList) this.payload).iterator();
                while (it.hasNext()) {
                    ChangeInfo changeInfo = (ChangeInfo) it.next();
                    ChangeAnimator changeAnimator = (ChangeAnimator) this.target;
                    View newView = null;
                    ItemHolder oldHolder = changeInfo.oldHolder;
                    // Either holder may be null; a change then animates only the side that has a
                    // view.
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    ItemHolder newHolder = changeInfo.newHolder;
                    if (newHolder != null) {
                        newView = newHolder.itemView;
                    }
                    long duration = changeAnimator.changeDuration;
                    ArrayList changeAnimations = changeAnimator.changeAnimations;
                    // The old view slides by the change offset and fades out: fromX 10 and toX 40
                    // give translationX 30.
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimation = oldView.animate().setDuration(duration);
                        changeAnimations.add(changeInfo.oldHolder);
                        oldAnimation.translationX(changeInfo.toX - changeInfo.fromX);
                        oldAnimation.translationY(changeInfo.toY - changeInfo.fromY);
                        oldAnimation.alpha(0.0f).setListener(new ChangeListener(changeAnimator, changeInfo, oldAnimation, oldView, 0)).start();
                    }
                    // The new view returns to zero translation and full opacity over the same
                    // duration; each holder is recorded in changeAnimations before its animation
                    // starts.
                    if (newView != null) {
                        ViewPropertyAnimator newAnimation = newView.animate();
                        changeAnimations.add(changeInfo.newHolder);
                        newAnimation.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f).setListener(new ChangeListener(changeAnimator, changeInfo, newAnimation, newView, 1)).start();
                    }
                }
                ((ArrayList) this.payload).clear();
                ((ChangeAnimator) this.target).changesList.remove((ArrayList) this.payload);
                return;
            // Kind 16: forwards the event to the relay's listener.
            case 16:
                ((EventRelay) this.target).listener.onEvent((RelayEvent) this.payload);
                return;
            case 17:
                // Kind 17: intercepted() routes the failure through the continuation's
                // interceptor, such as its dispatcher, instead of resuming inline.
                IntrinsicsKt.intercepted((Continuation) this.payload).resumeWith(ResultKt.createFailure((Throwable) this.target));
                return;
            case 18:
                MessengerConnection messengerConnection = (MessengerConnection) this.payload;
                // Kind 18 handles a request timeout, and the check and removal run under the
                // connection's monitor.
                int requestId = ((IpcRequest) this.target).requestId;
                synchronized (messengerConnection) {
                    IpcRequest pendingRequest = (IpcRequest) messengerConnection.pendingRequests.get(requestId);
                    // If the response already arrived, the request is gone from pendingRequests
                    // and nothing happens; otherwise it is removed, failed with a timeout
                    // IpcException, and unbindIfIdle is called.
                    if (pendingRequest != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        messengerConnection.pendingRequests.remove(requestId);
                        pendingRequest.fail(new IpcException("Timed out waiting for response", null));
                        messengerConnection.unbindIfIdle();
                    }
                }
                return;
            case 19:
                // Kind 19 always completes the future exceptionally: with IllegalStateException,
                // or with the NullPointerException from getClass() when the worker is null.
                try {
                    ((Worker) this.target).getClass();
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable th2) {
                    ((SettableFuture) this.payload).setException(th2);
                    return;
                }
            case 20:
                // Kind 20: get() waits until the work's result future completes.
                String workDescription = (String) this.payload;
                WorkRunner workRunner = (WorkRunner) this.target;
                try {
                    try {
                        WorkResult workResult = (WorkResult) workRunner.resultFuture.get();
                        // A null result only logs a warning and leaves workRunner.result
                        // unchanged, which the message reports as a failure.
                        if (workResult == null) {
                            WorkLogger.get().warning(WorkRunner.TAG, workRunner.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            WorkLogger.get().debug(WorkRunner.TAG, workRunner.workSpec.workerClassName + " returned a " + workResult + ".");
                            workRunner.result = workResult;
                        }
                    } catch (CancellationException e4) {
                        WorkLogger workLogger = WorkLogger.get();
                        String tag = WorkRunner.TAG;
                        // Cancellation is logged at info level only when the logger level is at
                        // most Log.INFO.
                        if (workLogger.loggingLevel <= Log.INFO) {
                            Log.i(tag, workDescription + " was cancelled", e4);
                        }
                    } catch (InterruptedException | ExecutionException e5) {
                        // Interruption and execution failures are logged as errors together with
                        // the exception, and are otherwise swallowed.
                        WorkLogger.get().error(WorkRunner.TAG, workDescription + " failed because it threw an exception/error", e5);
                    }
                    return;
                } finally {
                    // finish() runs on every path, including cancellation and any unexpected
                    // throwable.
                    workRunner.finish();
                }
            case 21:
                // Kind 21: passes the state to the coroutine task.
                CoroutineTask coroutineTask = (CoroutineTask) this.target;
                TaskState taskState = (TaskState) this.payload;
                coroutineTask.handleState(taskState);
                return;
            case 22:
                // Kind 22: runs the task, then starts the next one under the queue's lock; because
                // of finally, the queue advances even when the task throws, and that throwable
                // still propagates afterwards.
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    synchronized (((TaskQueue) this.payload).lock) {
                        ((TaskQueue) this.payload).runNext();
                    }
                }
            case 23:
                // Kind 23 drains the limited dispatcher's queue, starting with the task already in
                // payload.
                drainQueue();
                return;
            // Kind 24: detaches the lifecycle watcher from the application.
            case 24:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((LifecycleWatcher) this.target);
                return;
            case 25:
                ((FirebaseAuth.IdTokenListener) this.payload).onIdTokenChanged((FirebaseAuth) this.target);
                return;
            // The default branch covers kind 26 and any other unmatched kind, treating payload as
            // an auth-state listener.
            default:
                ((FirebaseAuth.AuthStateListener) this.payload).onAuthStateChanged((FirebaseAuth) this.target);
                return;
        }
    }
}
