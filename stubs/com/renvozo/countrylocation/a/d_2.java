// Stand-in for the location SDK's class com.renvozo.countrylocation.a.d_2 (the hash helper under its short
// name): a = MD5 hex.
package com.renvozo.countrylocation.a;

public class d_2 {
    public static String a(String text) {
        return com.renvozo.library.common.HashUtils.hash(text);
    }
}
