/*
 * Tracks one cached image file: its path, an optional alternate path that reads go to instead,
 * status flags, and an in-memory NativeBitmap that can be loaded in the background. startLoad
 * decodes the file on BackgroundExecutor, while getBitmap and releaseBitmap wait on a lock and
 * condition until that load ends; getBitmap hands out a copy and recycles the held bitmap. Files
 * move between indexes by rename (restoreFrom), copy (copyFileFrom) or link (linkFrom), and
 * delegate renames the file with a .delegated suffix. Only the path fields, label, boolean states,
 * flags and extras cross a Parcel, so a rebuilt index starts with no bitmap and no load running.
 * newCachePath and findLatestCache share one timestamped file-name scheme.
 */
package com.norsato.puzzle.patchedworld.imageware.image_process.types;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norsato.puzzle.patchedworld.imageware.image_process.BitmapCache;
import com.norsato.puzzle.patchedworld.imageware.image_process.ImageProcessWrapper;
import com.norsato.puzzle.patchedworld.util.BackgroundExecutor;
import com.norsato.puzzle.patchedworld.core.util.StorageUtil;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.CacheUtil;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CacheIndex implements Parcelable {
    private static final String TAG = CacheIndex.class.getSimpleName();

    public static final String PPM_SUFFIX = ".ppm";
    public static final String FACE_DATA_SUFFIX = ".facedata";
    public static final String DELEGATED_SUFFIX = ".delegated";
    private static final String CACHE_PREFIX = "cache";
    private static final String SEPARATOR = "_";
    /**
     * Upper bound on each single wait for a background load; waiters re-check their condition
     * after every timeout.
     */
    private static final long TIMEOUT_MS = 5 * 1000L;

    private static final String HOUR_PATTERN = "yyyyMMddHH";
    /**
     * Produces the timestamp part of cache names; splitting a full name on "_" yields the hour
     * stamp, minutes and seconds.millis as separate pieces, which findLatestCache relies on.
     */
    private static final SimpleDateFormat timestampFormat =
            new SimpleDateFormat(HOUR_PATTERN + SEPARATOR + "mm_ss.SSS", Locale.US);
    private static final SimpleDateFormat hourFormat = new SimpleDateFormat(HOUR_PATTERN, Locale.US);

    public static final Creator<CacheIndex> CREATOR = new CacheIndexCreator();

    private String path;
    private String altPath;
    private String label;

    /**
     * True once a file is known to be at path or reachable through altPath; loadBitmap reads
     * nothing while this is false.
     */
    private boolean exists = false;
    private boolean preserved = false;
    private boolean delegated = false;

    private int flags = 0;
    private int stateCode = 0;
    private Bundle extras = null;

    /**
     * Set before a background load is submitted and cleared after it signals, so readers know
     * whether to wait for the bitmap.
     */
    private transient volatile boolean processing = false;

    /**
     * Guards loadedCondition, which startLoad signals when its load finishes, whether it succeeded
     * or not.
     */
    private transient Lock lock = new ReentrantLock();
    private transient Condition loadedCondition = lock.newCondition();

    private transient NativeBitmap bitmap;
    private Bitmap image;
    private transient InterPoint facePoint = null;

    private transient volatile boolean pending = false;

    private transient Lock bitmapLock = new ReentrantLock();
    private transient Condition bitmapLoaded = bitmapLock.newCondition();

    private CacheIndex() {
    }

    /**
     * Marks the index delegated when the path already carries the .delegated suffix; if the
     * existence check throws, exists stays false.
     */
    public static CacheIndex fromPath(String path) {
        CacheIndex cacheIndex = new CacheIndex();
        cacheIndex.path = path;
        cacheIndex.delegated = isDelegatedPath(path);
        try {
            cacheIndex.exists = new File(path).exists();
        } catch (Throwable t) {
            Debug.b(TAG, t);
        }
        return cacheIndex;
    }

    /**
     * Prefers altPath (set by linkFrom) over path; returns null when no file is known or decoding
     * throws.
     */
    private NativeBitmap loadBitmap() {
        if (exists) {
            try {
                return CacheUtil.cache2image(TextUtils.isEmpty(altPath) ? path : altPath);
            } catch (Exception e) {
                e.printStackTrace();
                Debug.b(TAG, e);
            }
        }
        return null;
    }

    public String getPath() {
        return path;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getStateCode() {
        return stateCode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CacheIndex
                && !TextUtils.isEmpty(path)
                && path.equals(((CacheIndex) other).path);
    }

    public int getFlags() {
        return flags;
    }

    public boolean isBitmapValid() {
        return ImageProcessWrapper.isValid(bitmap);
    }

    public boolean isPreserved() {
        return preserved;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public boolean isExists() {
        return exists;
    }

    public boolean isDelegated() {
        return delegated;
    }

    public boolean hasAltPath() {
        return !TextUtils.isEmpty(altPath);
    }

    /**
     * If a load is running, waits in 5 s steps until it yields a valid bitmap or ends. A valid
     * held bitmap is copied, the original is recycled and the copy returned, so the index then
     * holds no valid bitmap and the next call decodes from disk again.
     */
    public NativeBitmap getBitmap() {
        if (processing) {
            try {
                lock.lock();
                while (processing && !ImageProcessWrapper.isValid(bitmap)) {
                    loadedCondition.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                Debug.b(TAG, e);
            } finally {
                lock.unlock();
            }
        }
        if (ImageProcessWrapper.isValid(bitmap)) {
            NativeBitmap copy = bitmap.copy();
            // On devices with at least 3 GB of total memory, the BitmapCache entry stored under
            // the old bitmap's hash code is taken and put back under the copy's hash code.
            if (StorageUtil.readTotalMemoryMb() >= 3 * 1024) {
                Bitmap bitmapToRecycle = BitmapCache.getInstance().take(bitmap.hashCode());
                BitmapCache.getInstance().put(bitmapToRecycle, copy.hashCode());
            }
            bitmap.recycle();
            return copy;
        }
        return loadBitmap();
    }

    /**
     * Returns at once if a load is running or a valid bitmap is already held. processing is set
     * before the task is queued, so a getBitmap call made right after this already waits.
     */
    public void startLoad() {
        if (processing || ImageProcessWrapper.isValid(bitmap)) return;
        processing = true;
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                bitmap = loadBitmap();
                // Same 3 GB threshold as getBitmap, so the cache entry it re-keys is the one
                // stored here.
                if(StorageUtil.readTotalMemoryMb() >= 3 * 1024){
                    image = bitmap.getImage();
                    BitmapCache.getInstance().put(image, bitmap.hashCode());
                }
            } catch (Exception e) {
                Debug.b(TAG, e);
            } finally {
                // Signalling under the lock wakes every waiter in getBitmap and releaseBitmap even
                // when loading failed; they then fall back on their own checks.
                if (lock != null && loadedCondition != null) {
                    lock.lock();
                    try {
                        loadedCondition.signalAll();
                    } finally {
                        lock.unlock();
                    }
                }
                processing = false;
            }
        });
    }

    public void preserve() {
        preserved = true;
    }

    /**
     * Waits for any running load the same way getBitmap does, so a bitmap that load produces is
     * still recycled here rather than left behind.
     */
    public void releaseBitmap() {
        if (processing) {
            try {
                lock.lock();
                while (processing && !ImageProcessWrapper.isValid(bitmap)) {
                    loadedCondition.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                Debug.b(TAG, e);
            } finally {
                lock.unlock();
            }
        }
        if (bitmap != null) {
            // The cache entry is keyed by the bitmap's hash code, so it must be removed before the
            // bitmap reference is cleared.
            BitmapCache.getInstance().remove(bitmap.hashCode());
        }
        ImageProcessWrapper.recycleBitmap(bitmap);
        bitmap = null;
        image = null;
    }

    /**
     * Renames the file to path + ".delegated"; if the rename fails, path and delegated stay
     * unchanged. With no file on disk, only the path string changes.
     */
    public void delegate() {
        if (delegated) return;
        if (!TextUtils.isEmpty(path)) {
            String newPath = path + DELEGATED_SUFFIX;
            File srcFile = new File(path);
            if (srcFile.exists()) {
                if (srcFile.renameTo(new File(newPath))) {
                    path = newPath;
                    delegated = true;
                }
            } else {
                path = newPath;
                delegated = true;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(altPath);
        dest.writeString(label);
        dest.writeByte((byte) (exists ? 1 : 0));
        dest.writeByte((byte) (preserved ? 1 : 0));
        dest.writeByte((byte) (delegated ? 1 : 0));
        dest.writeInt(this.flags);
        dest.writeInt(this.stateCode);
        dest.writeBundle(this.extras);
    }

    /**
     * Matches the suffix anywhere in the string, not only at its end.
     */
    public static boolean isDelegatedPath(String candidate) {
        return !TextUtils.isEmpty(candidate) && candidate.contains(DELEGATED_SUFFIX);
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public String getLabel() {
        return label;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public CacheIndex setLabel(String label) {
        this.label = label;
        return this;
    }

    @Nullable
    public static File findLatestCache(String cacheDirPath) {
        File latestCache = null;
        int maxHour = 0;
        int maxMin = 0;
        float maxSec = 0;
        try {
            File cacheDir = new File(cacheDirPath);
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                for (File file : cacheDir.listFiles()) {
                    if (file == null) continue;
                    String fName = file.getName();
                    Debug.b(TAG, "## find cache file name: " + fName);
                    if (fName.endsWith(PPM_SUFFIX)) {
                        // Splits a name such as cache_<yyyyMMddHH>_<mm>_<ss.SSS>_.ppm into parts 1
                        // to 3; a .ppm name of another shape throws, and the outer catch makes the
                        // whole method return null.
                        String[] parts = fName.split(SEPARATOR);
                        int hour = Integer.valueOf(parts[1]);
                        int min = Integer.valueOf(parts[2]);
                        float sec = Float.valueOf(parts[3]);
                        boolean gtMaxTime = false;
                        if (latestCache == null) {
                            gtMaxTime = true;
                        } else if (hour > maxHour
                                || (hour == maxHour && min > maxMin)
                                || (hour == maxHour && min == maxMin && sec > maxSec)) {
                            gtMaxTime = true;
                        }
                        if (gtMaxTime) {
                            maxHour = hour;
                            maxMin = min;
                            maxSec = sec;
                            latestCache = file;
                        }
                    }
                }
                // Both sides are yyyyMMddHH values compared as plain integers, so the gap of 2
                // counts units of that number.
                int diffHour = Math.abs(Integer.valueOf(hourFormat.format(new Date())) - maxHour);
                if (diffHour > 2) {
                    latestCache = null;
                }
                if (latestCache != null) {
                    Debug.b(TAG, "## find latest cache: " + latestCache.getPath());
                } else {
                    Debug.d(TAG, "## Not find cache: ");
                }
                return latestCache;
            }
        } catch (Throwable t) {
            Debug.b(TAG, t);
        }
        return null;
    }

    public static String newCachePath(String cacheDirPath) {
        // The extra separator before the suffix leaves ".ppm" as its own split piece, keeping
        // seconds.millis parseable as a float.
        String timestamp = timestampFormat.format(new Date());
        return cacheDirPath + File.separator + CACHE_PREFIX + SEPARATOR + timestamp + SEPARATOR + PPM_SUFFIX;
    }

    public boolean hasFlag(int flag) {
        // True only when every bit of flag is set: with flags 0b0110, hasFlag(0b0100) is true but
        // hasFlag(0b0101) is false.
        return (flags & flag) == flag;
    }

    public static CacheIndex createDelegated(String sourcePath) {
        CacheIndex index = new CacheIndex();
        index.path = sourcePath + DELEGATED_SUFFIX;
        index.delegated = true;
        return index;
    }

    /**
     * Moves the source file onto this path by rename; exists takes the rename result, so a failed
     * rename leaves this index marked absent, and flags and stateCode are copied only on success.
     */
    public void restoreFrom(CacheIndex srcIndex) {
        if (!srcIndex.isExists()) return;
        File src = new File(srcIndex.getPath());
        File dst = new File(path);
        try {
            this.exists = src.renameTo(dst);
            if (this.exists) {
                this.flags = srcIndex.flags;
                this.stateCode = srcIndex.stateCode;

            }
        } catch (Exception e) {
            Debug.b(TAG, e);
        }
    }

    /**
     * Besides adding the bits, records this flag as the latest stateCode.
     */
    public void addFlag(int flag) {
        this.flags |= flag;
        this.stateCode = flag;
    }

    /**
     * Ignores the bitmap while a background load is running or when it is not valid, so a load
     * result is never overwritten.
     */
    public CacheIndex withBitmap(NativeBitmap bitmap) {
        if (!processing && ImageProcessWrapper.isValid(bitmap)) {
            this.bitmap = bitmap;
        }
        return this;
    }

    public void copyExtras(Bundle extras) {
        if (extras != null) {
            this.extras = new Bundle(extras);
        }
    }

    /**
     * Uses altPath only when forAlt is set and altPath is non-empty; returns null only when both
     * paths are empty.
     */
    private String buildFacePath(boolean forAlt) {
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(altPath)) return null;
        String dstPath = !TextUtils.isEmpty(altPath) && forAlt ? altPath : path;
        dstPath += FACE_DATA_SUFFIX;
        return dstPath;
    }

    public void copyFileFrom(CacheIndex srcIndex) {
        // On a copy failure, returns before touching exists, flags or stateCode.
        if (!srcIndex.isExists()) return;
        File src = new File(srcIndex.getPath());
        File dst = new File(path);
        try {
            FileOps.copy(src, dst);
        } catch (Exception e) {
            Debug.b(TAG, e);
            return;
        }
        this.exists = true;
        this.flags = srcIndex.flags;
        this.stateCode = srcIndex.stateCode;
    }

    /**
     * extras gets a fresh Bundle filled key by key, with both bundles given this class's loader so
     * stored Parcelables resolve; the bitmap and face point references are shared, not duplicated,
     * while the new index gets its own locks.
     */
    public static CacheIndex copyOf(CacheIndex srcIndex) {
        CacheIndex index = new CacheIndex();
        index.path = srcIndex.path;
        index.altPath = srcIndex.altPath;
        index.label = srcIndex.label;
        index.exists = srcIndex.exists;
        index.preserved = srcIndex.preserved;
        index.delegated = srcIndex.delegated;
        index.flags = srcIndex.flags;
        index.stateCode = srcIndex.stateCode;
        index.extras = srcIndex.extras;
        if (srcIndex.extras != null) {
            index.extras = new Bundle();
            index.extras.setClassLoader(CacheIndex.class.getClassLoader());
            srcIndex.extras.setClassLoader(CacheIndex.class.getClassLoader());
            index.extras.putAll(srcIndex.extras);
        }
        index.processing = false;
        index.bitmap = srcIndex.bitmap;
        index.facePoint = srcIndex.facePoint;
        return index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CacheIndex(Parcel in) {
        path = in.readString();
        altPath = in.readString();
        label = in.readString();
        exists = in.readByte() != 0;
        preserved = in.readByte() != 0;
        delegated = in.readByte() != 0;
        flags = in.readInt();
        stateCode = in.readInt();
        extras = in.readBundle(Bundle.class.getClassLoader());
    }

    /**
     * Links without touching any file: later reads go to the source's path through altPath.
     */
    public void linkFrom(CacheIndex srcIndex) {
        if (!srcIndex.isExists()) return;
        this.altPath = srcIndex.path;
        this.exists = true;
        this.flags = srcIndex.flags;
        this.stateCode = srcIndex.stateCode;
    }

    /**
     * Writes only when no file exists yet and the bitmap is valid; clearing altPath makes reads go
     * to this index's own file. If a file already exists, it returns true without writing.
     */
    public boolean saveBitmap(NativeBitmap bitmap) {
        if (TextUtils.isEmpty(path)) return false;
        if (!exists && ImageProcessWrapper.isValid(bitmap)) {
            altPath = null;
            StorageUtil.ensureDirectory(FileOps.getParentPath(path));
            try {
                boolean success = CacheUtil.image2cache(bitmap, path);
                if (success) {
                    exists = true;
                }
                return success;
            } catch (Exception e) {
                e.printStackTrace();
                Debug.b(TAG, e);
            }
        }
        return exists;
    }

    /**
     * Releases the bitmap first, then deletes the main file and the face-data file derived from
     * path; exists becomes false even if a deletion throws.
     */
    public void delete() {
        try {
            releaseBitmap();
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            String face = buildFacePath(false);
            if (!TextUtils.isEmpty(face)) {
                file = new File(face);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Debug.b(TAG, e);
        }
        exists = false;
    }
}
