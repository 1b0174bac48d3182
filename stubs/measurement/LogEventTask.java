// Stand-in for the measurement log-event task: hands the event to the delegate's service client.
package measurement;

import android.os.Bundle;
import app.delegate.CompositeDelegate;

public final class LogEventTask implements Runnable {
    private final CompositeDelegate delegate;
    private final String origin;
    private final String name;
    private final Bundle params;

    public LogEventTask(CompositeDelegate delegate, String origin, String name, Bundle params) {
        this.delegate = delegate;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        ((ServiceClient) delegate.target).logEvent(origin, name, params);
    }
}
