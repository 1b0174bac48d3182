// Stand-in for WorkManager's ListenableWorker.Result, with its Success (carrying the output data) and Failure.
package work;

import androidx.work.Data;

public abstract class WorkResult {
    public static final class Success extends WorkResult {
        public final Data outputData;

        public Success(Data outputData) {
            this.outputData = outputData;
        }

        @Override
        public String toString() {
            return "Success {" + outputData + "}";
        }
    }

    /**
     * Carries no output data, unlike WorkManager's Failure, which holds some.
     */
    public static final class Failure extends WorkResult {
        @Override
        public String toString() {
            return "Failure";
        }
    }
}
