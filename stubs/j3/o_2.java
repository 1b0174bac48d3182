// Stand-in for WorkManager's ListenableWorker.Result.Failure.
package j3;

import work.WorkResult;

public final class o_2 extends WorkResult {
    @Override
    public String toString() {
        return "Failure";
    }
}
