/*
 * Drives the selfie confirm screen from construction to navigation. The constructor posts the
 * photo and preview bitmaps at once, and in session mode it starts a render whose EffectCallback
 * reports back. savePicture gates a save on the watermark state and on free storage, then logs
 * analytics. It then either starts an asynchronous save or runs a background task. routeSavedPhoto
 * later records the watermark state for the current image mode and raises the signal that picks
 * the next screen. Background enhancement goes through effectProcessor: busySignal is set true
 * before it starts and false when its bitmap is posted to effectBitmapSignal.
 */
package com.elrovio.camera.beauty;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import android.support.v7.appcompat.R;

import app.galdarix.GaldaRixController;
import app.config.AppPrefs;
import app.config.CameraConfig2;
import app.config.FilterConfig;
import app.config.SubscribeStore;

import com.norsato.beautymain.utils.SavePromptManager;
import com.norsato.comic.entity.WaterEntity;
import com.norsato.materialmanager.ArRewardManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.statistics.AppsFlyerTracker;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.statistics.PageDurationManager;
import com.norsato.statistics.SelfieAnalytics;
import com.norsato.statistics.SelfieStatisticsReporter;
import com.norsato.statistics.StatisticsManager;
import com.norsato.util.StorageUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.BeautyConfigHelper;
import com.elrovio.camera.CountryClipLimits;
import com.elrovio.camera.face.FilterCategoryHelper;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.elrovio.camera.param.MakeupParamManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.helper.screen.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;
import com.tormero.easycamera.beaytysnap.beautycam.popup.PopupManager;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntityManager;

import java.util.List;

/**
 * View model for the selfie confirm screen. It runs in one of two modes, fixed in the constructor:
 * with an edit session detached from BaseSelfieEffectProcessor, or sessionless, fed by
 * SelfieEffectManager. Results reach the view only through the LiveData signals, mostly via
 * postValue so they can be raised from worker threads.
 */
public class SelfieConfirmViewModel extends BaseVm implements DownloadEventListener<ArMaterial> {
    /**
     * Popup id returned by PopupManager.showEntry in routeSavedPhoto; a nonzero value is posted on
     * arMaterialIdSignal, and the AR-helper branch clears it to 0 after posting.
     */
    private int arSearchMaterialId;
    SelfiePhotoData photoData;
    private MutableLiveData<Bitmap> glEffectBitmap = new MutableLiveData<>(); //SelfiePhotoData 照片内对应数据
    private MutableLiveData<Bitmap> processedBitmap = new MutableLiveData<>();
    private MutableLiveData<Boolean> noDataSignal = new MutableLiveData<>();
    private MutableLiveData<Boolean> arFilterSignal = new MutableLiveData<>(); //是否有特殊滤镜
    private MutableLiveData<Boolean> saveResultSignal = new MutableLiveData<>();
    private MutableLiveData<Boolean> processingSignal = new MutableLiveData<>();
    private MutableLiveData<String> shareSignal = new MutableLiveData<>();
    private MutableLiveData<String> captureSignal = new MutableLiveData<>();
    private MutableLiveData spareSignal = new MutableLiveData<>();
    private MutableLiveData<ArPopupManager> arMaterialSignal = new MutableLiveData<>();
    private MutableLiveData<Boolean> ownerCheckSignal = new MutableLiveData<>();
    private MutableLiveData<String> defaultSaveSignal = new MutableLiveData<>();
    private MutableLiveData<String> makeupSignal = new MutableLiveData<>();
    private MutableLiveData<SelfiePhotoData> photoDataSignal = new MutableLiveData<>();
    private MutableLiveData<String> beautyEditSignal = new MutableLiveData<>();
    private MutableLiveData<Integer> arMaterialIdSignal = new MutableLiveData<>();
    MutableLiveData<Boolean> sharePanelSignal = new MutableLiveData<>();
    private MutableLiveData<Boolean> waterEnabledSignal = new MutableLiveData<>();
    private MutableLiveData<Boolean> limitReachedSignal = new MutableLiveData<>();
    private MutableLiveData<Bitmap> effectBitmapSignal = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasEffectSignal=new MutableLiveData<>();
    private MutableLiveData<Boolean> busySignal = new MutableLiveData<>();
    /**
     * Null in sessionless mode; confirmEdit, exportWithCallback, applyEffect, applyBitmap and
     * processWithCallback dereference it directly, so they need session mode.
     */
    SelfieBeautyProcessor editSession;
    SelfieEffectManager photoManager;
    ParamsSaver renderHelper = new ParamsSaver();
    /**
     * Params from the last onEffectApplied, null until a render completes; setWaterMark edits this
     * object and hands it back to the session.
     */
    private BaseSelfieEffectProcessor.EffectParams lastEffectState;
    private BgEnhanceProcessor effectProcessor;
    private boolean pendingMark;
    /**
     * Watermark entity at the last routed save; isWaterMarkShown compares it by reference, not by
     * equals.
     */
    private WaterEntity lastWaterEntity;
    /**
     * Keyed by image mode and set true by routeSavedPhoto; a mode with no entry reads as false.
     */
    private SparseBooleanArray waterMarkFlags = new SparseBooleanArray();
    @WaterMarkImageView.ImageMode
    private int imageMode;
    /**
     * Set by shouldPrepareAr when it finds an AR material id; routeSavedPhoto consumes it to post
     * the AR popup even if its own lookup finds nothing.
     */
    private boolean hasPendingAr;
    /**
     * True after shouldPrepareAr ran with an AR helper, so routeSavedPhoto skips its own material
     * lookup once; routeSavedPhoto then resets it to false.
     */
    private boolean arCheckDone;
    private ArPopupManager arMaterialHelper;
    private boolean isSaveHandled;
    private boolean glEffectReady;
    boolean noEditSession;

    /**
     * init runs inside the constructor, so signals are posted before any observer attaches;
     * LiveData keeps the latest value, and an observer registered later still receives it.
     */
    public SelfieConfirmViewModel(@NonNull Application application) {
        super(application);
        init();
    }

    /**
     * Runs only in session mode, with enhancement supported and enabled; it clears busySignal
     * before posting the bitmap, so observers see the busy state end before the new image arrives.
     */
    private void refreshProcessedBitmap() {
        if (BgEnhanceProcessor.canEnhance() && CameraConfig2.isBgEnhanceEnabled() && !isSessionless()) {
            processWithCallback(bitmap -> {
                busySignal.postValue(false);
                effectBitmapSignal.postValue(bitmap);
            });
        }
    }


    /**
     * Session face data wins whenever a session exists, otherwise the photo's; any null or a face
     * count of zero or less gives false.
     */
    public boolean hasFaceData() {
        if (editSession == null) {
            return photoData == null || photoData.getFaceData() == null || photoData.getFaceData().getFaceCount() <= 0 ? false : true;
        }

        return editSession.getFaceData() == null ||
                editSession.getFaceData().getFaceCount() <= 0 ? false : true;
    }

    /**
     * Returns true only when no AR material is waiting. It returns false early for captures, for
     * pending web shares, or when the AR check is disabled. With a helper, active makeup picks an
     * id from its sorted values; otherwise the photo's own id is used if shouldShow allows it.
     * Example: no active makeup and shouldShow(7) is true, so materialId is 7, hasPendingAr
     * becomes true and false is returned. The helper only exists in sessionless mode, so in
     * session mode the result is true unless an early exit applies.
     */
    private boolean shouldPrepareAr() {
        boolean needPrepareAr = false;

        if (photoData.ismCapture()
                || WebEntity.needShare(photoData.getmWebEntity())
                || AppPrefs.isArCheckDisabled()) {
            return false;
        }

        if (arMaterialHelper != null) {

            int materialId = 0;

            if(MakeupParamManager.getInstance().hasActiveMakeup()){
                List<Integer> mList = MakeupParamManager.getInstance().getSortedActiveValues();
                materialId = arMaterialHelper.pickArId(mList);
            }else if(arMaterialHelper.shouldShow(photoData.getmArMaterialId())){
                materialId = photoData.getmArMaterialId();
            }

            needPrepareAr = materialId != 0;
            if (materialId != 0) {
                hasPendingAr = true;
            }

            arCheckDone = true;
        } else {
            needPrepareAr = false;
        }

        return !needPrepareAr;
    }

    /**
     * Posts the inverse of isWaterMarkShown; callers run it after anything that can change the
     * params or the watermark.
     */
    private void updateWaterEnabled() {
        if (isWaterMarkShown()) {
            waterEnabledSignal.postValue(false);
        } else {
            waterEnabledSignal.postValue(true);
        }
    }

    /**
     * True when the web entity has not been pushed yet and names a non-empty platform.
     */
    private boolean isPendingPlatformShare() {
        return photoData != null && photoData.getmWebEntity() != null
                && !photoData.getmWebEntity().isHasPush()
                && !TextUtils.isEmpty(photoData.getmWebEntity().getPlatform());
    }

    private void init() {
        // A detached processor must be a SelfieBeautyProcessor, or the cast throws
        // ClassCastException.
        editSession = (SelfieBeautyProcessor) BaseSelfieEffectProcessor.detach();
        if (effectProcessor == null) {
            effectProcessor = new BgEnhanceProcessor();
        }

        noEditSession = editSession == null;

        if (noEditSession) {
            photoManager = SelfieEffectManager.takeInstance();
            // Both missing-data exits return before any other signal is posted; setValue delivers
            // synchronously and must run on the main thread, while postValue may run on any
            // thread.
            if (photoManager == null) {
                getNoDataSignal().postValue(true);
                return;
            }
            photoData = photoManager.getPhotoData();
            if (photoData == null) {
                getNoDataSignal().setValue(true);
                return;
            }

            // hasEffectSignal is only ever posted here, and only as false.
            if (BgEnhanceProcessor.canEnhance()) {
                hasEffectSignal.postValue(false);
            }

            getProcessingSignal().postValue(true);
            getPhotoDataSignal().postValue(photoData);
            getGlEffectBitmap().postValue(photoData.getGlEffectBitmap());
            if (hasBeautyFilter()) {
                getArFilterSignal().postValue(true);
            }

            // From here on the effect manager reports back through this view model.
            photoManager.setCallback(new EffectManagerCallback(this));

            // Only sessionless mode gets an AR popup helper, so the AR checks in shouldPrepareAr
            // and routeSavedPhoto apply only there.
            arMaterialHelper = new ArPopupManager();
            arMaterialHelper.init(getApplication());
        } else {
            getProcessingSignal().postValue(true);
            photoData = editSession.getPhotoData();
            if (photoData == null) {
                getNoDataSignal().setValue(true);
                return;
            }

            getPhotoDataSignal().postValue(photoData);
            if (hasBeautyFilter()) {
                getArFilterSignal().postValue(true);
            }

            if (!glEffectReady) {
                getGlEffectBitmap().postValue(photoData.getGlEffectBitmap());
            }

            // Results arrive through EffectCallback: onEffectApplied, onPreview, onLoadFailed or
            // onReady.
            editSession.render(new EffectCallback());
        }
    }

    public boolean isSessionless() {
        return noEditSession;
    }

    public boolean getIsSaveHandled() {
        return isSaveHandled;
    }

    /**
     * True only when the current mode was already saved, the watermark entity is the same object,
     * and, in session mode, the params still match renderHelper. photoData must not be null.
     * Example: after a save routed in mode 1, switching to mode 2 makes this false until a save is
     * routed in mode 2.
     */
    public boolean isWaterMarkShown() {
        return waterMarkFlags.get(imageMode)
                && lastWaterEntity == photoData.getWaterEntity()
                && (noEditSession || renderHelper.isSameParams(editSession.getParams()));
    }

    /**
     * Only orientations 90 and 270 count; 0 and 180 are portrait.
     */
    public boolean isLandscape() {
        return photoData != null
                && (photoData.getScreenOrientation() == 90
                || photoData.getScreenOrientation() == 270);
    }

    public boolean hasBeautyFilter() {
        return photoData != null
                && FilterUtils.isSpecialId(photoData.getFilterId());
    }

    /**
     * Exactly one face; zero or several give false. Session face data is used whenever a session
     * exists.
     */
    public boolean hasSingleFace() {
        if (editSession == null)
            return photoData != null
                    && photoData.getFaceData() != null
                    && photoData.getFaceData().getFaceCount() == 1;

        return editSession.getFaceData() != null
                && editSession.getFaceData().getFaceCount() == 1;
    }

    public void onBackButtonClick() {
        MtAnalyticsAgent.logEventKeyValue("selfieconfirm_back", "返回类型", "左下角返回");
        StatisticsManager.getInstance().addEvent("308");
        StatisticsManager.getInstance().addEvent("996");
    }

    public void onHardwareBackPressed() {
        MtAnalyticsAgent.logEventKeyValue("selfieconfirm_back", "返回类型", "物理返回键");
        StatisticsManager.getInstance().addEvent("308");
        StatisticsManager.getInstance().addEvent("996");
    }

    /**
     * Re-enables page duration tracking and zeroes a running start time; a start time already at 0
     * is left as it is.
     */
    public void resetOverlaySettings() {
        PageDurationManager.getInstance().setActive(true);

        if (PageDurationManager.getInstance().getStartTime() != 0) {
            PageDurationManager.getInstance().setStartTime(0);
        }
    }

    /**
     * Removes the web entity from its manager first, then releases the edit session, the
     * enhancement processor and the save prompt manager's state.
     */
    public void releaseSession() {
        if (photoData != null && photoData.getmWebEntity() != null) {
            WebEntityManager.getInstance().remove(photoData.getmWebEntity());
        }

        if (editSession != null) {
            editSession.release();
        }

        if (effectProcessor != null) {
            effectProcessor.release();
        }

        SavePromptManager.getInstance().release();
    }

    /**
     * Needs session mode; recomputes the watermark-enabled state after the secondary bitmap is
     * cleared.
     */
    public void confirmEdit() {
        editSession.clearSecondaryBitmap();
        updateWaterEnabled();
    }

    public MutableLiveData<Boolean> getHasEffectSignal() {
        return hasEffectSignal;
    }

    public MutableLiveData<Boolean> getBusySignal() {
        return busySignal;
    }

    public MutableLiveData<String> getBeautyEditSignal() {
        return beautyEditSignal;
    }

    public MutableLiveData<Boolean> getNoDataSignal() {
        return noDataSignal;
    }

    public MutableLiveData<Boolean> getLimitReachedSignal() {
        return limitReachedSignal;
    }

    public MutableLiveData<Bitmap> getGlEffectBitmap() {
        return glEffectBitmap;
    }

    public MutableLiveData<Boolean> getOwnerCheckSignal() {
        return ownerCheckSignal;
    }

    /**
     * onCleared releases the session whenever one is still held, even if releaseSession or
     * routeSavedPhoto already released it.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (editSession != null) {
            editSession.release();
        }
    }

    public MutableLiveData<String> getCaptureSignal() {
        return captureSignal;
    }

    public MutableLiveData<String> getDefaultSaveSignal() {
        return defaultSaveSignal;
    }

    public MutableLiveData<Boolean> getSharePanelSignal() {
        return sharePanelSignal;
    }

    public MutableLiveData<Boolean> getWaterEnabledSignal() {
        return waterEnabledSignal;
    }

    public MutableLiveData<SelfiePhotoData> getPhotoDataSignal() {
        return photoDataSignal;
    }

    public MutableLiveData<String> getMakeupSignal() {
        return makeupSignal;
    }

    public MutableLiveData<Boolean> getProcessingSignal() {
        return processingSignal;
    }

    public MutableLiveData<Boolean> getSaveResultSignal() {
        return saveResultSignal;
    }

    public MutableLiveData<Boolean> getArFilterSignal() {
        return arFilterSignal;
    }

    public MutableLiveData<Integer> getArMaterialIdSignal() {
        return arMaterialIdSignal;
    }

    public MutableLiveData<String> getShareSignal() {
        return shareSignal;
    }

    /**
     * Unlike refreshProcessedBitmap, this skips the enhancement capability and enabled checks. It
     * still does nothing without effectProcessor and needs session mode.
     */
    public void requestBitmapRefresh() {
        processWithCallback(bitmap -> {
            busySignal.postValue(false);
            effectBitmapSignal.postValue(bitmap);
        });
    }

    public MutableLiveData getSpareSignal() {
        return spareSignal;
    }

    public MutableLiveData<ArPopupManager> getArMaterialSignal() {
        return arMaterialSignal;
    }

    public MutableLiveData<android.graphics.Bitmap> getProcessedBitmap() {
        return processedBitmap;
    }

    /**
     * Null when no enhancement processor exists; otherwise whatever result that processor holds,
     * which may itself be null.
     */
    public android.graphics.Bitmap getCurrentBitmap() {
        return effectProcessor != null ? effectProcessor.getResultBitmap() : null;
    }

    public MutableLiveData<android.graphics.Bitmap> getEffectBitmapSignal() {
        return effectBitmapSignal;
    }

    /**
     * Loads the SelfieAnalytics singleton with the current save's details before the reports below
     * read them, and does nothing without photoData. With no filter, filter id and alpha are
     * logged as 0. The photo size comes from the session result bitmap, or in sessionless mode
     * from the GL effect bitmap.
     */
    private void logSaveAnalytics(int saveSource) {
        if (photoData == null) {
            return;
        }

        if (photoData.getFilter() == null) {
            SelfieAnalytics.getInstance().setFilterAlpha(0);
            SelfieAnalytics.getInstance().setFilterId(0);
        } else {
            SelfieAnalytics.getInstance().setFilterAlpha(photoData.getFilter().getAlpha());
            SelfieAnalytics.getInstance().setFilterId(photoData.getFilter().getFilterId());
        }

        String categoryLabel = FilterCategoryHelper.getCategoryLabel(getApplication(), FilterConfig.getFilterCategory(getApplication()), true);
        SelfieAnalytics.getInstance().setCategoryLabel(categoryLabel);
        SelfieAnalytics.getInstance().setDark(photoData.ismIsDark());
        SelfieAnalytics.getInstance().setBlur(photoData.ismIsBlur());
        SelfieAnalytics.getInstance().setWaterEntity(photoData.getWaterEntity());

        if(editSession != null) {
            if (editSession.getResultBitmap() != null) {
                SelfieAnalytics.getInstance().setPhotoWidth(editSession.getResultBitmap().getWidth());
                SelfieAnalytics.getInstance().setPhotoHeight(editSession.getResultBitmap().getHeight());
            }
        }else{
            if(photoManager != null && photoData.getGlEffectBitmap() != null) {
                SelfieAnalytics.getInstance().setPhotoWidth(photoData.getGlEffectBitmap().getWidth());
                SelfieAnalytics.getInstance().setPhotoHeight(photoData.getGlEffectBitmap().getHeight());
            }
        }

        BaseSelfieEffectProcessor.EffectParams effectParams = null;

        if(editSession != null) {
            effectParams = editSession.getParams();
        }

        if(effectParams != null) {
            // Strength becomes an integer percent by truncation: 0.755 logs as 75.
            float currentAlpha = effectParams.getStrength();
            SelfieAnalytics.getInstance().setEffectAlpha((int) (currentAlpha * 100));
        }

        // Makeup alphas and params are only logged for camera shots, not album photos.
        if (!photoData.ismFromAlbum()) {
            SelfieAnalytics.getInstance().setMakeupAlphas(photoData.getMkingAlpha());

            SelfieAnalytics.getInstance().setMakeupParams(getApplication(), saveSource, photoData.getMakeupParamMap());
        }

        Debug.log("dev log", "肤色值：" + MovingAverageController.fromSliderValue(CameraConfig2.getBeautyTypeAlpha(12)));

        SelfieStatisticsReporter.reportSelfie(saveSource, photoData);

        AppsFlyerTracker.trackEvent(BaseApplication.getApplication(), "photo_save");

        BeautyConfigHelper.reportSelfieSliders(getApplication(), photoData, false);

        // The beauty level is logged one-based: stored level 0 is reported as "1".
        if (!photoData.ismFromAlbum() && CountryClipLimits.matchesClipLimit(getApplication(), photoData.getmBeautyLevel())) {
            MtAnalyticsAgent.logEventKeyValue("selfiesave_firstlevel", "美颜级别", "" + (photoData.getmBeautyLevel() + 1));
        }

        // getMkingAlpha must hold at least five entries, since index 4 is read.
        if (photoData.ismIsAr()) {
            ArAnalyAgent.reportPictureSave(photoData.getmArFaceCount(),
                    photoData.isArDiy(),
                    photoData.getMkingAlpha()[4],
                    photoData.getFilter(),
                    photoData.getmFilterDegree(), photoData.getmArMaterialId(),
                    photoData.getArMaterialGroup(), photoData.isUseArFilter(),
                    photoData.getBottomBarState(), photoData.isArVideoReward(),
                    photoData.getMakeupParamMap(), photoData.getArMaterialLongId(),
                    photoData.getArEntityGroupNumber(), photoData.isArGiphy());
        }
    }

    /**
     * Marks the watermark state first, so isWaterMarkShown turns true for this mode, entity and
     * params, then refreshes the reward managers. On a default save with an AR helper, an AR popup
     * or search-material signal is posted and the method returns. That exit skips releasing the
     * session and raising any navigation signal.
     */
    public void routeSavedPhoto(@SaveSource int saveSource) {
        waterMarkFlags.put(imageMode, true);
        lastWaterEntity = photoData.getWaterEntity();

        ModelRewardManager.getDefault().refresh(getApplication());

        ArRewardManager.getDefault().refresh(getApplication());

        SaveRecordManager.getInstance().refresh();

        if (arMaterialHelper != null && saveSource == SaveSource.SOURCE_DEFAULT) {
            int arMaterialId = 0;

            if (photoData.isArDiy()) {
                arSearchMaterialId = PopupManager.getInstance().showEntry(getApplication(), 1);
            }

            // Repeats the material lookup only when shouldPrepareAr did not already run it for
            // this save.
            if (!arCheckDone) {
                if(MakeupParamManager.getInstance().hasActiveMakeup()){
                    List<Integer> mList = MakeupParamManager.getInstance().getSortedActiveValues();
                    arMaterialId = arMaterialHelper.pickArId(mList);
                }else if (arMaterialHelper.shouldShow(photoData.getmArMaterialId())) {
                    arMaterialId = photoData.getmArMaterialId();
                }
            }

            arCheckDone = false;

            // A pending AR from shouldPrepareAr posts the helper even when this lookup was skipped
            // and left arMaterialId at 0.
            if (arMaterialId != 0 || hasPendingAr) {
                getArMaterialSignal().postValue(arMaterialHelper);
                hasPendingAr = false;
                return;
            } else {
                if (arSearchMaterialId != 0) {
                    getArMaterialIdSignal().postValue(arSearchMaterialId);
                    arSearchMaterialId = 0;
                    return;
                }
            }
        }

        if (saveSource == SaveSource.SOURCE_DEFAULT) {
            // A default save of an AR photo with a selected search material may still post a popup
            // id and stop here; arSearchMaterialId stays set.
            if (photoData.ismIsAr() && photoData.isSelectArSearchMateiral()) {
                arSearchMaterialId = PopupManager.getInstance().showEntry(getApplication(), ABTestDataEnum.AR_SEARCH_TEST.getCode());
                if (arSearchMaterialId != 0) {
                    getArMaterialIdSignal().postValue(arSearchMaterialId);
                    return;
                }
            }
        }

        if (editSession != null) {
            editSession.release();
        }

        // Checks run in a fixed order, and the first match wins: capture, beauty edit, makeup, web
        // share, owner prompt, then the default save signal. Example: a capture saved from the
        // makeup source raises captureSignal, not makeupSignal.
        if (photoData.ismCapture()) {
            getCaptureSignal().postValue(photoData.getmSavePath());
        } else if (saveSource == SaveSource.SOURCE_BEAUTY) {
            MtAnalyticsAgent.logEvent("selfiecheck_beauty_edit");
            getBeautyEditSignal().postValue(photoData.getmSavePath());
        } else if (saveSource == SaveSource.SOURCE_MAKEUP) {
            getMakeupSignal().postValue(photoData.getmSavePath());
        } else if (WebEntity.needShare(photoData.getmWebEntity())) {
            getShareSignal().postValue(photoData.getmSavePath());
        } else if (SavePromptManager.getInstance().shouldPrompt(getApplication())) {
            getOwnerCheckSignal().postValue(true);
        } else {
            getDefaultSaveSignal().postValue(photoData.getmSavePath());
        }
    }

    /**
     * isSaveHandled is reset first, and set true only when the watermark check stops the save.
     */
    public void savePicture(@SaveSource int saveSource) {
        isSaveHandled = false;

        if (isWaterMarkShown()) {
            isSaveHandled = true;
            getSaveResultSignal().postValue(false);
            return;
        }

        // Low storage posts limitReachedSignal and returns before any analytics are logged.
        if (!StorageUtils.hasStorageSpace(50)) {
            getLimitReachedSignal().postValue(true);
            return;
        }

        logSaveAnalytics(saveSource);

        if (!isPendingPlatformShare()
                && saveSource == SaveSource.SOURCE_DEFAULT
                && !SubscribeStore.isSubscribed()) {

            getApplication().getString(R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup);
        }

        // shouldPrepareAr runs only for default saves because && short-circuits, so its side
        // effects on hasPendingAr and arCheckDone happen only then. Default saves with no AR
        // pending go through the asynchronous save and bump a save count unless counting is
        // locked. Group 6 has its own counter. Everything else posts true synchronously and runs
        // SelfieConfirmTask.
        if (saveSource == SaveSource.SOURCE_DEFAULT && shouldPrepareAr()) {
            SaveStateManager.getInstance().saveAsync(new SaveStateCallback(this), 1);
            SavePromptManager.getInstance().markPending();

            if(! CameraConfig2.isSaveCountLocked()) {
                if (photoData.getArEntityGroupNumber() == 6) {
                    CameraConfig2.setGroupSixSaveCount(CameraConfig2.getGroupSixSaveCount() + 1);
                } else {
                    CameraConfig2.setSaveCount(CameraConfig2.getSaveCount() + 1);
                }
            }
            getSaveResultSignal().postValue(false);
        } else {
            getSaveResultSignal().setValue(true);
            TaskExecutor.executeFast(new SelfieConfirmTask(this, "SavePicture"));
        }
    }

    /**
     * The mode becomes the key into waterMarkFlags for isWaterMarkShown and routeSavedPhoto.
     */
    public void setModeFlag(int mode) {
        imageMode = mode;
    }

    /**
     * Sends the session result bitmap to params unless enhancement is supported, enabled and has a
     * processor. In that case the enhanced bitmap is sent, and setProcessing is set true. If the
     * enhanced bitmap is not ready yet, enhancement starts and the method returns without calling
     * params; the result then arrives on effectBitmapSignal.
     */
    public void exportWithCallback(GaldaRixController params, boolean showDialog, boolean forceReprocess, boolean skipAnimation) {
        Bitmap processingBitmap = editSession.getResultBitmap();
        params.setProcessing(false);
        if (BgEnhanceProcessor.canEnhance() && CameraConfig2.isBgEnhanceEnabled() && effectProcessor != null) {
            processingBitmap = effectProcessor.getEnhancedBitmap();
            if(processingBitmap != null){
                params.setProcessing(true);
            }else {
                processWithCallback(bitmap -> {
                    busySignal.postValue(false);
                    effectBitmapSignal.postValue(bitmap);
                });
                return;
            }

        }

        // forceReprocess selects processAndSkip, the only path that receives skipAnimation.
        if (forceReprocess) {
            params.processAndSkip(processingBitmap, editSession.getFaceData(), photoData, editSession.getOutputBitmap(), showDialog, skipAnimation);
        } else {
            params.process(processingBitmap, editSession.getFaceData(), photoData, editSession.getOutputBitmap(), showDialog);
        }
    }

    /**
     * busySignal goes true before the work starts; each callback passed in here sets it false when
     * its bitmap arrives. Without a processor nothing is posted. Session mode is required.
     */
    private void processWithCallback(BgEnhanceProcessor.BgEnhanceCallback callback) {
        if (effectProcessor != null) {
            busySignal.postValue(true);
            effectProcessor.startEnhance(photoData, editSession.getOutputBitmap(), editSession.getFaceData(), callback);
        }
    }

    /**
     * Needs session mode; mixing changes the params, so the watermark-enabled state is recomputed.
     */
    public void applyEffect(Bitmap srcBitmap, Bitmap dstBitmap, float progress) {
        editSession.setMixParams(srcBitmap, dstBitmap, progress);
        updateWaterEnabled();
    }

    /**
     * Needs session mode; recomputes the watermark-enabled state after the segment bitmap changes.
     */
    public void applyBitmap(Bitmap dstBitmap) {
        editSession.setSegmentBitmap(dstBitmap);
        updateWaterEnabled();
    }

    /**
     * The watermark is stored on the photo, and a non-null one is also saved as the preferred id.
     * In session mode the new entity is pushed to the session only after a render has produced
     * lastEffectState.
     */
    public void setWaterMark(WaterEntity waterEntity) {
        photoData.setWaterEntity(waterEntity);
        if (waterEntity != null) {
            CameraConfig2.setWaterMarkId(getApplication(), waterEntity.getId());
        }

        if (!noEditSession) {
            if (lastEffectState != null) {
                lastEffectState.setWaterEntity(waterEntity);
                editSession.setParams(lastEffectState);
            }
        }

        logWaterMarkSelect(waterEntity);
    }

    /**
     * Landscape photos count as rotated only while full screen and with a rotation in 45–135 or
     * 225–315 degrees. Example: a 90-degree photo at rotation 100 gives true, at rotation 180
     * gives false. Portrait photos return the full-screen flag whatever the rotation.
     */
    public boolean isFullScreenRotated(float rotation) {
        int orientation = photoData.getScreenOrientation();

        if (orientation == 90 || photoData.getScreenOrientation() == 270) {
            return photoData.ismIsFullScreen()
                    && ((rotation >= 45 && rotation <= 135)
                    || (rotation >= 225 && rotation <= 315));
        }

        return photoData.ismIsFullScreen();
    }

    /**
     * The thumbnail is scaled to 103 dp from the session result, or in sessionless mode from the
     * screenshot; it stays null when neither source applies.
     */
    public void openShareDialog(FragmentActivity activity, String df) {
        ProcessedImage processedImage = null;

        if (editSession != null) {
            processedImage = ProcessedImage.scaledOf(editSession.getResultBitmap(),
                    DensityUtil.dpToPx(103));
        } else {
            if(photoData != null) {
                processedImage = ProcessedImage.scaledOf
                        (photoData.getScreenShotBitmap(), DensityUtil.dpToPx(103));
            }
        }

        ResultShareHelper.showShareFragment(activity, photoData, false, processedImage, true);
    }

    @Override
    public void onEvent(ArMaterial event, int code) {

    }

    @Override
    public void onEventWithMessage(ArMaterial event, int code, String msg) {

    }

    @Override
    public void onCanceled() {

    }

    /**
     * Stops the normal confirm page timing for non-capture photos; logConfirmDismiss starts it
     * again.
     */
    public void logConfirmExit(boolean isCapture) {
        if (!isCapture) {
            MtAnalyticsAgent.logPageStop("confirmpage_normal");
        }
    }

    /**
     * A watermark id of 0 is reported as "1000".
     */
    private void logWaterMarkSelect(WaterEntity waterEntity) {
        MtAnalyticsAgent.logEventKeyValue("selfieconfirm_watermarkmaterial", "水印ID",
                waterEntity.getId() == 0 ? "1000" : String.valueOf(waterEntity.getId()));

    }

    public void logConfirmDismiss(boolean isCapture) {
        if (!isCapture) {
            MtAnalyticsAgent.logPageStart("confirmpage_normal");
        }
    }

    /**
     * Receives the session render results. onEffectApplied posts the processed bitmap, keeps the
     * params for setWaterMark, ends the processing state, then in session mode may start
     * background enhancement.
     */
    class EffectCallback implements BaseSelfieEffectProcessor.EffectListener {
        @Override
        public void onEffectApplied(Bitmap srcBitmap, Bitmap dstBitmap, BaseSelfieEffectProcessor.EffectParams params) {
            processedBitmap.postValue(dstBitmap);
            lastEffectState = params.clone();
            getProcessingSignal().postValue(false);
            if (hasBeautyFilter()) {
                arFilterSignal.postValue(false);
            }

            if (!isSessionless()) {
                refreshProcessedBitmap();
            }
        }

        @Override
        public void onPreview(Bitmap bitmap) {
            // Marks the GL preview as delivered, which init checks before posting the photo's own
            // GL bitmap.
            glEffectReady = true;
            getGlEffectBitmap().postValue(bitmap);
        }

        @Override
        public void onLoadFailed() {
            getProcessingSignal().postValue(false);
        }

        @Override
        public void onReady() {
            getNoDataSignal().postValue(true);
        }
    }

    /**
     * Save origins passed to savePicture and routeSavedPhoto; the values are not contiguous, with
     * 5 for beauty edits, and -1 matches the pending source that SaveLoadingListener resets to.
     */
    @interface SaveSource {
        int SOURCE_UNKNOWN = -1;
        int SOURCE_DEFAULT = 0;
        int SOURCE_OTHER = 1;
        int SOURCE_MAKEUP = 2;
        int SOURCE_BEAUTY = 5;
    }
}
