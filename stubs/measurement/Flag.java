// Stand-in for a measurement config flag: its configured value, the default until changed.
package measurement;

public final class Flag<T> {
    public volatile T value;

    public Flag(T defaultValue) {
        value = defaultValue;
    }

    public T get(String appId) {
        return value;
    }
}
