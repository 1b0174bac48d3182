// Stand-in for WorkManager's ListenableWorker: a context, its parameters and startWork (e).
package j3;

import android.content.Context;
import androidx.work.WorkerParameters;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class s_2 {
    public final Context a;
    public final WorkerParameters b;

    public s_2(Context context, WorkerParameters params) {
        a = context;
        b = params;
    }

    public abstract ListenableFuture<?> e();
}
