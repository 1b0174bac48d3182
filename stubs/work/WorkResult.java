// Stand-in for WorkManager's ListenableWorker.Result: what a worker's future completes with.
package work;

public abstract class WorkResult {
}
