// Stand-in for the measurement flag registry.
package measurement;

public final class MeasurementFlags {
    public static final Flag<Long> reconnectDelay = new Flag<>(60_000L);
    public static final Flag<Long> storedEventMaxAge = new Flag<>(3_600_000L);
}
