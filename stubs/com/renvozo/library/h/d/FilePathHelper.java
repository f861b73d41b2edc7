// Stand-in for the maker's SDK class com.renvozo.library.h.d.FilePathHelper (the file helpers):
// mkdirs(dir) creates a directory (with parents) and returns it, exists(path) tells whether a file exists,
// delete(path) deletes a file or a whole directory tree, list(dir) lists a directory's entry names.
package com.renvozo.library.h.d;

import android.text.TextUtils;

import java.io.File;

public class FilePathHelper {
    /** Creates dirPath with its parents when missing; returns it (null for an empty path). */
    public static File mkdirs(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** True when path names an existing file or directory. */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes path: a file, or a directory with everything in it. True when nothing is left. */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /** Names of the entries of dirPath (null when it is not a readable directory). */
    public static String[] list(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File dir = new File(dirPath);
        return dir.isDirectory() ? dir.list() : null;
    }
}
