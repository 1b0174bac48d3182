// Stand-in for the measurement log: its channels by level.
package measurement;

import android.util.Log;

public final class MeasurementLog {
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel errorForService = new LogChannel(Log.ERROR);
    public final LogChannel errorUnmonitored = new LogChannel(Log.ERROR);
    public final LogChannel infoLog = new LogChannel(Log.INFO);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel warningForService = new LogChannel(Log.WARN);
    public final LogChannel warningUnmonitored = new LogChannel(Log.WARN);
    public final LogChannel verboseLog = new LogChannel(Log.VERBOSE);
}
