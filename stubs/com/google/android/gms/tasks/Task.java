// Stand-in for Play services Task: completes once with a result or an exception.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;

    synchronized boolean complete(TResult result, Exception exception) {
        if (complete) return false;
        complete = true;
        this.result = result;
        this.exception = exception;
        return true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized TResult getResult() {
        // Play services throws RuntimeExecutionException for a failed task and
        // IllegalStateException before completion.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
