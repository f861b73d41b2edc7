/*
 * Gathers diagnostics about the app's native libraries. It reports which files are in the
 * installed native library directory and which lib/<abi>/ entries the base and split APKs hold for
 * each ABI the device supports. It also gives MD5 digests of those files and says whether the
 * runtime is 64-bit. logApkNativeLibs only logs the matching APK entries, while getNativeLibReport
 * builds a multi-line text report for one library name. Both methods try to open each APK path as
 * a zip up to MAX_RETRY_COUNT times, skip paths that never open, and close each zip after scanning
 * it.
 */
package app.nativelib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.util.Md5Utils;
import com.renvozo.library.camera.filelog.IoUtils;
import com.renvozo.library.util.Debug.Debug;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lombok.SneakyThrows;

/**
 *  检查so文件加载的工具类
 */
public class NativeLibChecker {

    /**
     * The check countRetry++ < 30 allows at most 30 attempts to open one APK, with no pause
     * between attempts.
     */
    private static final int MAX_RETRY_COUNT = 30;

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Debug.printStackTrace(e);
        }
    }

    @NonNull
    @SuppressLint("NewApi")
    private static String[] getApkPaths(@NonNull Context context) {
        // Returns the base APK path first, followed by any split APK paths. Below API 21, or when
        // there are no splits, the array holds only the base path.
        final ApplicationInfo ai = context.getApplicationInfo();
        final String[] splitSourceDirs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            splitSourceDirs = ai.splitSourceDirs;
            if (splitSourceDirs != null && splitSourceDirs.length != 0) {
                String[] paths = new String[splitSourceDirs.length + 1];
                paths[0] = ai.sourceDir;
                System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
                return paths;
            }
        }
        return new String[] {ai.sourceDir};
    }

    /**
     * 打印so加载的信息
     */
    public static void logApkNativeLibs(Context context) {
        ZipFile apk = null;
        int countRetry;
        String[] apkPaths = getApkPaths(context);
        for (String sourceDir : apkPaths) {
            countRetry = 0;
            apk = null;
            while (countRetry++ < MAX_RETRY_COUNT) {
                try {
                    Debug.d("zdf", "sourceDir = " + sourceDir);
                    // A successful open breaks out of the retry loop, and each failed attempt only
                    // logs its exception. After 30 failures apk stays null and that path is
                    // skipped.
                    apk = new ZipFile(new File(sourceDir), ZipFile.OPEN_READ);
                    break;
                } catch (IOException e) {
                    Debug.printStackTrace(e);
                }
            }
            if (apk != null) {
                for (String abi : getSupportedAbis()) {
                    // On Android the separator is '/', the same character zip entry names use, so
                    // this builds a prefix such as lib/arm64-v8a/.
                    String supportAbi = "lib" + File.separatorChar + abi + File.separatorChar;
                    // The entries are enumerated again for each ABI, so each APK is scanned once
                    // per supported ABI.
                    for (Enumeration<? extends ZipEntry> entries = apk.entries();
                            entries.hasMoreElements(); ) {
                        ZipEntry zipEntry = entries.nextElement();
                        String zipEntryName = zipEntry.getName();
                        if (zipEntryName.startsWith(supportAbi)) {
                            Debug.d("zdf", "" + zipEntryName);
                        }
                    }
                }
                closeQuietly(apk);
            }
        }
    }

    @SuppressLint("NewApi")
    private static String[] getSupportedAbis() {
        String[] supported;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The ABIs come in the device's order of preference. An empty array falls through to
            // the older primary and secondary ABI fields.
            supported = Build.SUPPORTED_ABIS;
            if (supported.length > 0) {
                return supported;
            }
        }
        // The secondary ABI is included only when it is set.
        if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
            return new String[]{Build.CPU_ABI,
                    Build.CPU_ABI2,
            };
        }
        return new String[]{Build.CPU_ABI};
    }

    /**
     * 获取so库的相关信息
     *
     * @param libName
     *         so库的名字
     *
     * @return 获取so库的相关信息
     */
    @SneakyThrows
    @SuppressLint({"UsableSpace", "NewApi"})
    public static String getNativeLibReport(Context context, String libName) {
        // Lombok's @SneakyThrows lets checked exceptions thrown in the body leave the method
        // without being declared.
        StringBuilder report = new StringBuilder();
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        report.append("nativeLibraryDir is " + nativeLibraryDir + "\n");
        File nativeLibraryDirFile = new File(nativeLibraryDir);
        if (nativeLibraryDirFile.exists()) {
            File[] files = nativeLibraryDirFile.listFiles();
            if (files != null && files.length > 0) {
                boolean hasLibBeautify = false;
                for (File file : files) {
                    // A match needs libName anywhere in the absolute path, so a short name can
                    // match several files, and each match gets its own md5 line.
                    if (file.getAbsolutePath().contains(libName)) {
                        hasLibBeautify = true;
                        report.append("has lib " + libName + " in nativeLibraryDir md5: " + Md5Utils
                                .getFileMd5(file)+ "\n");
                    }
                }
                if (!hasLibBeautify) {
                    report.append("has no lib " + libName + " in nativeLibraryDir"+ "\n");
                }
            }
        }
        ZipFile apk = null;
        int countRetry;
        String[] apkPaths = getApkPaths(context);
        for(String sourceDir : apkPaths) {
            countRetry = 0;
            apk = null;
            while (countRetry++ < MAX_RETRY_COUNT) {
                try {
                    // The path is appended before each attempt, so a path that fails to open
                    // appears once per try, up to 30 times.
                    report.append(sourceDir + "\n");
                    apk = new ZipFile(new File(sourceDir), ZipFile.OPEN_READ);
                    break;
                } catch (IOException e) {
                    Debug.printStackTrace(e);
                }
            }
            if (apk == null) {
                continue;
            }
            for (String abi : getSupportedAbis()) {
                boolean hasLibBeautify = false;
                Enumeration<? extends ZipEntry> entries = apk.entries();
                String zipEntryName;
                if(entries != null){
                    for (; entries.hasMoreElements(); ) {
                        ZipEntry zipEntry = entries.nextElement();
                        zipEntryName = zipEntry.getName();
                        String supportAbi = "lib" + File.separatorChar + abi + File.separatorChar;
                        // logApkNativeLibs needs the prefix at the start of the name. Here, the
                        // lib/<abi>/ segment and libName can appear anywhere in the entry name.
                        if (!TextUtils.isEmpty(zipEntryName) && zipEntryName.contains(supportAbi)
                                && zipEntryName.contains(libName)) {
                            hasLibBeautify = true;
                            report.append(abi + " has lib " + libName + " in apk");
                            InputStream inputStream = null;
                            // If reading or hashing one entry fails, the error is printed, that
                            // line gets no md5, and the scan goes on.
                            try {
                                inputStream = apk.getInputStream(zipEntry);
                                report.append(" md5: " + Md5Utils.getStreamMd5(inputStream, false));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            } finally {
                                IoUtils.closeQuietly(inputStream);
                            }
                            report.append("\n");
                        }
                    }
                }
                // Adds one "has no lib" line for each ABI whose scan found nothing in this APK.
                if (!hasLibBeautify) {
                    report.append(abi + " has no lib " + libName+" in apk"+"\n");
                }
            }
            closeQuietly(apk);
        }
        report.append("isVM64: " + is64BitVm() + "\n");
        return report.toString();
    }

    /**
     * 判断当前VM是32位的，还是64位的
     *
     * @return true 64位的
     */
    public static boolean is64BitVm() {
        // Gets the VMRuntime object through reflection and calls its is64Bit method. A missing
        // class or method, a null runtime, a non-Boolean result or any thrown error all give
        // false.
        try {
            @SuppressLint("PrivateApi") Class<?> vmRuntimeClass = Class
                    .forName("dalvik.system.VMRuntime");
            Method getRuntime = vmRuntimeClass.getDeclaredMethod("getRuntime");
            Object vmRuntime = getRuntime.invoke(null);
            if (vmRuntime == null) {
                return false;
            }
            Method is64bit = vmRuntimeClass.getDeclaredMethod("is64Bit");
            Object o = is64bit.invoke(vmRuntime);
            if (o instanceof Boolean) {
                return (boolean) o;
            }
        } catch (Throwable t) {
            Debug.printStackTrace(t);
        }
        return false;
    }
}
