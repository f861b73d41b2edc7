/*
 * Supplies Glide pieces for filter thumbnails. FilterTransformation replaces a loaded bitmap with
 * one rendered by the shared FilterTmpProcessor for a given filter. createFilterRequestOptions
 * gives the request options used for those thumbnails. The transformation's equals, hashCode and
 * updateDiskCacheKey decide how Glide caches and reuses its results.
 */
package app.config;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.beautymain.nativecontroller.FilterTmpProcessor;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.beauty.ProcessedImage;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.niuniu.beautycam.R;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.Semaphore;

/**
 * 滤镜图显示的相关工具类
 *
 */
public class FilterImageUtil {
    /**
     * 本地资源的格式
     */
    public static final String ASSETS_PREFIX = "assets://";
    public static final String FILE_PREFIX = "file://";

    public static final String FILTER_CACHE_KEY_PREFIX = "filter_cache_key_";

    public static final class FilterTransformation extends BitmapTransformation {
        private static final String ID = "com.norsato.config.ImageLoaderConfig.FilterTransformation";
        /**
         * Encoded once with Glide's key charset and fed first into every disk cache key.
         */
        private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

        private ProcessedImage source;
        private Filter filter;

        /**
         * Each construction re-initialises the process-wide FilterTmpProcessor with this source
         * and its face data, so the renderer then works on the most recently constructed source.
         */
        public FilterTransformation(@NonNull ProcessedImage source, Filter filter) {
            this.source = source;
            this.filter = filter;
            FilterTmpProcessor processor = FilterTmpProcessor.getInstance();
            processor.init(this.source, this.source.getFaceData());
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Returns the untouched input when there is nothing to render or the renderer is not
            // ready, so the thumbnail still shows the source image.
            if (source == null || filter == null || !FilterTmpProcessor.getInstance().isRendererReady()) {
                return toTransform;
            }
            // 渲染为异步回调，等待结果返回
            Semaphore semaphore = new Semaphore(0);
            // A one-element array lets the lambda hand out the bitmap; the semaphore release
            // happens before acquire returns, which makes that write visible here.
            final Bitmap[] bitmaps = {null};
            // New mode is requested only when getNeedNewMode equals "YES" ignoring case, e.g.
            // "yes" gives true while "" or null gives false.
            FilterTmpProcessor.getInstance().render(filter.getFilterId(), !TextUtils.isEmpty(filter.getNeedNewMode()) && "YES".equalsIgnoreCase(filter.getNeedNewMode()), bitmap1 -> {
                bitmaps[0] = bitmap1;
                semaphore.release();
            });
            try {
                // Blocks the calling thread until the render callback releases the permit.
                semaphore.acquire();
            } catch (InterruptedException e) {
                Debug.b(e);
                // Restores the interrupt flag cleared by the exception so callers can still see
                // it, then returns the unrendered input.
                Thread.currentThread().interrupt();
                return toTransform;
            }

            return bitmaps[0];
        }

        @Override
        public boolean equals(Object o) {
            // Equal only when both filters have the same non-null getId; source is not compared,
            // so transformations of one filter on different images match each other.
            return o instanceof FilterTransformation && ((FilterTransformation) o).filter != null && filter != null && filter.getId() != null && filter.getId().equals(((FilterTransformation) o).filter.getId());
        }

        @Override
        public int hashCode() {
            // Uses getId first, then getFilterId, else -1; objects equal under equals share a
            // non-null id and so hash alike.
            if (filter.getId() != null) {
                return Util.hashCode(ID.hashCode(), Util.hashCode(filter.getId()));
            } else if (filter.getFilterId() != null) {
                return Util.hashCode(ID.hashCode(), Util.hashCode(filter.getFilterId()));
            }
            return -1;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);

            ByteBuffer buffer = ByteBuffer.allocate(8);
            // The key is ID followed by one long equal to the filter id (or hashCode() when the id is
            // null) plus the source hash, so id 5 with hash 100 gives 105.
            messageDigest.update(buffer.putLong((filter.getId() != null ? filter.getId() : hashCode()) + source.hashCode()).array());
        }
    }

    /**
     * Memory and full disk caching are on, filter_default shows while loading, on error and for a
     * null model, and override(110) asks Glide for a 110 by 110 target.
     */
    public static RequestOptions createFilterRequestOptions() {
        return new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.filter_default)
                .error(R.drawable.filter_default)
                .fallback(R.drawable.filter_default)
                .override(110);
    }
}
