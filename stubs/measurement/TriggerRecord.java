// Stand-in for a measurement trigger: id and timestamp.
package measurement;

public final class TriggerRecord {
    public final int id;
    public final long timestamp;

    public TriggerRecord(int id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }
}
