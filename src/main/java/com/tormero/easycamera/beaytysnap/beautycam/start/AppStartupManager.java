/*
 * Runs the app's startup work from one entry point, start, which is called with the launching
 * activity and whether the launch is warm. checkVersionUpgrade first compares the stored version
 * code with the installed package's. It records in launchType, lastVersionCode and versionChanged
 * whether this is an ordinary launch, a first install or an upgrade. After AB code setup,
 * runStartupSequence reads those fields to reset preferences per launch type and run migrations
 * gated on the previous version code. It then starts material, filter and makeup loading and
 * network requests, and records install-age and repeat-open analytics, so the three steps in start
 * must keep their order.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.mtmvcore.DeviceCompat;
import com.norsato.statistics.AppsFlyerTracker;
import com.norsato.statistics.FacebookAnalyticsAgent;
import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.PushScheduler;
import com.norsato.util.StorageUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.EuroAreaChecker;
import com.elrovio.camera.BeautyConfigHelper;
import com.elrovio.camera.ardata.ArMaterialRequestTask;
import com.elrovio.camera.ardata.RequestArDiyTask;
import com.elrovio.camera.face.Face3DReconstructor;
import com.elrovio.camera.makeup.MakeupManager;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.elrovio.camera.mvp.LevelAlphaConverter;
import com.elrovio.camera.mvp.explain.ExplainApi;
import com.renvozo.library.abtest.AbCodeManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.app.AppVersion;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.camera.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.JsonUtils;
import com.tormero.easycamera.beaytysnap.beautycam.AdManager;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.data.CacheInfo;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountModel;
import com.tormero.easycamera.beaytysnap.beautycam.util.AbTestCache;
import com.tormero.easycamera.beaytysnap.beautycam.util.MonitorInitializer;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.config.AdConfig;
import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.FilterConfig;
import app.config.SettingStore;
import app.location.CountryLocator;
import app.makeup.material.MakeupMaterialManager;
import app.zenraria.ZenraRiaManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles startup tasks including version detection, third-party SDK initialization,
 * ad service setup, and country location resolution.
 */
public class AppStartupManager {

    /**
     * Launch-type codes held in launchType; STATE_NONE also remains when package info cannot be
     * read or the version code has not increased.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_NEW_USER = 1;
    private static final int STATE_UPGRADE = 2;

    /**
     * Uses the application context, so the manager keeps no Activity between calls; only start
     * receives the activity, and only runStartupSequence uses it.
     */
    Context appContext = BaseApplication.getApplication();
    private boolean versionChanged = false;
    private int lastVersionCode = 0;
    private int launchType = STATE_NONE;
    private boolean isWarmLaunch;

    /**
     * checkVersionUpgrade must run before runStartupSequence, whose switch and versionChanged
     * block read what it sets; isWarmLaunch decides later whether ZenraRia data is reloaded
     * unconditionally or only on cache expiry.
     */
    public void start(Activity activity, boolean isWarmLaunch) {
        this.isWarmLaunch = isWarmLaunch;
        checkVersionUpgrade();
        initThirdPartySdks();
        runStartupSequence(activity);
    }

    /**
     * Whole days since first install come from integer division of elapsed milliseconds by
     * 86,400,000, so the event fires only between 24 and 48 hours after install; for example 30
     * hours gives day 1 and fires, 50 hours gives day 2 and does nothing.
     */
    private void recordLoyalUserDay() throws PackageManager.NameNotFoundException {
        PackageManager pm = appContext.getPackageManager();
        PackageInfo info = pm.getPackageInfo(appContext.getPackageName(), 0);
        long installTime = info.firstInstallTime;
        long diff = System.currentTimeMillis() - installTime;
        int day = (int) (diff / (1000 * 60 * 60 * 24));
        if (day == 1) {
            AppsFlyerTracker.trackEvent(appContext, "loyal_user_one_day");
            AppPrefs.setAppsflyerLoyalUser1Day(appContext, true);
        }
    }

    /**
     * A stored version code of zero or less marks a new user and an older stored code marks an
     * upgrade. Both overwrite the stored code, so the next launch with the same package falls
     * through as STATE_NONE. If package info fails, the exception is logged and all fields keep
     * their defaults.
     */
    private void checkVersionUpgrade() {
        PackageManager pm = appContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
        } catch (Exception e) {
            Debug.c(e);
        }
        if (packageInfo == null) {
            return;
        }
        // The previous version code is kept in a field because the preference is overwritten
        // below, and the upgrade migrations compare against the old value.
        lastVersionCode = AppPrefs.getVersionCode(appContext);
        if (lastVersionCode <= 0) {
            launchType = STATE_NEW_USER;
            AppPrefs.setVersionCode(appContext, packageInfo.versionCode);
            AppPrefs.setInstallVersionCode(appContext, packageInfo.versionCode);
            AppPrefs.isNewVersionFirstRun(appContext, true);
            versionChanged = true;
        } else if (lastVersionCode < packageInfo.versionCode) {
            launchType = STATE_UPGRADE;
            AppPrefs.setVersionCode(appContext, packageInfo.versionCode);
            AppPrefs.setShowHomeTimes(appContext, 0);
            AppPrefs.isUpdateVersionFirstRun(appContext, true);
            versionChanged = true;
        }
    }

    private void initThirdPartySdks() {

        if (AppCommonUtils.isLegacyFeatureDisabled()) {
        }

        if (CameraConfig2.isMovingAverageEnabled()) {
            MovingAverageController.resetEngine();
        }

        AbCodeManager.fetchAbCode(new AbCodeFetchCallback(this));

        AbCodeManager.init(appContext);

    }

    /**
     * Requires a non-null activity, which is dereferenced only at the very end for image
     * segmentation; everything else uses appContext.
     */
    private void runStartupSequence(Activity activity) {
        // AB configs, the ad config holder and monitoring are set up only outside the euro area;
        // country location below runs everywhere.
        if (!EuroAreaChecker.isEuroArea(appContext)) {
            AbTestCache.getConfigs();
            MtAnalyticsAgent.logEvent("default_firebase_req");
            new AdvertConfigHolder(this);
            appContext.getString(R.string.ad_slot_selfiesave);
            MonitorInitializer.init(BaseApplication.getApplication());
        }

        new CountryLocator().updateCountry(appContext);

        // Zero means no first-launch time was ever saved, so the timestamp is written once and
        // never moved afterwards.
        if (AppPrefs.getFirstLaunchTimeStamp(appContext) == 0L) {
            AppPrefs.setFirstLaunchTimeStamp(appContext, System.currentTimeMillis());
        }
        switch (launchType) {
            // An ordinary launch clears both first-run flags, so a flag set by a new-user or
            // upgrade launch stays true only until the next ordinary launch.
            case STATE_NONE:
                AppPrefs.setFirstTimeShowHome(appContext, true);
                AppPrefs.isNewVersionFirstRun(appContext, false);
                AppPrefs.isUpdateVersionFirstRun(appContext, false);
                break;
            // New-user defaults: first-run time set here is what reportLoyalAchieved later
            // measures loyalty from, and the user is marked new.
            case STATE_NEW_USER:
                AppPrefs.setRestorePurchaseDateUploaded(appContext, false);
                AppPrefs.setFirstTimeShowHome(appContext, false);
                AppPrefs.setHasShowFunction(appContext, false);
                AppPrefs.isUpdateVersionFirstRun(appContext, false);
                AppPrefs.setFirstRunTime(appContext, System.currentTimeMillis());
                BeautyPrefs.setBeautyAdvanceEditAutoScroll(appContext, true);
                FirebaseAnalyticsAgent.logEvent(appContext, "new_user");
                SettingStore.setNeedShowPraiseDialog(appContext, true);
                SettingStore.setSaveAndShareCount(appContext, 0);
                AppPrefs.setNewUser(appContext, true);
                AppPrefs.putBooleanByKey(appContext, "IS_FILTER_TEST_NEW_USER", true);
                CameraConfig2.setSupportTouchTakePicture(appContext, true);
                CameraConfig2.setShowCancelArTip(appContext, true);
                break;
            // Migrations compare the previous version code with fixed thresholds, so a jump across
            // several versions runs every applicable step in one launch. For example
            // lastVersionCode 6800 runs the blocks for below 6860, below 6870, at most 6850, at
            // most 69010, below 69130, below 70010 and, if the beauty config is default, below
            // 70095. It skips those for below 6602, at most 6730 and below 6760.
            case STATE_UPGRADE:
                SettingStore.setNeedShowPraiseDialog(appContext, true);
                AppPrefs.setRestorePurchaseDateUploaded(appContext, false);
                AppPrefs.setFirstTimeShowHome(appContext, true);
                AppPrefs.isNewVersionFirstRun(appContext, false);

                if (lastVersionCode < 6602) {
                    AppPrefs.setAgreeUserProtocol(appContext, true);
                }

                if (lastVersionCode < 6860) {
                    FilterConfig.saveMovieFilters(appContext, (List) null);
                }

                if (lastVersionCode < 6870) {
                    // The stored picture beauty level is converted to an alpha value before being
                    // saved under type 4.
                    int beautyTypeAlpha = CameraConfig2.getPictureBeautyLevel(appContext);
                    CameraConfig2.setBeautyTypeAlpha(4, LevelAlphaConverter.toAlpha(beautyTypeAlpha));
                }

                if (lastVersionCode < 70095 && BeautyConfigHelper.isDefaultConfig()) {
                    BeautyConfigHelper.resetBeautyValues();
                }
                AppCommonUtils.renameMakeupConfig(appContext, lastVersionCode);
                AppCommonUtils.migrateLegacyConfig(appContext, lastVersionCode);

                ArMaterialConfig.setHttpDataUpdateTag(appContext, "");
                AppPrefs.setShowBetaTips(appContext, false);

                if (lastVersionCode <= 6730) {
                    MakeupMaterialManager.setMaterialCopyState(appContext, 0);
                }
                if (lastVersionCode <= 6850) {
                    AccountModel.getInstance();
                }

                if (lastVersionCode <= 69010) {
                    FilterConfig.setNewListInternalSequence(appContext, false);
                    FilterConfig.setProcessFilterSequence(appContext, false);
                }
                if (lastVersionCode < 69130) {
                    boolean isSetFacelift = !CameraConfig2.isFaceliftTestCodeTwo(appContext);
                    CameraConfig2.setShouldShowFaceliftDialog(appContext, isSetFacelift);
                    CameraConfig2.setShouldSetFacelift(appContext, isSetFacelift);
                }
                if (lastVersionCode < 70010) {
                    AppPrefs.setMakeupUpdateString(appContext, "");
                }

                AdConfig.clearSpreadAndTopBanner(appContext);
                if (BeautyPrefs.isShowBeautyMainGestureTip(appContext)) {
                    BeautyPrefs.setBeautyAdvanceEditAutoScroll(appContext, true);
                    BeautyPrefs.setShowSubmoduleNew(appContext, 31, false);
                }
                // Upgraded installs are explicitly marked as not new, undoing the flag set on
                // their first install.
                AppPrefs.setNewUser(appContext, false);
                MakeupMaterialManager.setUnzipArEnabled(appContext, true);
                if (lastVersionCode < 6760) {
                    FileUtils.deleteFileTree(StoragePaths.getUilImageCacheDir(), true);
                }
                break;
        }
        // Runs for both new users and upgrades, resetting the AR and filter update tags and the
        // new-version tip once per version change.
        if (versionChanged) {
            if (BeautyPrefs.isShowBeautyMainGestureTip(appContext)) {
                BeautyPrefs.setBeautyAdvanceEditAutoScroll(appContext, true);
                BeautyPrefs.setShowSubmoduleNew(appContext, 31, false);
            }
            AppPrefs.setShowNewVersionTip(appContext, false);
            ArMaterialConfig.setHttpDataUpdateTag(appContext, "");
            FilterConfig.setHttpDataUpdateTag(appContext, "");
        }
        DeviceCompat.initStatisticsConfig();
        // A warm launch reloads ZenraRia data only when its cache has expired; a cold launch
        // always reloads it.
        if (isWarmLaunch) {
            if (ZenraRiaManager.isCacheExpired(appContext)) {
                ZenraRiaManager.getInstance().loadZenraRia(appContext.getApplicationContext());
            }
        } else {
            ZenraRiaManager.getInstance().loadZenraRia(appContext.getApplicationContext());
        }

        // Starts the AR material, AR DIY and explain requests, then local loading of AR materials,
        // filters and makeup entities.
        new ArMaterialRequestTask(this.appContext).execute3();
        new RequestArDiyTask(this.appContext).execute3();
        new ExplainApi(this.appContext).execute3();

        ArMaterialManager.getInstance(appContext).loadData(appContext);
        FilterManager.getInstance(appContext).loadData(appContext);
        MakeupManager.getInstance().loadEntities();
        TaskExecutor.executeFast(new ArDataPrepareTask(this, "CopyAIHDR"));
        trackInstallAndLoyalty();
        AdManager.getInstance().showAd(appContext, AppVersion.getVersionName(), AppCommonUtils.getDeviceId(appContext));
        FileUtils.deleteFileTree(new File(StorageUtils.TEMP_DIR), false);
        PushScheduler.scheduleDailyPush(appContext, false);
        AdConfig.setSpreadAd(appContext, "");
        CameraConfig2.setSwitchFlag(true);
        ImageSegmentExecutor.getInstance().setBusy(false);
        ImageSegmentExecutor.getInstance().setCancelled(false);
        ImageSegmentExecutor.getInstance().setAutoDownload(true);
        trackActiveDays(appContext);
        FacebookAnalyticsAgent.logEvent(appContext, "fb_app_open");
        // The activity is used only for its application context, passed to the static segmentation
        // setup.
        initImageSegmentation(activity.getApplicationContext());
    }

    /**
     * Counts opens within a seven-day window that starts at the first counted open. An empty or
     * unparseable cache restarts at count 1 without incrementing. Once the window is over
     * 604,800,000 ms old it restarts at 1, and the event fires once per window when the count
     * reaches 3. Example: opens on days 0, 2 and 5 reach count 3 and fire; an open on day 8 starts
     * a new window at 1.
     */
    private void trackActiveDays(Context appContext) {
        String cacheJson = AppPrefs.getActiveUserStartupCache(appContext);

        CacheInfo cacheInfo;
        if (TextUtils.isEmpty(cacheJson)) {
            cacheInfo = new CacheInfo();
            cacheInfo.cacheTime = System.currentTimeMillis();
            cacheInfo.count = 1;
            cacheInfo.analytics = false;
        } else {
            cacheInfo = (CacheInfo) JsonUtils.fromJson(cacheJson, CacheInfo.class);
            if (cacheInfo == null) {
                cacheInfo = new CacheInfo();
                cacheInfo.cacheTime = System.currentTimeMillis();
                cacheInfo.count = 1;
                cacheInfo.analytics = false;
            } else {
                cacheInfo.count++;
            }
        }
        long cacheExpire = System.currentTimeMillis() - cacheInfo.cacheTime;

        if (cacheExpire > 7 * 24 * 60 * 60 * 1000L) {
            cacheInfo = new CacheInfo();
            cacheInfo.cacheTime = System.currentTimeMillis();
            cacheInfo.count = 1;
            cacheInfo.analytics = false;
        } else if (cacheInfo.count >= 3 && !cacheInfo.analytics) {
            AppsFlyerTracker.trackEvent(appContext, "active 3 times_7days");
            cacheInfo.analytics = true;
        }

        AppPrefs.setActiveUserStartupCache(appContext, cacheInfo);

    }

    /**
     * Only meaningful after start has run checkVersionUpgrade; before that it reports false.
     */
    public boolean getVersionChanged() {
        return versionChanged;
    }

    /**
     * When the 3D face model is already valid it is only preloaded. Without a network nothing
     * happens at this launch. Otherwise a listener is registered before the download request so it
     * is in place for the download's callbacks.
     */
    private static void initImageSegmentation(Context appContext) {
        if (ImageSegmentExecutor.isFace3dModelValid()) {
            Face3DReconstructor.getInstance().preLoad();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            return;
        }
        ImageSegmentExecutor.getInstance().addListener(new FaceModelDownloadListener());
        ImageSegmentExecutor.getInstance().downloadModel(8, "StartupInitializer");
        MtAnalyticsAgent.logEvent("face_model_download_req");
    }

    /**
     * Works in minutes since the first-run time and fires only once, guarded by the stored flag,
     * when strictly between 30 and 60 days have passed (43,200 to 86,400 minutes); for example 45
     * days is 64,800 minutes and fires.
     */
    private void reportLoyalAchieved() {
        long installTime = AppPrefs.getFirstRunTime(appContext);
        long time = (System.currentTimeMillis() - installTime) / 1000L / 60L;
        if (time > 30 * 24 * 60 && time < 60 * 24 * 60 && !AppPrefs.hasTrack3LoyalAchieved(appContext)) {
            Map<String, Object> values = new HashMap<>(8);
            values.put("af_revenue", 1);
            values.put("af_content_type", "category_a");
            values.put("af_content_id", "1");
            values.put("af_currency", "USD");
            AppsFlyerTracker.trackEventWithParams(appContext, "3_loyal_achieved", values);
            AppPrefs.setTrack3LoyalAchieved(appContext, true);
        }
    }

    /**
     * Both loyalty checks share one try, so if recordLoyalUserDay throws, reportLoyalAchieved is
     * skipped for this launch, but startup continues.
     */
    private void trackInstallAndLoyalty() {
        try {
            recordLoyalUserDay();
            reportLoyalAchieved();
        } catch (Exception e) {
            Debug.c(e);
        }
        if (EuroAreaChecker.isEuroArea(appContext)) {
            return;
        }
        String googleConversionId = appContext.getString(R.string.google_conversion_id);
        String googleConversionLabel = appContext.getString(R.string.google_label);

    }
}
