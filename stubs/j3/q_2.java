// Stand-in for WorkManager's ListenableWorker.Result.Success: carries the output data.
package j3;

import work.WorkResult;

public final class q_2 extends WorkResult {
    public final h_2 outputData;

    public q_2(h_2 outputData) {
        this.outputData = outputData;
    }

    @Override
    public String toString() {
        return "Success {" + outputData + "}";
    }
}
