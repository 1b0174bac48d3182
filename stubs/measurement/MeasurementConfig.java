// Stand-in for the measurement config: reads a flag for an app.
package measurement;

public final class MeasurementConfig {
    public long getLong(String appId, Flag<Long> flag) {
        return flag.get(appId);
    }
}
