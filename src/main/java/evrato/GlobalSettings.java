package evrato;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide numeric settings of the download module; an unset key gives the default.
 */
public enum GlobalSettings {
    /**
     * Enum singleton: one settings map per process.
     */
    INSTANCE;

    private final ConcurrentHashMap<String, Long> values = new ConcurrentHashMap<>();

    public long getLong(String key, long def) {
        Long value = values.get(key);
        // A key that was never put gives the caller's default.
        return value != null ? value : def;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }
}
