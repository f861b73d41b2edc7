/*
 * Drives the movie blur edit screen. onCreate takes the shared MovieProcessor and its
 * SelfiePhotoData; the user's mode, level and filter are kept in a MovieBean, and the processor
 * renders or blurs with a MovieProcessCallback that reports back to this presenter. Saving takes
 * one of two routes: a direct route through SaveStateManager with MovieDelayedSaveTask, or
 * background MovieSaveTask and MovieSaveWithCallbackTask runs that write through the MovieSaver
 * and post results to mainHandler. onCreate has to return true before startProcess, startSave or
 * applyFilter is used, because those call processor without a null check.
 */
package com.elrovio.camera.beauty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.norsato.beautymain.utils.PictureSaveTracker;
import com.norsato.materialmanager.MaterialDownloadManager;
import com.norsato.statistics.AppsFlyerTracker;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.StorageUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.template.bean.Filter;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

import app.config.CameraConfig2;

import java.util.HashMap;
import java.util.Map;

public class MoviePresenter implements MovieContract.Presenter {
    private static final String TAG = "MoviePresenter";

    Activity activity;
    MovieContract.View2 view;
    SelfiePhotoData photoData;
    MovieProcessor processor;

    MovieBean movieBean;

    /**
     * The same MovieSaver writes files for the save tasks and, through isSameParams, answers
     * hasParamsChanged.
     */
    MovieSaver checker;
    /**
     * When set, startProcess and startSave show the loading view before their work starts.
     */
    boolean needsReset;
    /**
     * Set true by the direct route of save(int) and false by its background route; isSaving
     * reports it.
     */
    private boolean saving;

    /**
     * Background tasks post view updates through this handler so that they run on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only by applyFilter: it becomes 25 when the skin reset message is shown, or a value
     * from the stored slider when the filter is cleared. A value of 25 stops the message from
     * repeating.
     */
    private int filterLevel;
    /**
     * performAction clears it before each action, and setCancelled lets the view set it.
     */
    private boolean cancelled;

    public MoviePresenter(Activity activity, MovieContract.View2 view) {
        this.activity = activity;
        this.view = view;

        movieBean = new MovieBean();
        checker = new MovieSaver();
    }

    private MovieProcessor.ProcessCallback createProcessListener() {
        return new MovieProcessCallback(this);
    }

    /**
     * Direct saving needs a photo for which ismCapture is false and whose web entity needs no
     * share step. Otherwise save(int) uses MovieSaveTask.
     */
    private boolean canSaveDirectly() {
        return !(photoData.ismCapture()) && !WebEntity.needShare(photoData.getmWebEntity());
    }

    @Override
    public boolean onCreate() {
        // On a false result, photoData stays unset.
        processor = MovieProcessor.takeInstance();
        if (processor == null || processor.getPhotoData() == null) {
            return false;
        }

        photoData = processor.getPhotoData();
        return true;
    }

    @Override
    public int getMode() {
        return movieBean.getMode();
    }

    @Override
    public void setMode(int mode) {
        movieBean.setMode(mode);
    }

    @Override
    public void setLevel(int level) {
        movieBean.setLevel(level);
    }

    @Override
    public int getLevel() {
        return movieBean.getLevel();
    }

    @Override
    public SelfiePhotoData getPhotoData() {
        return photoData;
    }

    @Override
    public boolean setNeedsReset(boolean needsReset) {
        this.needsReset = needsReset;
        // Returns the value just stored.
        return this.needsReset;
    }

    @Override
    public void setFilterAlpha(int level) {
        // With no filter selected, the alpha change is dropped.
        if (movieBean.getFilter() != null) {
            movieBean.getFilter().setAlpha(level);
        }
    }

    @Override
    public void startProcess() {
        if (needsReset) {
            view.showLoading();
        }

        // Each call builds a new MovieProcessCallback that holds this presenter.
        processor.processMovie(movieBean, createProcessListener());
    }

    @Override
    public Bitmap getDisplayBitmap() {
        // Prefers the rendered effect bitmap and falls back to the preview bitmap. The result is
        // null when there is no processor or neither bitmap exists.
        Bitmap bitmap = null;
        if (processor != null) {
            bitmap = processor.getEffectBitmap();
            if (bitmap == null) {
                bitmap = processor.getPreviewBitmap();
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap getOutputBitmap() {
        if (processor != null) {
            return processor.getOutputBitmap();
        }
        return null;
    }

    @Override
    public void saveWithPreview() {
        if (processor == null || photoData == null) {
            return;
        }
        Bitmap previewBitmap = processor.getPreviewBitmap();
        // The preview is scaled using 103 dp converted to pixels, then handed to view.startSave
        // together with the photo data.
        ProcessedImage image = ProcessedImage.scaledOf(previewBitmap, ScreenDensityHelper.dip2px(103.0F));
        view.startSave(photoData, true, true, image);
    }

    @Override
    public boolean isSaving() {
        return saving;
    }

    @Override
    public void startSave() {
        if (needsReset) {
            view.showLoading();
        }

        // The view is told about the interaction change before the blur starts; the result arrives
        // through the process callback.
        view.onInteractionChanged(true);
        processor.blurProcess(movieBean, createProcessListener());
    }


    @Override
    public void release() {
        if (processor != null) {
            processor.release();
        }
    }

    @Override
    public boolean hasParamsChanged() {
        // True when movieBean does not match what the saver holds.
        return !(checker.isSameParams(movieBean));
    }

    private void recordSaveStatistics() {

        AppsFlyerTracker.trackPhotoSaveWeekly(activity);
        AppsFlyerTracker.trackPhotoSaveDaily(activity);

        int orientation = getPhotoData().getScreenOrientation();
        String direction = "vertical";
        // Only 90 and 270 count as horizontal; 0, 180 and any other value log as vertical.
        if (orientation == 90 || orientation == 270) {
            direction = "horizontal";
        }

        // For album photos only the two tracker calls above run. For other photos an event with
        // the filter id (0 when no movie filter is set), the mode and the direction is logged.
        if (!getPhotoData().ismFromAlbum()) {
            Map<String, String> abilityMap = new HashMap<>(8);
            int filterId = getPhotoData().getMovieFilter() != null ? getPhotoData().getMovieFilter().getFilterId().intValue() : 0;

            abilityMap.put("filter_id", String.valueOf(filterId));
            abilityMap.put("light_id", String.valueOf(getMode()));
            abilityMap.put("direction", direction);
            // The value is "yes" when MaterialDownloadManager.isEnabled() returns false.
            abilityMap.put("is_update", !MaterialDownloadManager.isEnabled() ? "yes" : "no");

            MtAnalyticsAgent.logEventWithParams("movecheck_save", abilityMap);
        }
    }


    @Override
    public void applyFilter(Filter filter, boolean needShow) {
        Filter preFilter = movieBean.getFilter();
        movieBean.setFilter(filter);
        // Pending processing is cleared after the bean already holds the new filter.
        processor.clearProcessing();


        if (photoData != null) {
            photoData.setMovieFilter(filter);
        }

        // A null filter and a filter id of 0 both count as no filter, the same test isNoFilter
        // applies to the previous filter.
        final boolean isNoFilter = filter == null || filter.getFilterId().intValue() == 0;

        boolean isFirstUseFilter = isNoFilter(preFilter);
        // The message shows only when moving from no filter to a real one with needShow set, a
        // stored alpha for getBeautyTypeAlpha(12) other than 50, and filterLevel not yet 25.
        // Example: previous null, new id 3, alpha 70, level 0 gives the message and level 25.
        // Choosing id 4 next has a real previous filter, so no message appears.
        if (isFirstUseFilter && needShow
                && CameraConfig2.getBeautyTypeAlpha(12) != 50
                && !isNoFilter && filterLevel != 25) {

            view.onSkinReset(BaseApplication.getApplication().getString(R.string.skin_is_reset));
            filterLevel = 25;
        } else if (isNoFilter) {
            // Clearing the filter recomputes filterLevel from the stored slider value. A later
            // switch to a filter can then show the message again, unless fromSliderValue gave 25.
            filterLevel = MovingAverageController.fromSliderValue(CameraConfig2.getBeautyTypeAlpha(12));
        }
        // Only a non-null filter's id is stored; clearing to null leaves the stored id as it was.
        if (filter != null) {
            CameraConfig2.setMovieFilterId(activity, filter.getFilterId().intValue());
        }
    }

    private boolean isNoFilter(Filter filter) {
        return filter == null || filter.getFilterId().intValue() == 0;
    }

    @Override
    public void save(int type) {
        // When hasStorageSpace(50) fails, a dialog is shown and nothing is saved. Its later
        // listener opens the internal storage settings, and its clean listener dismisses the
        // dialog and calls view.onFilterDismissed. The cast requires the activity to be a
        // FragmentActivity.
        if (!StorageUtils.hasStorageSpace(50)) {
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
            dialog.setLaterListener(v->{
                GoFunctionUtils.openInternalStorageSettings(activity);
                MtAnalyticsAgent.logEventKeyValue("save_storage_alert_clean", "来源","自拍");
            });
            dialog.setCleanListener(v->{
                dialog.dismiss();
                view.onFilterDismissed();
            });
            MtAnalyticsAgent.logEventKeyValue("save_storage_alert_imp", "来源","自拍");
            return;
        }
        // Types 0 and 1 take the direct route when canSaveDirectly allows it. Any other type, or a
        // photo that can't save directly, runs MovieSaveTask in the background. On the direct
        // route the save count is stored only when isShowReferral is false.
        if ((type == 1 || type == 0) && canSaveDirectly()) {
            saving = true;
            PictureSaveTracker.getInstance().onPictureSaved();
            int pictureSaveCount = CameraConfig2.getPictureSaveCount() + 1;
            if (!CameraConfig2.isShowReferral()) {
                CameraConfig2.setPictureSaveCount(pictureSaveCount);
            }
            view.onProcessingChanged(false);
            SaveStateManager.getInstance().saveAsync(new MovieDelayedSaveTask(this), 0);
        } else {
            saving = false;
            view.onProcessingChanged(true);
            TaskExecutor.executeFast(new MovieSaveTask(this, "MovieSaveTask"));

        }
        // Statistics are recorded for both routes, before the save completes; they are skipped
        // when the storage dialog returned early.
        recordSaveStatistics();
    }

    /**
     * 保存Bitmap
     *
     * @param onFinish 保存完成回调, 需要在主线程回调
     */
    @Override
    public void saveWithCallback(Runnable onFinish) {
        view.showLoading();
        // The task runs onFinish on the main thread after hideLoading, whether or not the write
        // succeeded.
        TaskExecutor.executeFast(new MovieSaveWithCallbackTask(this, "MovieSaveTask", onFinish));
        recordSaveStatistics();
    }

    /** The blurred picture is there to save or share. */
    @Override
    public boolean isImageReady() {
        return getOutputBitmap() != null;
    }

    /** The picture is still rendering: loading shows until MovieProcessCallback delivers it. */
    @Override
    public void onImageNotReady() {
        view.showLoading();
    }

    /** The restore dialog is shown over the current picture. */
    @Override
    public Object getRestoreData() {
        return getDisplayBitmap();
    }

    /**
     * Runs an action of the screen: save-and-share saves, then opens the share panel on the
     * preview; the save button and the volume key save as save(type) describes.
     */
    @Override
    public void performAction(int action) {
        cancelled = false;
        if (action == 2) {
            // saveWithPreview is passed as onFinish, so the preview reaches view.startSave only
            // after the write task posts back.
            saveWithCallback(this::saveWithPreview);
        } else {
            save(action);
        }
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /** True while the captured photo is still being processed (from startPreProcess). */
    @Override
    public boolean isProcessing() {
        // False when there is no processor.
        return processor != null && processor.isProcessing();
    }
}
