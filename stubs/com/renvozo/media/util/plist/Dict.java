// Stand-in for the maker's plist library: a <dict>, its values by key.
package com.renvozo.media.util.plist;

import java.util.LinkedHashMap;
import java.util.Map;

public class Dict extends PListObject {
    private final Map<java.lang.String, Object> values = new LinkedHashMap<>();

    void put(java.lang.String key, Object value) {
        values.put(key, value);
    }

    public String getConfiguration(java.lang.String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public Integer getConfigurationInteger(java.lang.String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : null;
    }

    public Integer getConfigurationIntegerWithDefault(java.lang.String key, Integer defaultValue) {
        Integer value = getConfigurationInteger(key);
        return value != null ? value : defaultValue;
    }

    public Array getConfigurationArray(java.lang.String key) {
        Object value = values.get(key);
        return value instanceof Array ? (Array) value : null;
    }
}
