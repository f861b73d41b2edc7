// Stand-in for the location SDK's class com.renvozo.countrylocation.a.Md5Helper (the hash helper):
// md5 = MD5 hex.
package com.renvozo.countrylocation.a;

public class Md5Helper {
    public static String md5(String text) {
        return com.renvozo.library.common.HashUtils.hash(text);
    }
}
