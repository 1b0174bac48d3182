// Stand-in for the measurement engine's app row: its conditional properties by name.
package measurement;

import java.util.HashMap;
import java.util.Map;

public final class AppRecord {
    public final Map<String, ConditionalProperty> conditionalProperties = new HashMap<>();
}
