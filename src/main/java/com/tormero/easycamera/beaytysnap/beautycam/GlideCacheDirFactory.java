/*
 * Tells Glide's disk LRU cache which directory to use. It prefers a directory the app-level cache
 * factory already knows for this key, and otherwise falls back to a folder named by the key under
 * the app's internal cache directory.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

class GlideCacheDirFactory implements DiskLruCacheFactory.CacheDirectoryGetter {
    final String cacheKey;
    final Context context;

    GlideCacheDirFactory(String cacheKey, Context context) {
        this.cacheKey = cacheKey;
        this.context = context;
    }

    @Override // com.bumptech.glide.load.engine.cache.DiskLruCacheFactory.CacheDirectoryGetter
    public File getCacheDirectory() {
        File cacheRootFile;
        File cacheDir = NorsaToGlideModule.AppDiskCacheFactory.getCacheDirectory(this.cacheKey);
        // The known directory is used only if it already exists on disk; otherwise the fallback
        // path is built.
        if (cacheDir != null && cacheDir.exists()) {
            return cacheDir;
        }
        File internalCacheDirectory = this.context.getCacheDir();
        // With no internal cache directory there is nothing to build under, so null is returned.
        if (internalCacheDirectory == null) {
            return null;
        }
        // Example: key "img" gives <cacheDir>/img. A null key uses the cache root itself. The path
        // is returned without being created.
        if (this.cacheKey != null) {
            cacheRootFile = new File(internalCacheDirectory, this.cacheKey);
        } else {
            cacheRootFile = internalCacheDirectory;
        }
        return cacheRootFile;
    }
}
