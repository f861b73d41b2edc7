// Stand-in for the maker's SystemUtils (native engine / SDK not available here).
package com.renvozo.media.tools.utils.system;

public class SystemUtils {
    public static boolean f;
}
