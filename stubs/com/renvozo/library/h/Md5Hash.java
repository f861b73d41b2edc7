// Stand-in for the maker's SDK class com.renvozo.library.h.Md5Hash (the hash helper): md5 = MD5 hex.
package com.renvozo.library.h;

public class Md5Hash {
    public static String md5(String text) {
        return com.renvozo.library.common.HashUtils.hash(text);
    }
}
