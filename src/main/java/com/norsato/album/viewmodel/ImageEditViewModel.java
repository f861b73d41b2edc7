/*
 * Checks a picture chosen in the album before it is opened for editing, and reports each outcome
 * through its own LiveData. editImage links a chain of inner ImageTask steps (path check, bounds
 * decode, trial decode, aspect check) and submits ResolveImagePathTask to TaskExecutor; that task
 * stores the resolved file path in imagePath and then starts the chain. Each step either posts a
 * failure, hides loading, clears editing and stops, or calls next. imagePath, decodeOptions and
 * editBitmap carry results between the steps, and editing blocks a second check until the chain
 * ends.
 */
package com.norsato.album.viewmodel;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import flow.chain.step.ImageTask;

import com.norsato.album.provider.ImageInfo;
import com.norsato.util.PermissionHelper;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.BitmapUtils;
import com.renvozo.library.util.bitmap.BitmapHelper;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;

public class ImageEditViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> loadingState;
    private MutableLiveData<Boolean> fileMissing;
    private MutableLiveData<Boolean> permissionDenied;
    private MutableLiveData<ImageInfo> selectedImage;
    private MutableLiveData<ImageInfo> unsupportedImage;
    private MutableLiveData<Boolean> decodeFailed;
    private MutableLiveData<Boolean> showLoading;
    /**
     * Filled by DecodeBoundsTask and read by AspectRatioCheckTask for the picture's width and
     * height.
     */
    private BitmapFactory.Options decodeOptions;
    /**
     * Package-visible so ResolveImagePathTask can set it before the chain starts; a null value
     * makes the first step fail.
     */
    String imagePath;
    /**
     * Small trial decode that only proves the file decodes; recycled on both the failure and the
     * success path.
     */
    private Bitmap editBitmap;

    /**
     * True from the start of a check until some step ends the chain; editImage calls made while it
     * is set are dropped.
     */
    private boolean editing = false;

    public ImageEditViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getFileMissing() {
        if (fileMissing == null) {
            fileMissing = new MutableLiveData<>();
        }
        return fileMissing;
    }

    public MutableLiveData<Boolean> getPermissionDenied() {
        if (permissionDenied == null) {
            permissionDenied = new MutableLiveData<>();
        }
        return permissionDenied;
    }

    public MutableLiveData<Boolean> getShowLoading() {
        if (showLoading == null) {
            showLoading = new MutableLiveData<>();
        }
        return showLoading;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        if (loadingState == null) {
            loadingState = new MutableLiveData<>();
        }
        return loadingState;
    }

    public MutableLiveData<Boolean> getDecodeFailed() {
        if (decodeFailed == null) {
            decodeFailed = new MutableLiveData<>();
        }
        return decodeFailed;
    }

    public MutableLiveData<ImageInfo> getSelectedImage() {
        if (selectedImage == null) {
            selectedImage = new MutableLiveData<>();
        }
        return selectedImage;
    }

    public MutableLiveData<ImageInfo> getUnsupportedImage() {
        if (unsupportedImage == null) {
            unsupportedImage = new MutableLiveData<>();
        }
        return unsupportedImage;
    }

    public void editImage(ImageInfo imageInfo, int source) {
        Application app = getApplication();
        //检测存储权限
        if (PermissionHelper.checkPermission(app, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            getDecodeFailed().postValue(false);
            return;
        }
        // A repeated tap during a check, or a null picture, is ignored without touching the
        // loading flag.
        if (editing || imageInfo == null) {
            return;
        }
        TraceLog.log("相册选择图片");
        editing = true;
        getShowLoading().postValue(true);
        CheckImagePathTask startTask = new CheckImagePathTask();
        DecodeBoundsTask boundsTask = new DecodeBoundsTask();
        DecodeBitmapTask decodeTask = new DecodeBitmapTask();
        AspectRatioCheckTask aspectTask = new AspectRatioCheckTask(imageInfo, source);
        // Order matters: the bounds step fills decodeOptions before the aspect step reads it.
        startTask.setNext(boundsTask);
        boundsTask.setNext(decodeTask);
        decodeTask.setNext(aspectTask);
        // The path check is the head of the chain and is run by ResolveImagePathTask after it
        // stores imagePath.
        TaskExecutor.executeFast(new ResolveImagePathTask(this, "AlbumEditImageTask", imageInfo, app, startTask));
    }

    class DecodeBitmapTask extends ImageTask {
        @Override
        public void handle() {
            // Decodes a copy scaled by 100 by 100 only to see whether the file decodes at all.
            editBitmap = BitmapUtils.loadScaledBitmap(getApplication(), imagePath, 100, 100, false);
            boolean bitmapNull = !BitmapHelper.isAvailable(editBitmap);
            // An unusable bitmap ends the chain with the image-bad event, which is the LiveData
            // behind getPermissionDenied.
            if (bitmapNull) {
                getShowLoading().postValue(false);
                getPermissionDenied().postValue(true);
                editing = false;
                BitmapHelper.recycle(editBitmap);
                return;
            }
            ImageTask nextTask = next;
            if (nextTask != null) {
                nextTask.handle();
            }

        }
    }

    class AspectRatioCheckTask extends ImageTask {

        private ImageInfo info;
        private int source;

        public AspectRatioCheckTask(ImageInfo info, int source) {
            this.info = info;
            this.source = source;
        }

        @Override
        public void handle() {
            // Loading is hidden and the trial bitmap recycled before either result is posted.
            getShowLoading().postValue(false);
            BitmapHelper.recycle(editBitmap);
            // Only source 1 enforces aspect limits; every other source is accepted.
            if (source == 1) {
                double ratio = (double) decodeOptions.outWidth / decodeOptions.outHeight;
                // Width over height must lie between 2/7 (about 0.286) and 3.5: 4000x1000 gives
                // 4.0 and is refused, 1000x3000 gives 0.333 and passes.
                if (ratio > 3.5 || ratio < (double) 2 / 7) {
                    getUnsupportedImage().postValue(info);
                    editing = false;
                    return;
                }
            }
            getSelectedImage().postValue(info);
            editing = false;
        }
    }

    class DecodeBoundsTask extends ImageTask {

        @Override
        public void handle() {
            decodeOptions = new BitmapFactory.Options();
            // Reads only the header, so outWidth and outHeight are set without allocating pixels.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, decodeOptions);
            // A cancelled decode, or a width or height of 0 or -1, means the header could not be
            // read; BitmapFactory reports -1 when decoding fails.
            boolean fileMissing = decodeOptions.mCancel ||
                    decodeOptions.outWidth == 0 || decodeOptions.outHeight == 0 ||
                    decodeOptions.outWidth == -1 || decodeOptions.outHeight == -1;
            if (fileMissing) {
                getShowLoading().postValue(false);
                getFileMissing().postValue(true);
                editing = false;
                return;
            }
            ImageTask nextTask = next;
            if (nextTask != null) {
                nextTask.handle();
            }
        }
    }

    class CheckImagePathTask extends ImageTask {

        @Override
        public void handle() {
            // A null path from the URI lookup ends the chain with the image-invalid event.
            if (imagePath == null) {
                getShowLoading().postValue(false);
                getLoadingState().postValue(true);
                editing = false;
                return;
            }
            ImageTask nextTask = next;
            if (nextTask != null) {
                nextTask.handle();
            }
        }
    }

    // The album screen names the results of the picture check this way.

    public void checkImage(ImageInfo imageInfo, int source) {
        // Event-style name for editImage.
        editImage(imageInfo, source);
    }

    /** false: no storage permission. */
    public MutableLiveData<Boolean> getStorageStateEvent() {
        return getDecodeFailed();
    }

    /** The picture could not be decoded. */
    public MutableLiveData<Boolean> getImageBadEvent() {
        return getPermissionDenied();
    }

    /** The picture file is missing or its header is broken. */
    public MutableLiveData<Boolean> getImageDamagedEvent() {
        return getFileMissing();
    }

    /** The picture's path could not be resolved. */
    public MutableLiveData<Boolean> getImageInvalidEvent() {
        return getLoadingState();
    }

    public MutableLiveData<ImageInfo> getAspectRatioErrorEvent() {
        return getUnsupportedImage();
    }

    public MutableLiveData<ImageInfo> getImageReadyEvent() {
        return getSelectedImage();
    }

    public MutableLiveData<Boolean> getLoadingEvent() {
        return getShowLoading();
    }
}
