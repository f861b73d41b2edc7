// Stand-in for the maker's SDK class com.renvozo.library.common.HashUtils: MD5 hex of a string.
package com.renvozo.library.common;

import java.security.MessageDigest;

public class HashUtils {
    public static String hash(String text) {
        if (text == null) return null;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
