/*
 * Keeps one ImageProcessProcedure per position, plus a cache of the preview bitmaps last handed
 * out. load stores the Config and fills positions 0 to paths.size() - 1, either concurrently
 * through a TaskGroup of LoadTasks or sequentially, and releases each entry it replaces. When
 * memory copy is on, createImage and replaceImage copy the fitted preview of an entry already
 * loaded from the same path; otherwise they load the file sized to the screen and capped at
 * maxSize. getBitmap and getProcessedBitmap read results back and fill the cache. The images map
 * is the lock for map and cache writes, and load must run before replacements because both read
 * config.
 */
package com.norsato.puzzle.patchedworld.pipeline;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norsato.puzzle.patchedworld.codingUtil.DigestEvaluable;
import com.norsato.puzzle.patchedworld.codingUtil.DigestField;
import com.norsato.puzzle.patchedworld.imageware.image_process.ImageProcessProcedure;
import com.norsato.puzzle.patchedworld.imageware.image_process.ImageProcessWrapper;
import com.norsato.puzzle.patchedworld.imageware.image_process.types.ImageState;
import com.norsato.puzzle.patchedworld.core.task.TaskGroup;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A central image warehouse that stores the images to be processed, by position.
 * 一个中央仓库，按位置存储要处理的所有图像。
 *
 * 该类包含：<br/>
 * * {@link ImageProcessProcedure};
 */
@DigestEvaluable(dimensions = {"content"})
public class ImagePipelineWarehouse
{
    private static final String TAG = "ImagePipelineWarehouse";

    // Values returned by getMemoryLevel; a higher level means less total memory.
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MEDIUM = 1;
    public static final int LEVEL_HIGH = 2;

    // The number of positions replaceImageWithCallback walks when asked to replace all of them.
    public static final int MAX_IMAGE_COUNT = 9;
    public static final int MAX_WIDTH_FHD = 1080;
    public static final int MAX_WIDTH_HD = 720;
    public static final int MAX_WIDTH_SD = 640;
    public static final float FULL_SCALE = 1.0f;
    public static final float LARGE_SCALE = 0.8f;
    public static final float SMALL_SCALE = 0.4f;
    public static final int MAX_SIZE_LARGE = 1600;
    public static final int THUMBNAIL_SIZE = 360;
    public static final int NO_LIMIT = Integer.MAX_VALUE;

    // Set by load and read by createImage and replaceImage; cleanUp sets it back to null.
    private Config config;

    /**
     * 每个位置所对应的图片处理对象，访问时以该容器自身加锁。
     */
    @DigestField(dimensions = "content")
    private final Map<Integer, ImageProcessProcedure> images = new HashMap<>(4);
    /**
     * 保存预览图的缓存信息。
     */
    private final Map<Integer, Bitmap> bitmapCache = new HashMap<>(4);

    /**
     * 得到缓存图片数据。
     */
    @Nullable
    private Bitmap getCachedBitmap(int index)
    {
        return bitmapCache.get(index);
    }

    /**
     * 得到处理之后的图像数据。
     */
    @Nullable
    public Bitmap getProcessedBitmap(int index)
    {
        Bitmap processedBitmap = null;
        synchronized (images)
        {
            // The position must already be loaded; the processed preview state is preferred.
            NativeBitmap bmp = images.get(index).pipeline.getStateBitmap(ImageState.PREVIEW_PROCESSED);
            if (!ImageProcessWrapper.isValid(bmp))
            {
                // Falls back to the fitted preview when no processed result is valid. If neither
                // is valid, this returns null and leaves the cache unchanged.
                bmp = images.get(index).pipeline.getStateBitmap(ImageState.FIT_PREVIEW);
            }

            if (ImageProcessWrapper.isValid(bmp))
            {
                processedBitmap = bmp.getImage();
                cacheBitmap(index, processedBitmap);
            }
        }
        return processedBitmap;
    }

    public void load(@NonNull Config config, @Nullable Callback2 callback)
    {
        long beginTime = System.currentTimeMillis();

        // Stored before any task runs, because createImage, called from the tasks, reads
        // config.useMemoryCopy.
        this.config = config;

        int count = config.paths.size();
        if (config.useMultiThread)
        {
            TaskGroup<ImageProcessProcedure> loader = new TaskGroup<>();
            for (int i = 0; i < count; i++)
            {
                loader.add(new LoadTask(this, config.paths.get(i), config));
            }
            // Images are created before the lock is taken, so memory-copy reuse here only finds
            // entries left from earlier loads. Position i holds the result of task i; a failed
            // task (null) leaves position i empty.
            final List<ImageProcessProcedure> warehouse = loader.execute();
            synchronized (images)
            {
                for (int i = 0; i < warehouse.size(); i++)
                {
                    // A replaced entry is released only after the new one is in place. Positions
                    // at or beyond warehouse.size() keep whatever an earlier load left there.
                    ImageProcessProcedure previous = warehouse.get(i) != null ? images.put(i, warehouse.get(i)) : images.remove(i);
                    if (previous != null) previous.release(true);
                }
            }
        }
        else
        {
            synchronized (images)
            {
                for (int i = 0; i < count; i++)
                {
                    String imagePath = config.paths.get(i);
                    // Runs while holding the images lock, and createImage takes that lock again,
                    // which Java monitors allow. Its memory-copy scan can also match paths loaded
                    // at earlier positions in this same loop.
                    ImageProcessProcedure entity = createImage(config.summary,
                            config.imagePath, imagePath, false, config.maxSize);
                    // createImage has already copied from the old entry at this position if the
                    // paths match, so releasing that entry here is safe for the new one.
                    ImageProcessProcedure previous = images.put(i, entity);
                    if (previous != null) previous.release(true);
                }
            }
        }
        // Invoked on the calling thread after every position has been filled.
        if (callback != null)
        {
            callback.onLoaded(this);
        }
        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "是否使用多线程加载：" + config.useMultiThread + " ；使用内存拷贝:  " + config.useMemoryCopy + " ; 耗时： " + (endTime - beginTime));
    }

    /**
     * 将图片加载为NativeBitmap格式；开启内存拷贝时优先复用已加载的相同图片。
     */
    @NonNull
    final ImageProcessProcedure createImage(@NonNull String summary, @NonNull String cachedPath, @NonNull String path, boolean isThumb, int maxSize)
    {
        // Always a new procedure; only its FIT_PREVIEW state gets filled, either by copy or by
        // reading the file.
        ImageProcessProcedure entity = new ImageProcessProcedure(summary, cachedPath, 160, 0, isThumb);

        //开启内存拷贝时，复制已加载的相同图片，而不重新读取
        if (config.useMemoryCopy)
        {
            synchronized (images)
            {
                for (Map.Entry<Integer, ImageProcessProcedure> entry : images.entrySet())
                {
                    ImageProcessProcedure temp = entry.getValue();
                    // The first matching path in HashMap iteration order wins. A match whose
                    // FIT_PREVIEW bitmap is not valid is skipped, and the scan goes on.
                    if (path.equals(temp.pipeline.getImagePath()))
                    {
                        NativeBitmap bmp = temp.pipeline.getStateBitmap(ImageState.FIT_PREVIEW);
                        if (ImageProcessWrapper.isValid(bmp))
                        {
                            NativeBitmap copy = bmp.copy();
                            entity.pipeline.setState(copy, temp.pipeline.getStatePath(ImageState.FIT_PREVIEW), ImageState.FIT_PREVIEW);
                            entity.pipeline.setImagePath(path);
                            return entity;
                        }
                    }
                }
            }
        }

        int[] sizes = com.renvozo.library.h.b.BitmapTools.getImageSize(path);

        int[] fitSizes = ImageProcessWrapper.fitSize(sizes[0],
                sizes[1],
                com.renvozo.library.h.c.ScreenDensityHelper.getScreenWidth(),
                com.renvozo.library.h.c.ScreenDensityHelper.getScreenHeight());
        // The longer fitted side, capped at maxSize, becomes the load size: for example, fitted
        // 1080 x 1440 with maxSize 1080 gives 1440, then 1080.
        int size = Math.max(fitSizes[0], fitSizes[1]);
        size = size > maxSize ? maxSize : size;
        entity.pipeline.loadFromFileAs(path, size, ImageState.FIT_PREVIEW);
        return entity;
    }

    /**
     * 替换图片。
     *
     * @param index     图片位置
     * @param imagePath 待填充图片路径
     */
    private void replaceImage(int index, @NonNull String imagePath)
    {
        //adjust image element
        Debug.b(TAG, "replaceImage: index: " + index + " ; imagePath: " + imagePath);
        ImageProcessProcedure oldEntity = getImage(index);
        // Replacing an empty position does nothing.
        if (oldEntity == null) return;
        // The old procedure is released and then refilled in place, so the map keeps the same
        // object at this position.
        oldEntity.release(true);
        synchronized (images)
        {
            // The cached preview for this position is dropped, so the next getBitmap rebuilds it.
            bitmapCache.remove(index);
        }
        if (config.useMemoryCopy)
        {
            synchronized (images)
            {
                for (Map.Entry<Integer, ImageProcessProcedure> entry : images.entrySet())
                {
                    ImageProcessProcedure temp = entry.getValue();
                    Debug.b(TAG, "遍历到的图像例程图片地址： " + temp.pipeline.getImagePath());
                    if (imagePath.equals(temp.pipeline.getImagePath()))
                    {
                        Debug.b(TAG, "启用内存拷贝替换图片");
                        NativeBitmap bmp = temp.pipeline.getStateBitmap(ImageState.FIT_PREVIEW);
                        if (ImageProcessWrapper.isValid(bmp))
                        {
                            NativeBitmap copy = bmp.copy();
                            oldEntity.pipeline.setState(copy, temp.pipeline.getStatePath(ImageState.FIT_PREVIEW), ImageState.FIT_PREVIEW);
                            oldEntity.pipeline.setImagePath(imagePath);
                            return;
                        }
                    }
                }
            }
        }

        int[] sizes = com.renvozo.library.h.b.BitmapTools.getImageSize(imagePath);
        int[] fitSizes = ImageProcessWrapper.fitSize(sizes[0],
                sizes[1],
                com.renvozo.library.h.c.ScreenDensityHelper.getScreenWidth(),
                com.renvozo.library.h.c.ScreenDensityHelper.getScreenHeight());
        int size = Math.max(fitSizes[0], fitSizes[1]);
        size = size > config.maxSize ? config.maxSize : size;
        oldEntity.pipeline.loadFromFileAs(imagePath, size, ImageState.FIT_PREVIEW);
    }

    /**
     * 替换给定位置的图片；index为Integer.MAX_VALUE时替换所有位置。
     */
    public void replaceImageWithCallback(int index, @NonNull String imagePath, @Nullable Callback2 callback)
    {
        // Integer.MAX_VALUE, equal to NO_LIMIT, means every position from 0 to MAX_IMAGE_COUNT -
        // 1; replaceImage skips the empty ones.
        if (index != Integer.MAX_VALUE)
        {
            replaceImage(index, imagePath);
        }
        else
        {
            for (int i = 0; i < MAX_IMAGE_COUNT; i++)
            {
                replaceImage(i, imagePath);
            }

        }
        // The callback runs once, after all replacements, on the calling thread.
        if (callback != null) callback.onLoaded(this);
    }

    private void cacheBitmap(int index, @NonNull Bitmap bitmap)
    {
        bitmapCache.put(index, bitmap);
    }

    /**
     * 得到给定位置的图片。
     *
     * @param forceRefresh 是否强迫刷新
     * @return 图像位图信息
     */
    @Nullable
    public Bitmap getBitmap(int index, boolean forceRefresh)
    {
        // Without forceRefresh, a cached bitmap that BitmapTools.isAvailable accepts is returned
        // as is. Otherwise the bitmap is rebuilt from the procedure and cached again.
        if (!forceRefresh)
        {
            Bitmap cached = getCachedBitmap(index);
            if (com.renvozo.library.h.b.BitmapTools.isAvailable(cached))
            {
                return cached;
            }
        }
        return getProcessedBitmap(index);
    }

    /**
     * 得到给定位置的图片处理对象。
     *
     * @param index 位置
     * @return 图片处理箱
     */
    @Nullable
    public ImageProcessProcedure getImage(int index)
    {
        synchronized (images)
        {
            // Returns null for a position that was never loaded or that a failed multi-threaded
            // load emptied.
            return images.get(index);
        }
    }

    private static void releaseImages(@NonNull Map<Integer, ImageProcessProcedure> images, boolean deleteFile)
    {
        // cleanUp calls this while holding the map's lock; each procedure is released before the
        // map is cleared.
        for (Integer integer : images.keySet())
        {
            ImageProcessProcedure value = images.get(integer);
            value.release(deleteFile);

        }
        images.clear();
    }

    public void cleanUp(boolean deleteFile)
    {
        Debug.b(TAG, "clean up warehouse");
        synchronized (images)
        {
            releaseImages(images, deleteFile);
        }
        config = null;
    }

    public interface Callback2
    {
        void onLoaded(ImagePipelineWarehouse warehouse);
    }

    public static class Config
    {
        public List<String> paths;
        public String outputPath;
        public String summary = "default_summary";
        public String imagePath;
        public boolean fromCache;
        public int maxSize = com.renvozo.library.h.c.ScreenDensityHelper.getScreenWidth(); //最大加载图片预览尺寸
        public boolean useMultiThread = true; //是否使用多线程加载
        public boolean useMemoryCopy = true; //是否使用内存拷贝

    }

    // Example: 768 MB of total memory gives LEVEL_MEDIUM, and exactly 512 MB gives LEVEL_HIGH.
    public static int getMemoryLevel() {
        int memory = com.norsato.puzzle.patchedworld.core.util.MemoryUtil.getTotalMemoryMb();
        if(memory <= 512) {
            return LEVEL_HIGH;
        } else if(memory <= 1024){
            return LEVEL_MEDIUM;
        } else {
            return LEVEL_LOW;
        }
    }

}
