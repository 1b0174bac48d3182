// Stand-in for the measurement app identity: a stored id whose change starts a fresh session.
package measurement;

public final class AppIdentity extends ScopedComponent {
    public String storedValue;

    public AppIdentity(MeasurementRuntime runtime) {
        super(runtime);
    }

    public void onValueChanged() {
        runtime.storedState.storedEventTime.set(0L);
        runtime.storedState.storedEventUri.set(null);
    }
}
