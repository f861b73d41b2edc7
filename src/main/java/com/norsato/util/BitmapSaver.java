/*
 * Deletes any old file, copies the bitmap into a NativeBitmap, creates the parent folder and saves
 * it through MteImageLoader at quality 100. Both bitmaps are recycled afterward, so callers must
 * not reuse the one passed in.
 */
package com.norsato.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.helper.bitmap.BitmapHelper;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

public class BitmapSaver {

    private static final String logTag = "BPUtils";

    public static boolean saveBitmap(@NonNull String destPath, @NonNull Bitmap bitmap) {
        //删除旧文件
        FileUtils.deleteFile(destPath);
        NativeBitmap nativeBitmap = NativeBitmap.createBitmap();
        NativeBitmap.drawBitmap(bitmap, nativeBitmap);
        try {
            String directory = new File(destPath).getParent();
            FileUtils.ensureDirectory(directory);
        } catch (Exception e) {
            Debug.logException(e);
        }
        MteImageLoader.saveImageToDisk(nativeBitmap, destPath, 100);
        BitmapHelper.recycle(bitmap);
        nativeBitmap.recycle();
        // Always true, whatever the save call did.
        return true;
    }
}
