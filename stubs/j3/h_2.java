// Stand-in for WorkManager's Data: a key-value map (a copy of the given values) with a size limit when serialized.
package j3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public final class h_2 {
    public static final int MAX_DATA_BYTES = 10 * 1024;

    public final Map<String, Object> a;

    public h_2(Map<String, ?> values) {
        a = new HashMap<>(values);
    }

    public @Nullable String b(String key) {
        Object value = a.get(key);
        return value instanceof String ? (String) value : null;
    }

    public static byte[] c(h_2 data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeInt(data.a.size());
            for (Map.Entry<String, Object> entry : data.a.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeObject(entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (bytes.size() > MAX_DATA_BYTES) {
            throw new IllegalStateException("Data cannot occupy more than " + MAX_DATA_BYTES + " bytes when serialized");
        }
        return bytes.toByteArray();
    }

    @Override
    public String toString() {
        return "Data " + a;
    }
}
