// Stand-in for the Play services measurement (Scion) runtime hub: owns the log, worker, stored state, config and components.
package measurement;

public final class MeasurementRuntime implements ServiceComponent {
    public final MeasurementLog log = new MeasurementLog();
    public final MeasurementWorker worker = new MeasurementWorker();
    public final MeasurementUtils utils = new MeasurementUtils();
    public final StoredState storedState = new StoredState();
    public final MeasurementConfig config = new MeasurementConfig();
    public final AnalyticsScope analytics = new AnalyticsScope(this);
    private final ServiceClient serviceClient = new ServiceClient(this);
    private final AppIdentity identity = new AppIdentity(this);
    volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    public AppIdentity getIdentity() {
        return identity;
    }

    @Override
    public void checkReady() {
        checkNotNull(worker);
    }

    @Override
    public MeasurementWorker getScheduler() {
        return worker;
    }

    public static void checkNotNull(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static void checkInitialized(Object component) {
        checkNotNull(component);
        if (component instanceof ScopedComponent) ((ScopedComponent) component).checkInitialized();
    }

    public static void checkLogInitialized(MeasurementLog log) {
        checkNotNull(log);
    }

    public static void checkScopeInitialized(AnalyticsScope scope) {
        checkInitialized(scope);
    }
}
