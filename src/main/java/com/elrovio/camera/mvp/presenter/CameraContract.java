package com.elrovio.camera.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import com.elrovio.camera.BeautyConfigHelper;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.fr.FaceRecognitionBean;
import com.elrovio.camera.movingaverage.MiniWindowController;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.MakeupRenderer;
import com.google.ar.core.TrackingState;
import com.renvozo.core.types.FaceData;
import java.util.HashMap;
import java.util.List;

/**
 * The camera screen's contracts: the screen (CameraView), the camera and render model
 * (ArViewContract, implemented by CameraPresenter2) with the callbacks it reports through, and
 * the AR view listeners.
 */
public interface CameraContract {

    /** The camera screen as its presenters see it. */
    interface CameraView {
        void showLoadingDialog();

        void hideLoadingDialog();

        void showWaitingDialog();

        void hideWaitingDialog();

        void showPermissionDialog(@com.elrovio.camera.mvp.CameraFlags.PermissionState int type);

        void showTip(String tip);

        /** Runs the action after the given countdown (seconds) on screen. */
        void scheduleCapture(int seconds, Runnable action);

        void showFrontFlash();

        void onCaptureStart();

        void onCaptureEnd();

        void onFirstLaunch();

        void onReturnedToCamera();

        void refreshCameraUi();
    }

    /** Told how a touch on a GIF sticker was used. */
    interface CameraCallbackListener {
        /** deleting: the sticker is over the delete area; handled: the touch was used. */
        void onGifTouchResult(boolean deleting, boolean handled);
    }

    /** An AR view of the editor. */
    interface ArView {
        interface ArViewListener {
            void onProgressUpdate(int progress);
        }
    }

    /** The camera, its renderers and the capture, as CameraPresenter2 runs them. */
    interface ArViewContract {

        /** Told when an AR effect finished loading and when the user edits its text. */
        interface ArViewListener {
            void onArEffectLoaded();

            void onEditTextIndex(int index);
        }

        interface FpsListener {
            void onOutputFps(int fps);

            void onInputFps(int fps);
        }

        interface MakeupLoadCallback {
            void onMakeupLoaded(boolean success);
        }

        /** The raw frame of a capture. */
        interface PictureCallback {
            void onPhotoFrame(byte[] data, int width, int height, RectF faceRect, Bitmap originBitmap, int rotate);
        }

        /** The captured image after the renderers. */
        interface ProcessedPictureCallback {
            void onPhotoProcessed(Bitmap originBitmap, Bitmap processedBitmap, int rotation, boolean arCore, FaceData faceData);
        }

        interface VideoStartCallback {
            void onVideoStart();

            void onVideoProgress(long duration);

            void onVideoError();
        }

        interface VideoStopCallback {
            void onVideoFinished(int width, int height, long duration, String path);
        }

        /** What the camera reports to its screen. */
        interface CameraView {
            interface ArViewListener {
                void onCameraError(int error);

                void onCameraStarted();
            }

            interface OnFrameCapturedListener {
                void onFrameCaptured(Bitmap bitmap, Bitmap preview, int orientation, boolean valid, FaceData data);
            }

            interface OnPictureTakenListener {
                void onPictureTaken(byte[] bytes, int faceCount, int flipState, RectF cropRect, Bitmap bitmap, int screenOrientationState);
            }
        }

        boolean isCameraInfoAvailable();
        void stopPreviewAndReset();
        void resetRenderer();
        int getCameraRotation();
        List<String> getSupportedFlashModes();
        void onCreate(Bundle savedInstanceState);
        void onDestroy();
        void onPause();
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
        void onResume();
        void onStart();
        void onStop();
        boolean isFocusSupported();
        void pauseGif();
        long getGifFrameCount();
        int getCameraOrientation();
        void applySegmentModels();
        boolean isReadyToCapture();
        boolean isGifPlaying();
        void updateAnimalModel();
        void stopPreview();
        void startPreview();
        void setAuxFilterEnabled(boolean enable);
        void startSegmentDetection();
        void setMakeupEnabled(boolean enabled);
        void refreshRenderers();
        void setSceneRendererEnabled(boolean enabled);
        boolean isHostReady();
        int getCameraFacing();
        boolean isPreviewStarted();
        void restartCaptureSession();
        boolean isCameraSupported();
        void stopGifPlayback();
        void setSegmentationEnabled(boolean enable);
        void setBeautyFaceEnabled(boolean enabled);
        Rect getPreviewRect();
        void setBeautyParam(int param);
        void setGifEnabled(boolean gifVisible);
        void setBlurEnabled(boolean enabled);
        boolean isCameraStarted();
        void setGifPaused(boolean paused);
        void setBeautyDisplay(boolean display);
        boolean setFlashMode(String flashMode);
        boolean tryApplyCameraParam(int ratioType);
        void applyCameraParam(int ratioType);
        void setSkinSmoothness(float smoothness);
        void resetMakeup();
        void setMakeupMaterial(String part, String materialId);
        void setMakeupAlpha(float progress);
        void setFilterEnabled(boolean enabled);
        void setGifPath(String gifId);
        void setBeautyLevel(float level);
        void setFaceDetectionFlags(boolean startInterval, boolean flag);
        void stopPreviewWithCallback(FaceRecognitionBean bean);
        void takePicture(boolean isProcessedPicture, boolean saveAsPhoto, boolean flip, boolean sendInnerCallback, CameraContract.ArViewContract.PictureCallback callback);
        void takeProcessedPicture(boolean setBitmap, boolean saveAsPhoto, boolean getBitmap, boolean sendInnerCallback, CameraContract.ArViewContract.ProcessedPictureCallback callback);
        void setBeautyEffect(boolean enable, int type);
        void applyFilter(com.elrovio.camera.mvp.FilterModel.AppBeautyFilter filter, boolean animate, boolean pushJavaStack);
        void setFilterLevel(int perc, boolean isPeriapicalBlemish);
        void applyBeautyValue(@BeautyConfigHelper.BeautyType int type, int value, boolean enabledColor);
        void setCameraMode(int type);
        void setCameraCallbackEnabled(boolean enabled);
        void applyMakeup(MakeupParam makeup, MakeupParam blush, MakeupParam eyeshadow, MakeupParam lipstick, String actionColor, boolean useBackupPkg, CameraContract.ArViewContract.MakeupLoadCallback offset);
        void removeMakeupItems(List<String> materialId);
        void applyMakeupMap(HashMap<Integer, MakeupParam> makeupMap, MakeupRenderer.ArReloadListener arReloadListener);
        void startVideoRecording(int width, int height, int degree, String videoSaveFilePath, boolean tailorMode, boolean building, CameraContract.ArViewContract.VideoStartCallback startVideoCallback);
        void startVideoRecordingDefault(String videoSaveFilePath, boolean tailorMode, boolean building, CameraContract.ArViewContract.VideoStartCallback startVideoCallback);
        void stopVideoRecording(CameraContract.ArViewContract.VideoStopCallback stopVideoCallback);
        void setMakeupPath(String path);
        void setFilterParam(String k, String v);
        void setBeautyAlpha(int type, int value);
        void setFocusArea(Point focusPoint, Rect previewRect);
        boolean handleTouchEvent(MotionEvent event);
        void seekGif(long time);
        void setFocusRect(Rect rectF);
        void onArTrackingChanged(TrackingState current, TrackingState trackingState);
        void applyBeautyDefaults(BeautyDefaultConfigVaule v);
        void setMovingAverageCallback(MiniWindowController movingAverageCallback);
        void onCameraStart();
        void onCameraPreviewTick();
        boolean onCameraIdle();
    }
}
