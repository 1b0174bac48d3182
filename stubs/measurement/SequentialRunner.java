// Stand-in for ML Kit's task queue: runs submitted tasks one at a time on an executor.
package measurement;

import app.callback.DispatchRunnable;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class SequentialRunner implements Executor {
    public final AtomicReference<Thread> runningThread = new AtomicReference<>();
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private final Executor executor;
    private boolean busy;

    public SequentialRunner(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        queue.add(task);
        if (!busy) scheduleNext();
    }

    public synchronized void scheduleNext() {
        Runnable next = queue.poll();
        busy = next != null;
        if (busy) executor.execute(new DispatchRunnable(13, this, next));
    }
}
