/*
 * Pairs a Bundle key with a current value and a fallback. Typed load methods read by key and use
 * defaultValue when the key is absent. saveToBundle picks the put method from the runtime type of
 * value. reset returns value to the default. equals and hashCode cover key, value and defaultValue
 * together.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.Serializable;

public class KeyValue<Value> {
    public final String key;
    
    public Value value;
    
    public final Value defaultValue;
    
    /**
     * 构造一个具有默认值的键值对
     *
     * @param key          键
     * @param defaultValue 缺省为 Null 时的值
     */
    public KeyValue(String key, Value defaultValue) {
        this.key = key;
        // value starts at the default, so reset on a fresh instance changes nothing.
        this.value = defaultValue;
        this.defaultValue = defaultValue;
    }
    
    /**
     * 构造一个具有默认值的键值对
     *
     * @param key          键
     * @param value        初始值
     * @param defaultValue 缺省为 Null 时的值
     */
    public KeyValue(String key, Value value, Value defaultValue) {
        this.key = key;
        this.value = value;
        this.defaultValue = defaultValue;
    }
    
    public static <Value> KeyValue<Value> of(String key, Value value) {
        // The given value also becomes defaultValue, so both start equal.
        return new KeyValue<>(key, value);
    }
    
    public static <Value> KeyValue<Value> of(String key, Value value, Value defaultValue) {
        return new KeyValue<>(key, value, defaultValue);
    }
    
    public static void loadBoolean(@NonNull KeyValue<Boolean> keyValue, @NonNull Bundle bundle) {
        // The Bundle getters here take primitive defaults, so defaultValue is unboxed and must be
        // non-null for this and the byte, float, int and long loaders.
        keyValue.value = bundle.getBoolean(keyValue.key, keyValue.defaultValue);
    }
    
    public static void loadByte(@NonNull KeyValue<Byte> keyValue, @NonNull Bundle bundle) {
        keyValue.value = bundle.getByte(keyValue.key, keyValue.defaultValue);
    }
    
    public static void loadFloat(@NonNull KeyValue<Float> keyValue, @NonNull Bundle bundle) {
        keyValue.value = bundle.getFloat(keyValue.key, keyValue.defaultValue);
    }
    
    public static void loadInt(@NonNull KeyValue<Integer> keyValue, @NonNull Bundle bundle) {
        keyValue.value = bundle.getInt(keyValue.key, keyValue.defaultValue);
    }
    
    public static void loadLong(@NonNull KeyValue<Long> keyValue, @NonNull Bundle bundle) {
        keyValue.value = bundle.getLong(keyValue.key, keyValue.defaultValue);
    }
    
    @SuppressWarnings("unchecked")
    public static void loadParcelable(@NonNull KeyValue keyValue, @NonNull Bundle bundle) {
        try {
            // Unlike the typed loaders no default applies: a missing key sets value to null.
            keyValue.value = bundle.getParcelable(keyValue.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @SuppressWarnings("unchecked")
    public static void loadSerializable(@NonNull KeyValue keyValue, @NonNull Bundle bundle) {
        try {
            // A missing key sets value to null here as well; defaultValue is not used.
            keyValue.value = bundle.getSerializable(keyValue.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void loadString(@NonNull KeyValue<String> keyValue, @NonNull Bundle bundle) {
        // getString also returns defaultValue when the key maps to null.
        keyValue.value = bundle.getString(keyValue.key, keyValue.defaultValue);
    }
    
    public static void saveToBundle(@NonNull KeyValue keyValue, @NonNull Bundle bundle) {
        final Object originValue = keyValue.value;
        // Specific types are tested before Serializable because boxed numbers and String are
        // Serializable too. A null value matches no branch and leaves the bundle unchanged; Short,
        // Double or Character values fall into the Serializable branch.
        if (originValue instanceof Byte) {
            bundle.putByte(keyValue.key, (Byte) originValue);
        } else if (originValue instanceof Boolean) {
            bundle.putBoolean(keyValue.key, (Boolean) originValue);
        } else if (originValue instanceof Integer) {
            bundle.putInt(keyValue.key, (Integer) originValue);
        } else if (originValue instanceof Long) {
            bundle.putLong(keyValue.key, (Long) originValue);
        } else if (originValue instanceof Float) {
            bundle.putFloat(keyValue.key, (Float) originValue);
        } else if (originValue instanceof String) {
            bundle.putString(keyValue.key, (String) originValue);
        } else if (originValue instanceof Serializable) {
            try {
                bundle.putSerializable(keyValue.key, (Serializable) originValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (originValue instanceof Parcelable) {
            try {
                bundle.putParcelable(keyValue.key, (Parcelable) originValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 重置数值为默认值
     */
    public void reset() {
        value = defaultValue;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyValue)) {
            return false;
        }
        KeyValue that = (KeyValue) o;
        // objectsEqual treats two nulls as equal, so null fields compare as the same.
        return objectsEqual(that.key, key) && objectsEqual(that.value, value) &&
               objectsEqual(that.defaultValue, defaultValue);
    }
    
    /**
     * hashcode = key ^ value ^ defaultValue
     */
    @Override
    public int hashCode() {
        // When value equals defaultValue their hashes cancel under XOR, leaving just the key's
        // hash; equal objects still get equal hashes, since each part matches.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode()) ^
               (defaultValue == null ? 0 : defaultValue.hashCode());
    }
    
    @Override
    public String toString() {
        return "KeyValue{" + key + ": " + value + "(" + "default:" + defaultValue + ")}";
    }
    
    private static boolean objectsEqual(Object a, Object b) {
        return (a == b || a != null && a.equals(b));
    }
}
