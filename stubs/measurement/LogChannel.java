// Stand-in for a measurement log channel: writes to android.util.Log under "FA" at its priority, arguments appended.
package measurement;

import android.util.Log;

public final class LogChannel {
    private final int priority;
    public volatile String lastMessage;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        lastMessage = message;
        Log.println(priority, "FA", message);
    }

    public void logWithArg(Object arg, String message) {
        log(message + ": " + arg);
    }

    public void logWithTwoArgs(String message, Object arg1, Object arg2) {
        log(message + ": " + arg1 + ", " + arg2);
    }

    public void logWithThreeArgs(String message, Object arg1, Object arg2, Object arg3) {
        log(message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
