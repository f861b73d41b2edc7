package com.renvozo.library.camera.filelog;

import android.content.Context;

import java.io.File;

public final class AppStorage {
    private AppStorage() {
    }

    /** The app's external files dir, or its internal one when no external storage is there. */
    public static File e(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Whether the external storage is mounted with room to write. */
    public static boolean d() {
        return StorageState.isUsable();
    }
}
