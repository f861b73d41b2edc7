/*
 * Drives the album picker screen. On each resume it checks read-storage access, posts which reload
 * to run, and posts a title string chosen by entry source and camera mode. On picture selection it
 * builds or updates one SelfiePhotoData and starts the processor for the camera mode.
 * readPermitted stops the permission check once access has been found, until onPause sets it
 * again. The event-named getters at the end return the same LiveData instances as the older
 * getters.
 */
package com.norsato.album.viewmodel;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.PermissionHelper;
import com.elrovio.camera.beauty.MovieProcessor;
import com.elrovio.camera.beauty.BaseSelfieEffectProcessor;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;

public class ImageAlbumViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> storageGranted;
    private MutableLiveData<Boolean> permissionDenied;
    private MutableLiveData<String> albumPath;
    private MutableLiveData<Boolean> showTip;
    private MutableLiveData<CameraParamsModel> cameraParams;

    private MutableLiveData<Boolean> loadingVisible;
    private MutableLiveData<Boolean> editReady;
    private MutableLiveData<SelfiePhotoData> selfiePhotoLiveData;
    /**
     * Kept across selections: the first selection creates it with the camera and filter settings,
     * later ones only change its photo path.
     */
    private SelfiePhotoData selfiePhotoData;
    /**
     * True while the permission check should still run; cleared once read access is found and set
     * again by resetPermissionCheck.
     */
    private boolean readPermitted = true;

    public ImageAlbumViewModel(@NonNull Application application) {
        super(application);
    }

    public void onAlbumOpened(int cameraMode, int source, CameraParamsModel cameraParams) {
        if (readPermitted) {
            //检测读权限
            int readPermission = PermissionHelper.checkPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
            // While access is missing nothing is posted and the flag stays set, so the next resume
            // checks again.
            if (readPermission == PackageManager.PERMISSION_GRANTED) {
                readPermitted = false;
                // Mode 0 posts the reload event (storageGranted), any other mode the refresh event
                // (loadingVisible).
                if (cameraMode == 0) {
                    getStorageGranted().postValue(true);
                } else {
                    getLoadingVisible().postValue(true);
                }
                getPermissionDenied().postValue(true);
            }
        }
        // The title is posted on every call, whether or not the permission branch ran.
        updateAlbumTitle(source, cameraParams);
    }

    private void clearAlbumSelection(int source) {
    }

    private void updateAlbumTitle(int source, CameraParamsModel cameraParams) {
        clearAlbumSelection(source);
        String albumTitle;
        // Any source but 2 gets one fixed title; source 2 picks one of two by camera mode, and
        // missing params count as mode 0.
        if (source != 2) {
            albumTitle = "Android_人像美颜相册页";
        } else {
            if (cameraParams == null || cameraParams.getCameraMode() == 0) {
                albumTitle = "Android_自拍相册页";
            } else {
                albumTitle = "Android_二次元相册页";
            }
        }
        getAlbumPath().postValue(albumTitle);
    }

    /**
     * Sets the permission check up again for the next onAlbumOpened call.
     */
    public void resetPermissionCheck(int source) {
        readPermitted = true;
    }

    public void onImageSelected(ImageInfo image, CameraParamsModel cameraParams, FilterParamsModel filterParams) {
        // Without both settings nothing happens; image must not be null, since its URI is read
        // next.
        if (cameraParams == null || filterParams == null){
            return;
        }
        String imagePath = MediaStoreHelper.getPathFromUri(getApplication(), image.getImageUri());
        if (selfiePhotoData == null) {
            //创建data
            selfiePhotoData = SelfiePhotoData.createSelfieData(imagePath, cameraParams, filterParams, true);
        } else {
            selfiePhotoData.setmAlbumPhotoPath(imagePath);
        }
        // Mode 0 prepares the selfie effect processor asynchronously and posts the camera
        // settings; mode 3 hands the data to the movie processor and posts it; other modes only
        // update the stored data.
        if (cameraParams.getCameraMode() == 0) {
            BaseSelfieEffectProcessor processor = BaseSelfieEffectProcessor.create(true);
            processor.prepareAsync(selfiePhotoData, null);
            getCameraParams().postValue(cameraParams);
        }else if(cameraParams.getCameraMode() == 3){
            selfiePhotoData.setmAlbumPhotoPath(imagePath);
            MovieProcessor.getInstance().startPreProcess(selfiePhotoData);
            getSelfiePhotoLiveData().postValue(selfiePhotoData);
        }
    }

    public MutableLiveData<CameraParamsModel> getCameraParams() {
        if (cameraParams == null) {
            cameraParams = new MutableLiveData<>();
        }
        return cameraParams;
    }

    public MutableLiveData<SelfiePhotoData> getSelfiePhotoLiveData() {
        if (selfiePhotoLiveData == null) {
            selfiePhotoLiveData = new MutableLiveData<>();
        }
        return selfiePhotoLiveData;
    }

    public MutableLiveData<Boolean> getEditReady() {
        if (editReady == null) {
            editReady = new MutableLiveData<>();
        }
        return editReady;
    }

    public MutableLiveData<Boolean> getLoadingVisible() {
        if (loadingVisible == null) {
            loadingVisible = new MutableLiveData<>();
        }
        return loadingVisible;
    }

    public MutableLiveData<Boolean> getShowTip() {
        if (showTip == null) {
            showTip = new MutableLiveData<>();
        }
        return showTip;
    }

    public MutableLiveData<Boolean> getStorageGranted() {
        if (storageGranted == null) {
            storageGranted = new MutableLiveData<>();
        }
        return storageGranted;
    }

    public MutableLiveData<String> getAlbumPath() {
        if (albumPath == null) {
            albumPath = new MutableLiveData<>();
        }
        return albumPath;
    }

    public MutableLiveData<Boolean> getPermissionDenied() {
        if (permissionDenied == null) {
            permissionDenied = new MutableLiveData<>();
        }
        return permissionDenied;
    }

    // The album screen names these this way.

    private final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> photosChangedEvent = new MutableLiveData<>();

    /**
     * Event-style name for onImageSelected.
     */
    public void selectImage(ImageInfo image, CameraParamsModel cameraParams, FilterParamsModel filterParams) {
        onImageSelected(image, cameraParams, filterParams);
    }

    /**
     * Forwards to onAlbumOpened; together with onPause this allows one successful permission check
     * per visit.
     */
    public void onResume(int cameraMode, int source, CameraParamsModel cameraParams) {
        onAlbumOpened(cameraMode, source, cameraParams);
    }

    public void onPause(int source) {
        resetPermissionCheck(source);
    }

    /** Storage granted in camera mode: the pictures are read again. */
    public MutableLiveData<Boolean> getReloadEvent() {
        return getStorageGranted();
    }

    /** Storage granted in the other modes: the picture grid is refreshed. */
    public MutableLiveData<Boolean> getRefreshEvent() {
        return getLoadingVisible();
    }

    /** Posted once the read permission is there, so the saved state can be restored. */
    public MutableLiveData<Boolean> getAppWallReadyEvent() {
        return getPermissionDenied();
    }

    /**
     * Same LiveData as getCameraParams, posted only for camera-mode-0 selections.
     */
    public MutableLiveData<CameraParamsModel> getSelfieConfirmEvent() {
        return getCameraParams();
    }

    /**
     * Same LiveData as getSelfiePhotoLiveData, posted only for camera-mode-3 selections.
     */
    public MutableLiveData<SelfiePhotoData> getMovieEvent() {
        return getSelfiePhotoLiveData();
    }

    public MutableLiveData<Boolean> getFinishEvent() {
        return finishEvent;
    }

    public MutableLiveData<Boolean> getPhotosChangedEvent() {
        return photosChangedEvent;
    }
}
