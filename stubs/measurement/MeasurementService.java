// Stand-in for the remote measurement service interface.
package measurement;

import android.os.Bundle;

public interface MeasurementService {
    void clearConditionalUserProperty(ConditionalProperty property);

    void logEvent(String origin, String name, Bundle params);
}
