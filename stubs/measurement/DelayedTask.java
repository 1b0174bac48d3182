// Stand-in for the measurement delayed task: fires onDelayElapsed when its scheduled time comes.
package measurement;

public abstract class DelayedTask {
    public volatile long scheduledTime;

    public abstract void onDelayElapsed();
}
