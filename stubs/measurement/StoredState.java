// Stand-in for the measurement stored preferences: trigger timestamps and the last stored event.
package measurement;

import android.util.SparseArray;

public final class StoredState {
    public final Preference<Long> storedEventTime = new Preference<>(0L);
    public final Preference<String> storedEventUri = new Preference<>(null);
    private final SparseArray<Long> triggerTimestamps = new SparseArray<>();

    public SparseArray<Long> getTriggerTimestamps() {
        return triggerTimestamps;
    }

    public static final class Preference<T> {
        private volatile T value;

        Preference(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
