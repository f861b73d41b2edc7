package com.renvozo.library.component.segmentdetector;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

/** A model path is valid when it names a readable, non-empty file or asset. */
final class ModelFileChecker {
    private ModelFileChecker() {
    }

    static boolean isValid(Context context, String path) {
        if (path == null || path.isEmpty()) return false;
        File f = new File(path);
        // An absolute path must be a file of at least one byte.
        if (f.isAbsolute()) return f.isFile() && f.length() > 0;
        // A relative path is looked up only in the app's assets. An empty asset reads -1 and
        // fails.
        try (InputStream in = context.getAssets().open(path)) {
            return in.read() >= 0;
        } catch (Exception e) {
            return false;
        }
    }
}
