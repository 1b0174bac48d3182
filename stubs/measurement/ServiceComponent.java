// Stand-in for the measurement component interface: a readiness check and the worker it schedules on.
package measurement;

public interface ServiceComponent {
    void checkReady();

    MeasurementWorker getScheduler();
}
