// Stand-in for the maker's native plist dictionary: a plist <dict> or <array> (values in order, by key or index).
package com.renvozo.core.parse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MteDict {
    /** The entries by key, as a LinkedHashMap. */
    public Object keyValue = new LinkedHashMap<String, Object>();
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    void put(String key, Object value) {
        ((LinkedHashMap<String, Object>) keyValue).put(key, value);
        int index = key == null ? -1 : keys.indexOf(key);
        if (index >= 0) {
            values.set(index, value);
        } else {
            keys.add(key);
            values.add(value);
        }
    }

    public int size() {
        return values.size();
    }

    public Object objectForIndex(int index) {
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    public int indexOfKey(String key) {
        return keys.indexOf(key);
    }

    public Object objectForKey(String key) {
        int index = keys.indexOf(key);
        return index >= 0 ? values.get(index) : null;
    }

    public MteDict dictForKey(String key) {
        Object value = objectForKey(key);
        return value instanceof MteDict ? (MteDict) value : null;
    }

    public String stringValueForKey(String key) {
        Object value = objectForKey(key);
        return value == null || value instanceof MteDict ? null : value.toString();
    }

    public float floatValueForKey(String key) {
        Object value = objectForKey(key);
        if (value instanceof Number) return ((Number) value).floatValue();
        if (value instanceof Boolean) return (Boolean) value ? 1f : 0f;
        try {
            return value == null ? 0f : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
