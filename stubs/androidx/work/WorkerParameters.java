// Stand-in for WorkManager's WorkerParameters: the input data handed to a worker.
package androidx.work;

import j3.h_2;

public final class WorkerParameters {
    public final h_2 b;

    public WorkerParameters(h_2 inputData) {
        b = inputData;
    }
}
