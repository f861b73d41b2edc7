/*
 * Runs at app start: it updates preferences, sends one-off analytics and signals conditions to the
 * UI. executeUseCase runs its steps in a fixed order and reports each condition by calling onError
 * with an int flag from StartupFlags, so several flags can arrive in one run, and it never calls
 * onSuccess. Device info is collected only on the first start and purchase statistics only once,
 * while the device tier is logged on every run.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task.impl;

import android.app.Application;
import android.text.TextUtils;

import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.DeviceLevelUtil;
import com.norsato.util.Dialogs;
import com.norsato.util.PermissionHelper;
import com.norsato.util.StorageUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.common.app.AppVersion;
import com.renvozo.library.common.device.DeviceInfoUtil;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

import app.config.AppPrefs;
import app.config.BeautyPrefs;
import app.common.config.CameraConfig;
import app.cache.FilterGroupRepository;
import app.cache.MaterialCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartupTask extends UseCase<StartupTask.StartupParam, StartupTask.StartupFlags>
    {
    /**
     * The Application is captured once in the constructor and used by every step.
     */
    private Application app;

    public StartupTask() {
        app = BaseApplication.getApplication();
    }

    /**
     * Shows the hint only to startup test users on their first home visit. The flag is cleared
     * before the dialog shows, so it appears once.
     */
    private void showStartupDialog() {
        //测试版第一次显示提示
        if (AppPrefs.isCameraStartupTestUser(app) && AppPrefs.isFirstShowHome(app)) {
            AppPrefs.setFirstShowHome(app, false);
            Dialogs.showDialog(app, app.getString(R.string.tips_camera_start_up_title), app.getString(R.string
                            .tips_camera_start_up_content),
                    app.getString(R.string.tips_camera_start_up_accept), null, null);
        }
    }

    private void updateDeviceFlag() {
        // Test mode turns on when hasMoreSpaceThan(100) is false; later steps in executeUseCase
        // may turn it off again.
        AppPrefs.setTestMode(!StorageUtils.hasMoreSpaceThan(100));
    }

    /**
     * Reports FLAG_4 when a stored online version compares higher than the running version and the
     * start icon is marked red. The red mark is cleared in both branches, so FLAG_4 fires at most
     * once for each time the mark is set.
     */
    private void checkUpgradeNotice() {
        String version = AppPrefs.getOnlineVersion(app);
        if (!TextUtils.isEmpty(version) && AppPrefs.isStartIconRed(app)
                && AppCommonUtils.compareVersions(AppVersion.getVersionName(), version) < 0) {
            AppPrefs.setStartIconRed(app, false);
            getCallback().onError(StartupFlags.FLAG_4);
        } else {
            AppPrefs.setStartIconRed(app, false);
        }
    }

    private void reportPaidArMaterials() {
        List<ArMaterialPaidInfo> paidInfos = MaterialCache.getInstance(BaseApplication.getApplication()).getPaidInfos();
        if (paidInfos == null || paidInfos.isEmpty()) {
            return;
        }

        for (ArMaterialPaidInfo info : paidInfos) {
            // Only entries whose paid state is 2 are recorded.
            if (info.getIsPaid() == 2) {
                AnalyticsAgent.recordPair(info.getGoodsId(), "ar");
            }
        }
    }

    private void reportPaidFilters() {
        FilterGroupRepository filterRepo = new FilterGroupRepository(BaseApplication.getApplication());
        final List<FilterGroup> filterGroups = filterRepo.getGroups();
        if (filterGroups == null || filterGroups.isEmpty()) {
            return;
        }

        for (final FilterGroup group : filterGroups) {
            // A group is recorded only when its paid info is non-empty and its paid state is 2.
            if (!TextUtils.isEmpty(group.getPaidInfo()) && group.getIsPaid() == 2) {
                AnalyticsAgent.recordPair(group.getPaidInfo(), "filter");
            }
        }
    }

    private void reportFeatureStats() {
        if (BeautyPrefs.isRemoveWrinklePurchased(BaseApplication.getApplication())) {
            AnalyticsAgent.recordPair("sku_firm", "firm");
        }
        if (CameraConfig.isMovieBlurLovePurchased(BaseApplication.getApplication())) {
            AnalyticsAgent.recordPair("com.tormero.easycamera.beaytysnap.beautycam.moviemodelpackage7", "lightspot");
        }
    }

    /**
     * A preference guards these reports so feature, AR and filter purchases are sent only once.
     * The flag is set after all three reports have run.
     */
    private void reportOnceStats() {
        if (AppPrefs.isPurchaseInfoCollected(app)) return;
        reportFeatureStats();
        reportPaidArMaterials();
        reportPaidFilters();
        AppPrefs.setPurchaseInfoCollected(app, true);
    }

    /**
     * Builds the device map only when none is stored or the stored map is empty. The resolution
     * entry is skipped when no screen size is available. getCpuInfo must return at least two
     * entries, because indexes 0 and 1 are read unchecked.
     */
    private void collectDeviceInfo() {
        Map<String, String> map = AppPrefs.getMapByKey(app, "key_device_info");
        if (map == null || map.size() == 0) {
            if (map == null) map = new HashMap<>(16);
            map.put("像素密度", String.valueOf(DeviceInfoUtil.getDensityDpi(app)));
            int[] ds = DeviceInfoUtil.getScreenResolution(app);
            if (ds != null)
                map.put("屏幕分辨率", ds[0] + " x " + ds[1]);
            map.put("设备SDK版本", String.valueOf(DeviceInfoUtil.getSdkVersion()));
            map.put("GL版本", String.valueOf(DeviceInfoUtil.getGlVersion(app)));
            map.put("GPU厂商及型号", DeviceInfoUtil.getGpuVendorModel());
            map.put("GPU主频", DeviceInfoUtil.getGpuFrequency());
            String[] status = DeviceInfoUtil.getCpuInfo();
            map.put("CPU厂商及型号", status[1]);
            map.put("CPUFeatures", status[0]);
            AppPrefs.putMapByKey(app, "key_device_info", map);
        }
    }

    /**
     * Mid-end is checked first, so a device that is both mid-end and high-end is logged as mid. A
     * device in none of the tiers is logged as low.
     */
    private void reportDeviceModel() {
        String tag;
        if (DeviceLevelUtil.isMidEnd()) {
            tag = "中";
        } else if (DeviceLevelUtil.isHighEnd() || DeviceLevelUtil.isTopEnd()) {
            tag = "高";
        } else {
            tag = "低";
        }
        AnalyticsAgent.logEventKeyValue("device_model", "机型类别", tag);
    }

    @Override
    protected void executeUseCase(StartupParam request) {
        updateDeviceFlag();
        // Sends FLAG_2 when the user protocol is not agreed, then forces test mode off, overriding
        // updateDeviceFlag.
        if (AppPrefs.isUserProtocolNotAgreed(app)) {
            getCallback().onError(StartupFlags.FLAG_2);
            AppPrefs.setTestMode(false);
        }

        // Sends FLAG_1 for a permission tip when all of these hold: it is the first run of a new
        // or updated version or a tip was interrupted, the camera has not started yet, the tip is
        // enabled, and a permission is missing. Test mode is then forced off.
        if ((AppPrefs.hasNewVersionFirstRun(app) || AppPrefs.hasUpdateVersionFirstRun(app) ||
                AppPrefs.isPermissionTipInterrupted(app)) && !AppPrefs.isCameraStartup(app) &&
                AppPrefs.isPermissionTip(app) && PermissionHelper.isPermissionMissing()) {
            getCallback().onError(StartupFlags.FLAG_1);
            AppPrefs.setTestMode(false);
        }


        // The count is read before it is incremented. A stored 0 triggers device-info collection
        // and stores 1, and later starts skip collection.
        int startupCount = AppPrefs.getIntByKeyValid(app, "key_start_app_count");
        if (startupCount < 1) {
            collectDeviceInfo();
        }
        AppPrefs.putIntIfKeyValid(app, "key_start_app_count", startupCount + 1);

        reportOnceStats();

        // On the first run of a new version, the first-home flag is set to true if it is not set
        // already.
        if (AppPrefs.hasNewVersionFirstRun(app) && !AppPrefs.isFirstTimeShowHome(app)) {
            AppPrefs.setFirstTimeShowHome(app, true);
        }
        showStartupDialog();
        checkUpgradeNotice();
        // AR background music is switched off on every start.
        CameraConfig.setArBgmOn(app, false);
        // Within this method, test mode stays on only when storage is low and neither FLAG_1 nor
        // FLAG_2 was sent.
        if (AppPrefs.isTestMode()) {
            getCallback().onError(StartupFlags.FLAG_8);
        }
        reportDeviceModel();

    }

    public static class StartupParam implements UseCase.RequestValues {
        private boolean enabled;

        public StartupParam(boolean enabled) {
            super();
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }


    }

    /**
     * The flag values are distinct powers of two, so a receiver can combine them as bits.
     */
    public static class StartupFlags implements UseCase.ResponseValue {
        public static final int FLAG_1 = 1;
        public static final int FLAG_2 = 2;
        public static final int FLAG_4 = 4;
        public static final int FLAG_8 = 8;
    }
}
