/*
 * Creates a directory path when it doesn't exist yet. Reads total RAM in megabytes from the first
 * line of /proc/meminfo by deleting its label, colon, unit and spaces. ensureDirectory catches any
 * exception and returns; readTotalMemoryMb returns 0 after an IOException.
 */
package com.norsato.puzzle.patchedworld.core.util;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 *
 * 编辑相关的工具类
 */
public class StorageUtil {

    private static final String TAG = "c";

    /**
     * 确保目录存在，不存在则创建
     * @param spaceDirectory 目录路径
     */
    public static void ensureDirectory(String spaceDirectory) {
        try {
            // A null or empty path returns without touching the file system.
            if (TextUtils.isEmpty(spaceDirectory)) {
                return;
            }
            File path = new File(spaceDirectory);
            if (!path.exists()) {
                // mkdirs also creates any missing parent directories.
                path.mkdirs();
            }
        } catch (Exception e) {
            Debug.b(TAG, e);
        }
    }

    /**
     * 读取内存总容量
     * @return 内存总容量(MB)，读取失败时返回0
     */
    public static int readTotalMemoryMb() {
        BufferedReader reader = null;
        String line = "0";
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");

            reader = new BufferedReader(fileReader, 8192);

            line = reader.readLine();

            String totalRamMem = line.trim();

            // "MemTotal:    3946552 kB" loses ":", "MemTotal", "kB" and the spaces, leaving
            // "3946552", and 3946552 / 1024 = 3854.
            totalRamMem = totalRamMem.replace(":", "");
            totalRamMem = totalRamMem.replace("MemTotal", "");
            totalRamMem = totalRamMem.replace("kB", "");
            totalRamMem = totalRamMem.replace(" ", "");
            return Integer.valueOf(totalRamMem) / 1024;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

        // Reached only when an IOException was caught, since the success path returns inside the
        // try.
        return 0;
    }
}
