// Stand-in for the measurement analytics scope: enabled state, event interceptor and trigger queue.
package measurement;

import android.util.SparseArray;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AnalyticsScope extends ScopedComponent {
    public EventInterceptor eventInterceptor;
    private final List<TriggerRecord> pendingTriggers = new ArrayList<>();

    public AnalyticsScope(MeasurementRuntime runtime) {
        super(runtime);
    }

    public void setMeasurementEnabled(Boolean enabled, boolean fromUser) {
        runtime.enabled = enabled;
    }

    public Collection<TriggerRecord> getPendingTriggers() {
        return pendingTriggers;
    }

    public void processPendingTriggers() {
        SparseArray<Long> stored = runtime.storedState.getTriggerTimestamps();
        for (TriggerRecord trigger : pendingTriggers) {
            runtime.log.debug.logWithArg(trigger.id, "Registering trigger");
            stored.put(trigger.id, trigger.timestamp);
        }
        pendingTriggers.clear();
    }
}
