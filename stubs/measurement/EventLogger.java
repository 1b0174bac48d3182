// Stand-in for the measurement client-side event logger: keeps the events logged.
package measurement;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class EventLogger {
    public final List<EventParcel> events = new ArrayList<>();

    public void logEventInternal(String origin, String name, Bundle params, boolean fromApp, boolean checkName, long timeMillis) {
        events.add(new EventParcel(name, params, origin, timeMillis));
    }
}
