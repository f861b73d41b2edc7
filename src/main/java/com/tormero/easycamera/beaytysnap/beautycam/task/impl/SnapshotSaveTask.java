/*
 * Writes a bitmap to a folder on external storage and reports the saved file's path. BitmapParam
 * holds the bitmap through a weak reference. executeUseCase creates the folder if needed and
 * writes a file named by the current time in milliseconds. It recycles the bitmap on every path
 * that reaches it, so callers must not use the bitmap after submitting it. The callback runs only
 * on success; failures are logged and produce no callback.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task.impl;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SnapshotSaveTask extends UseCase<SnapshotSaveTask.BitmapParam, SnapshotSaveTask.SavedPathResult> {
    private static final String SNAPSHOT_DIR = "/BPSnapshot/";
    private static final String IMAGE_EXT = ".png";

    @Override
    protected void executeUseCase(BitmapParam response) {
        //创建目录
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + SNAPSHOT_DIR);
        if (!dir.exists()) {
            // mkdir creates only the last path segment. If it fails, the bitmap is still recycled
            // before returning.
            if (!dir.mkdir()) {
                if (null != response.getBitmap().get()) {
                    response.getBitmap().get().recycle();
                }
                return;
            }
        }
        Bitmap bitmap = response.getBitmap().get();

        if (null == bitmap) {
            return;
        }

        File f = new File(dir, System.currentTimeMillis() + IMAGE_EXT);
        String path = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // Quality 20 on the 0 to 100 scale trades detail for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, fos);
            fos.flush();
            // path is set only after compress, flush and close all finish without an exception,
            // and path alone decides whether onSuccess fires.
            fos.close();
            path = f.getPath();
        } catch (FileNotFoundException e) {
            Debug.printStackTrace(e);
        } catch (IOException e) {
            Debug.printStackTrace(e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Debug.printStackTrace(e);
            }
            // Recycling in finally frees the bitmap whether or not the write succeeded.
            bitmap.recycle();
        }
        if (!TextUtils.isEmpty(path)) {
            getCallback().onSuccess(new SavedPathResult(path));
        }
    }


    public static class BitmapParam implements UseCase.RequestValues {
        /**
         * A weak reference, so the pending task does not keep the bitmap alive; a cleared
         * reference makes the task return without output.
         */
        private WeakReference<Bitmap> bitmapRef;

        public BitmapParam(Bitmap bitmap) {
            bitmapRef = new WeakReference<>(bitmap);
        }

        public WeakReference<Bitmap> getBitmap() {
            return bitmapRef;
        }

    }

    /**
     * 数据操作得到的结果
     */
    public static class SavedPathResult implements UseCase.ResponseValue {
        private String path;

        public SavedPathResult(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

    }
}
