// Stand-in for WorkManager's Worker: the ListenableWorker base that the app's workers extend.
package androidx.work;

import android.content.Context;
import j3.s_2;

public abstract class Worker extends s_2 {
    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }
}
