/*
 * Recursively copies a tree of Android assets from an asset path into a directory on the file
 * system. copyAssets checks its arguments and allocates one buffer that every file copy reuses.
 * copyDirectory lists the asset path and, for each child, first tries copyAssetEntry: if
 * AssetManager can open the entry it is written as a file, otherwise a directory is made for it
 * and copyDirectory recurses into it. writeStream streams bytes until end of stream and closes
 * both streams in a finally block. I/O failures escape unchecked through Lombok's @SneakyThrows,
 * so callers get IOException without a throws clause.
 */
package com.norsato.util;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

public final class AssetExtractor {

    /**
     * Size of the single copy buffer, allocated once per copyAssets call and shared by the whole
     * recursion.
     */
    private static final int BUFFER_SIZE = 4096;
    private static final int EOF_MARKER = -1;

    /**
     * Static utility: the constructor throws, so the class cannot be instantiated, not even
     * reflectively.
     */
    private AssetExtractor() {
        throw new IllegalAccessError();
    }

    public static void copyAssets(@NonNull AssetManager assetManager,
                                  @NonNull String source,
                                  @NonNull File destination) {
        // Explicit checks back up the @NonNull annotations, which are not enforced at runtime.
        if (source == null)
            throw new NullPointerException("Source must not be null");

        if (destination == null)
            throw new NullPointerException("Destination must not be null");

        // Allocated here once and passed down the recursion so each file copy reuses it instead of
        // allocating its own.
        byte[] buffer = new byte[BUFFER_SIZE];
        copyDirectory(assetManager, source, destination, buffer);
    }

    @SneakyThrows
    private static void copyDirectory(@NonNull AssetManager assetManager,
                                      @NonNull String source,
                                      @NonNull File destination,
                                      @Nullable byte[] buffer) {
        String names[] = assetManager.list(source);
        // A null or empty listing ends this branch before any destination directory is created, so
        // empty asset directories are not mirrored.
        if (names == null || names.length <= 0)
            return;

        // mkdirs returns false for a directory that already exists, so exists() is checked first
        // to avoid a spurious failure.
        if (!destination.exists() && !destination.mkdirs()) {
            throw new IOException("Destination '" + destination
                    + "' directory cannot be created");
        }

        for (String name : names) {
            // Asset paths are always joined with '/', e.g. source "models" and name "a.bin" give
            // "models/a.bin" and destination/a.bin.
            String currentSource = source + "/" + name;
            File currentDestination = new File(destination, name);
            // False means the entry could not be opened as a file and a directory was made for it,
            // so the recursion descends into it.
            if (!copyAssetEntry(assetManager, currentSource, currentDestination, buffer)) {
                copyDirectory(assetManager, currentSource,
                        currentDestination, buffer);
            }
        }
    }

    @SneakyThrows
    private static boolean copyAssetEntry(@NonNull AssetManager assetManager,
                                          @NonNull String source,
                                          @NonNull File destination, byte[] buffer) {

        InputStream input = null;

        try {
            // open fails for directory entries; the exception is swallowed and the null stream
            // then marks the entry as a directory.
            input = assetManager.open(source);
        } catch (Exception ignored) {
        }

        if (input == null) {
            // mkdirs is false for an existing directory, so isDirectory decides whether this is
            // really a failure.
            if (!destination.mkdirs() && !destination.isDirectory())
                throw new IOException("Destination '" + destination + "' directory cannot be created");
        } else {
            File destinationParent = destination.getParentFile();
            // The parent is null for a bare name; otherwise it is created on demand with the same
            // exists-tolerant check.
            if (destinationParent != null && !destinationParent.mkdirs() && !destinationParent.isDirectory())
                throw new IOException("Destination '" + destinationParent + "' directory cannot be created");
            // An existing read-only target is rejected before FileOutputStream would try to
            // truncate it.
            if (destination.exists() && !destination.canWrite())
                throw new IOException("Destination '" + destination + "' exists but is read-only");
            writeStream(input, destination, buffer);
        }
        // True means a file was written; false tells copyDirectory to recurse into the new
        // directory.
        return input != null;
    }

    @SneakyThrows
    private static long writeStream(InputStream source,
                                    File destination, byte[] buffer) {
            FileOutputStream fout = null;
            try {
                // FileOutputStream truncates an existing file, so a repeated extraction overwrites
                // rather than appends.
                fout = new FileOutputStream(destination);
                long count = 0;
                // Only the n bytes actually read are written; e.g. a 10000-byte asset goes out as
                // 4096 + 4096 + 1808.
                for (int n; (n = source.read(buffer)) != EOF_MARKER; ) {
                    fout.write(buffer, 0, n);
                    count += n;
                }
                return count;
            } finally {
                // The input stream handed in is closed here too, so callers must not use it after
                // this call.
                closeQuietly(source);
                closeQuietly(fout);
            }
    }

    /**
     * Close errors are swallowed so a failing close in the finally block cannot replace the copy's
     * own result or exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // does nothing
            }
        }
    }
}
