// Stand-in for the measurement utils: builds an event, rejecting invalid names.
package measurement;

import android.os.Bundle;

public final class MeasurementUtils {
    public EventParcel createEvent(String name, Bundle params, String origin, long timestamp, boolean checkName) {
        if (name == null || name.isEmpty()) return null;
        if (checkName && !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) throw new IllegalArgumentException("Invalid event name: " + name);
        return new EventParcel(name, params, origin, timestamp);
    }
}
