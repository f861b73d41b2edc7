package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.template.bean.Filter;

/**
 * The movie (background blur) confirm screen: its presenter and its view.
 */
public interface MovieContract {

    /** Runs the blur and filter on the captured photo and saves it. */
    interface Presenter {
        boolean onCreate();
        int getMode();
        void setMode(int mode);
        void setLevel(int level);
        int getLevel();
        SelfiePhotoData getPhotoData();
        boolean setNeedsReset(boolean needsReset);
        void setFilterAlpha(int level);
        void startProcess();
        Bitmap getDisplayBitmap();
        Bitmap getOutputBitmap();
        void saveWithPreview();
        boolean isSaving();
        void startSave();
        void release();
        boolean hasParamsChanged();
        void applyFilter(Filter filter, boolean needShow);
        void save(int type);
        void saveWithCallback(Runnable onFinish);
        boolean isImageReady();
        void onImageNotReady();
        Object getRestoreData();
        void performAction(int action);
        void setCancelled(boolean cancelled);
        boolean isProcessing();
    }

    /** The movie screen as its presenter sees it. */
    interface View2 {
        void showLoading();

        void hideLoading();

        /**
         * MovieProcessCallback calls this on the main thread with a pass's output, and only when
         * that output is not null.
         */
        void showBitmap(Bitmap bitmap);

        /**
         * This gets a pass's effect image, before showBitmap, and only when the pass produced one.
         */
        void setFilterPreview(Bitmap bitmap);

        /**
         * After a pass, MovieProcessCallback passes false here, right after hideLoading.
         */
        void onInteractionChanged(boolean interactive);

        void onProcessingChanged(boolean isProcessing);

        /**
         * When writing the effect fails, a deferred save posts this to the main handler.
         */
        void onSaveFailed();

        void onSkinReset(String token);

        void onFilterDismissed();

        void onCloseRequested();

        void handleExit();

        void startSave(SelfiePhotoData data, boolean hasWatermark, boolean supportBlandWaterMark, ProcessedImage image);
    }
}
