// Stand-in for the measurement service client: calls go to the connected service, or wait until pending calls are drained.
package measurement;

import android.os.Bundle;
import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;

public final class ServiceClient extends ScopedComponent {
    public MeasurementService service;
    public ScheduledExecutorService reconnectExecutor;
    private final ArrayDeque<Consumer<MeasurementService>> pendingCalls = new ArrayDeque<>();

    public ServiceClient(MeasurementRuntime runtime) {
        super(runtime);
    }

    public MeasurementWorker getWorker() {
        return runtime.worker;
    }

    public boolean isConnected() {
        return service != null;
    }

    public void onConnected() {
        if (reconnectExecutor != null) reconnectExecutor.shutdownNow();
        reconnectExecutor = null;
    }

    public void clearConditionalUserProperty(ConditionalProperty property) {
        call(s -> s.clearConditionalUserProperty(property));
    }

    void logEvent(String origin, String name, Bundle params) {
        call(s -> s.logEvent(origin, name, params));
    }

    private void call(Consumer<MeasurementService> call) {
        if (isConnected()) call.accept(service);
        else pendingCalls.add(call);
    }

    public void drainPendingCalls() {
        for (Consumer<MeasurementService> call; (call = pendingCalls.poll()) != null; ) {
            if (service != null) call.accept(service);
            else runtime.log.error.log("Discarding data. Failed to connect to service");
        }
    }
}
