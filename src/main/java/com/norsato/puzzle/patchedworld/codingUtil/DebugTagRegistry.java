/*
 * Maps objects to readable tags by hash code, but only while debug mode is on. setEnabled creates
 * the map or clears and drops it. registerTag and getTag do nothing or return null whenever the
 * flag is off or the map is absent.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.util.SparseArray;

public class DebugTagRegistry {
    private static final String TAG = "z";
    
    public static void setEnabled(boolean debugMode) {
        enabled = debugMode;
        if (enabled) {
            if (tags == null) {
                tags = new SparseArray<String>();
            }
        } else if (tags != null) {
            tags.clear();
            tags = null;
        }
    }
    
    private static boolean enabled = false;
    
    private static SparseArray<String> tags = null;
    
    /**
     * 以对象的 hashCode 登记标记
     *
     * @param object    有唯一标示性的对象
     * @param roleToken  标记信息
     */
    public static void registerTag(Object object, String roleToken) {
        if (enabled && tags != null && object != null && roleToken != null) {
            // Entries are keyed by hashCode, so objects with equal hashes share one slot and the
            // later call overwrites it; the stored text is the token, two underscores, then the
            // hash, e.g. "view__42".
            tags.put(object.hashCode(), roleToken + "__" + object.hashCode());
        }
    }
    
    public static String getTag(Object object) {
        if (enabled && tags != null && object != null) {
            return tags.get(object.hashCode());
        }
        return null;
    }
}
