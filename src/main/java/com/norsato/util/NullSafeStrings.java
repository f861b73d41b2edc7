package com.norsato.util;

public class NullSafeStrings {
    /**
     * 统一对比两个 String 是否相同，如两者都为null对比后也将返回true
     *
     * @param origin String
     * @param target String
     * @return 是否相同
     */
    public static boolean equalsNullSafe(String origin, String target) {
        // Two nulls are equal; one null against a non-null string is not.
        return (origin == target) || (origin != null && target != null && origin.equals(target));
    }

    /**
     * null to empty
     *
     * @param string String
     * @return String
     */
    public static String nullToEmpty(String string) {
        return (string == null ? "" : string);
    }

    public static String orEmpty(String string) { return nullToEmpty(string); }
}
