/*
 * Reads total RAM from the first line of /proc/meminfo, converts kilobytes to megabytes and caches
 * the figure in a static field. The tier checks take that megabyte value as their argument.
 * getTotalMemoryMb returns 0 when the line can't be read.
 */
package com.norsato.puzzle.patchedworld.core.util;

import android.os.Build;

import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 *
 * 内存工具类
 */

public class MemoryUtil {

    private static final String TAG = "Debug_MemoryUtil";

    public static int getTotalMemoryMb() {
        // Only a positive value counts as cached, so after a failed read that stored 0 the next
        // call reads the file again.
        if (cachedTotalMb > 0) {
            return cachedTotalMb;
        }

        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String line = null;
        int initial_memory = 0;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(memInfoPath), 8);
            try {
                line = reader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        if (null != line) {
            // "MemTotal: 3946552 kB" is cut between the colon and the first 'k' and trimmed to
            // "3946552"; below, 3946552 / 1024 gives 3854 MB.
            int start = line.indexOf(':');
            int end = line.indexOf('k');
            line = line.substring(start + 1, end).trim();

            initial_memory = Integer.parseInt(line); // 获得系统总内存，单位是KB
            Debug.b(TAG, ">>>total memory=" + initial_memory + "KB");
        }

        // Integer division drops the remainder, so anything under 1024 KB gives 0.
        cachedTotalMb = initial_memory / 1024;
        return cachedTotalMb;
    }

    private static int cachedTotalMb = 0;

    public static boolean isLowMemoryDevice(int totalMemoryMb) {
        // Any device below KitKat counts as low no matter how much memory it has; otherwise the
        // device is low under 1024 MB.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || totalMemoryMb < 1024;
    }

    public static boolean isMidMemoryDevice(int totalMemoryMb) {
        // Mid means KitKat or later with 1024 to 1535 MB.
        return !isLowMemoryDevice(totalMemoryMb) && totalMemoryMb < 1536;
    }

    public static boolean hasMemoryOver2G(int totalMemoryMb) {
        // Strictly greater: exactly 2048 MB is not over 2G, and likewise 3072 MB for the next
        // check.
        return totalMemoryMb > 2048;
    }

    public static boolean hasMemoryOver3G(int totalMemoryMb) {
        return totalMemoryMb > 3072;
    }
}
