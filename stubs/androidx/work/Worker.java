// Stand-in for WorkManager's Worker: the ListenableWorker base that the app's workers extend.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }
}
