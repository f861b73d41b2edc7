// Stand-in for the location SDK's helper com.renvozo.countrylocation.util.TokenHasher: MD5 hex of a text.
package com.renvozo.countrylocation.util;

public class TokenHasher {
    public static String hash(String text) {
        return com.renvozo.library.common.HashUtils.hash(text);
    }
}
