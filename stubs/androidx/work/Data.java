// Stand-in for WorkManager's Data: a key-value map (a copy of the given values) with a size limit when serialized.
package androidx.work;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public final class Data {
    public static final int MAX_DATA_BYTES = 10 * 1024;

    private final Map<String, Object> values;

    public Data(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }

    public Map<String, Object> getKeyValueMap() {
        return Collections.unmodifiableMap(values);
    }

    public @Nullable String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public static byte[] toByteArrayInternal(Data data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeInt(data.values.size());
            for (Map.Entry<String, Object> entry : data.values.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeObject(entry.getValue());
            }
        } catch (IOException e) {
            // An IOException is rethrown here, whereas WorkManager's Data logs it and returns
            // instead of throwing.
            throw new IllegalStateException(e);
        }
        if (bytes.size() > MAX_DATA_BYTES) {
            throw new IllegalStateException("Data cannot occupy more than " + MAX_DATA_BYTES + " bytes when serialized");
        }
        return bytes.toByteArray();
    }

    @Override
    public String toString() {
        return "Data " + values;
    }
}
