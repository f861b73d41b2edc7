package com.renvozo.library.camera.filelog;

import android.os.Environment;
import android.os.StatFs;

public final class StorageState {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private StorageState() {
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardWritable() {
        return isSdCardMounted() && Environment.getExternalStorageDirectory().canWrite();
    }

    public static boolean isUsable() {
        return isAvailable(MIN_FREE_BYTES);
    }

    public static boolean isAvailable(long requiredBytes) {
        // Free space is checked only when storage is mounted, and any RuntimeException from StatFs
        // counts as not available.
        if (!isSdCardMounted()) return false;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() >= requiredBytes;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * A flag of 0 turns logging off whatever the storage state. Any other value also needs
     * writable external storage.
     */
    public static boolean isLogEnabled(int flag) {
        return flag != 0 && isSdCardWritable();
    }
}
