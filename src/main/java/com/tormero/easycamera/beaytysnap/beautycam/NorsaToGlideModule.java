package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;

/**
 * The app's Glide set-up: image disk cache of 250 MB in the app's cache folder on external storage
 * when it can be used, else in the internal cache folder (GlideCacheDirFactory).
 */
public class NorsaToGlideModule extends AppGlideModule {

    private static final String CACHE_KEY = "image_manager_disk_cache";
    /**
     * 250 × 1024 × 1024 = 262,144,000 bytes.
     */
    private static final long CACHE_SIZE = 250L * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new DiskLruCacheFactory(new GlideCacheDirFactory(CACHE_KEY, context), CACHE_SIZE));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide modules declared in the manifest are not read. All set-up comes from this module.
        return false;
    }

    static class AppDiskCacheFactory {
        /** The external cache folder for this key, made if needed; null when it cannot be made. */
        static File getCacheDirectory(String cacheKey) {
            // A null key gives the cache folder itself.
            File dir = new File(StoragePaths.CACHE_DIR, cacheKey == null ? "" : cacheKey);
            // The folder is used when it already exists or can be made. Otherwise the caller gets
            // null and has to fall back.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            return dir;
        }
    }
}
