// Stand-in for the measurement log forwarder component.
package measurement;

public final class LogForwarder extends ScopedComponent {
    public LogForwarder(MeasurementRuntime runtime) {
        super(runtime);
    }
}
