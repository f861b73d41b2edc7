// Stand-in for the maker's SDK class com.renvozo.library.helper.FileNameUtils: a file name made from a url.
package com.renvozo.library.helper;

public class FileNameUtils {
    /** The url's last path segment (without query), or its MD5 when that is empty. */
    public static String fromUrl(String url) {
        if (url == null) return null;
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? com.renvozo.library.common.HashUtils.hash(url) : name;
    }
}
