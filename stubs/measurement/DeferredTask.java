// Stand-in for the measurement deferred task; kind 2 starts a new connection attempt of the connector.
package measurement;

import app.callback.DispatchRunnable;

public final class DeferredTask implements Runnable {
    private final DispatchRunnable source;
    private final int kind;

    public DeferredTask(DispatchRunnable source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 2) return;
        ServiceConnector connector = (ServiceConnector) source.target;
        synchronized (connector) {
            if (!connector.client.isConnected()) connector.connecting = true;
        }
    }
}
