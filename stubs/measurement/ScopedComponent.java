// Stand-in for the measurement component base: a component belonging to a runtime.
package measurement;

public abstract class ScopedComponent {
    public final MeasurementRuntime runtime;

    protected ScopedComponent(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public void checkOnWorkerThread() {
        runtime.worker.checkOnWorkerThread();
    }

    public void checkInitialized() {
        if (runtime == null) throw new IllegalStateException("Not initialized");
    }
}
