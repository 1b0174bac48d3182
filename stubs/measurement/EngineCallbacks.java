// Stand-in for the measurement engine's callback holder.
package measurement;

public final class EngineCallbacks {
    public final MeasurementEngine engine;

    public EngineCallbacks(MeasurementEngine engine) {
        this.engine = engine;
    }
}
