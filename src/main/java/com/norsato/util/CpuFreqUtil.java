/*
 * Reads the first CPU core's frequency values from the Linux cpufreq sysfs files and returns them
 * as integers. Each getter passes one fixed path to readFreqFile. That method parses the file's
 * first line and returns 0 when anything fails, so callers cannot tell a failed read from a real
 * zero.
 */
package com.norsato.util;

import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CpuFreqUtil {
    /**
     * All three paths are fixed to cpu0. Under the cpufreq sysfs convention the values are in kHz,
     * so a read of 1800000 means 1.8 GHz.
     */
    private final static String maxFreqPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
    private final static String minFreqPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
    private final static String curFreqPath = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";

    public static int getCurrentCpuFreq() {
        return readFreqFile(curFreqPath);
    }

    public static int getMaxCpuFreq() {
        return readFreqFile(maxFreqPath);
    }

    public static int getMinCpuFreq() {
        return readFreqFile(minFreqPath);
    }

    private static int readFreqFile(String path) {
        int result = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader);
            String text = bufferedReader.readLine();
            // A missing file, an empty file (readLine gives null) or non-numeric text each throws
            // here and lands in the catch, leaving result at 0.
            result = Integer.parseInt(text.trim());
        } catch (Exception e) {
            Debug.printStackTrace(e);
        } finally {
            if (null != fileReader) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    Debug.printStackTrace(e);
                }
            }
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Debug.printStackTrace(e);
                }
            }
        }
        return result;
    }
}
