/*
 * A named task that fills the controller's extraStats with a map of device facts. The facts are
 * computed only when the map stored under key_device_info is missing or empty, and are then saved,
 * so later runs reuse the stored values.
 */
package com.elrovio.camera.mvp;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.tools.device.DeviceInfoHelper;

import app.config.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息收集任务。
 */
class DeviceInfoCollector extends NamedTask {

    final CameraSessionController view;

    DeviceInfoCollector(CameraSessionController view, String name) {
        super(name);
        this.view = view;
    }

    @Override
    public void execute() {
        Map<String, String> map = AppPrefs.getMapByKey(view.activity, "key_device_info");
        // A non-empty stored map is used as it is, with no entry refreshed.
        if (map == null || map.size() == 0) {
            if (map == null) {
                map = new HashMap<>(16);
            }
            map.put("像素密度", String.valueOf(DeviceInfoHelper.getPixelDensity(view.activity)));
            int[] screenSize = DeviceInfoHelper.getScreenSize(view.activity);
            // The resolution entry is skipped when no screen size is available; sizes 1080 and
            // 1920 give "1080 x 1920".
            if (screenSize != null) {
                map.put("屏幕分辨率", screenSize[0] + " x " + screenSize[1]);
            }
            map.put("设备SDK版本", String.valueOf(DeviceInfoHelper.getSdkVersion()));
            map.put("GL版本", String.valueOf(DeviceInfoHelper.getGlVersion(view.activity)));
            map.put("GPU厂商及型号", DeviceInfoHelper.getGpuVendorAndModel());
            map.put("GPU主频", DeviceInfoHelper.getGpuFrequency());
            // Index 1 of the returned array fills the vendor and model entry, and index 0 fills
            // the features entry.
            String[] cpuInfo = DeviceInfoHelper.getCpuInfo();
            map.put("CPU厂商及型号", cpuInfo[1]);
            map.put("CPUFeatures", cpuInfo[0]);
            AppPrefs.putMapByKey(view.activity, "key_device_info", map);
        }
        // Reached on both paths, so extraStats holds either the stored map or the freshly built
        // one.
        view.extraStats = map;
    }
}
