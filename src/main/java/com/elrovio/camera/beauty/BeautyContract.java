/*
 * Declares the view and presenter interfaces for the beauty result screen. The view supplies the
 * photo data and its readiness, shows selection, status and watermark, and runs work on the UI
 * thread. The presenter takes processing requests plus save-path, bitmap, error, saving and
 * lifecycle callbacks.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import app.nativelib.BasePresenter;
import app.nativelib.BaseView;
import com.norsato.comic.entity.WaterEntity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;

public class BeautyContract {
    interface View2 extends BaseView {


        SelfiePhotoData getPhotoData();

        void setSelectedIndex(int index);

        void setStatus(int status);

        void setWaterMark(WaterEntity entity);

        void runOnUi(Runnable runnable);

        boolean isPrepared();
    }

    interface Presenter extends BasePresenter {
        void showLoading();

        void processPhoto(SelfiePhotoData photoData, boolean isHd, boolean beginShare, ProcessedImage image);

        void onPathChanged(String savePath);

        void onBitmapReady(Bitmap originalBitmap);

        void onError(String errorMsg);

        void setSaving(boolean saving);

        void onFinish();

        void onStart();

        void onStop();
    }
}
