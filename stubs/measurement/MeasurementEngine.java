// Stand-in for the measurement engine: apps by id and their conditional properties.
package measurement;

import java.util.HashMap;
import java.util.Map;

public final class MeasurementEngine {
    public final Map<String, AppRecord> apps = new HashMap<>();

    public void ensureInitialized() {
    }

    public AppRecord findApp(String appId) {
        return apps.get(appId);
    }

    public void setConditionalProperty(ConditionalProperty property, AppRecord app) {
        app.conditionalProperties.put(property.userProperty.name, property);
    }

    public void clearConditionalProperty(ConditionalProperty property, AppRecord app) {
        app.conditionalProperties.remove(property.userProperty.name);
    }
}
