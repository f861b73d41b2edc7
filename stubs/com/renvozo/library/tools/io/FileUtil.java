// Stand-in for the maker's SDK class com.renvozo.library.tools.io.FileUtil: file checks.
package com.renvozo.library.tools.io;

import java.io.File;

public class FileUtil {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
