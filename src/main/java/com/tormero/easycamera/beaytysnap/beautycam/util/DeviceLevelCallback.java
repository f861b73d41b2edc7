/*
 * Handles the extra/config response requested by ExtraConfigLoader.loadDeviceLevel. It parses the
 * JSON into ExtraConfigResponse, stores the device level in AppPrefs and reports it as an
 * analytics event.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import app.config.AppPrefs;

import com.norsato.statistics.MtAnalyticsAgent;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.TextResponseCallback;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.JsonUtils;

import java.util.List;
import java.util.Map;

class DeviceLevelCallback extends TextResponseCallback {
    private final ExtraConfigLoader owner;

    DeviceLevelCallback(ExtraConfigLoader owner) {
      super();
      this.owner = owner;
    }

    /**
     * Network errors are ignored, so the previously stored level stays in place.
     */
    @Override
    public void onException(HttpRequest requestParams, Exception e) {

    }

    @Override
    public void onResponse(int i, Map<String, List<String>> headers, String content) {
      ExtraConfigLoader.ExtraConfigResponse response =
              JsonUtils.fromJson(content, ExtraConfigLoader.ExtraConfigResponse.class);
      // A body that fails to parse, or that lacks data or the device map, leaves preferences
      // untouched.
      if (response == null || response.data == null || response.data.deviceLevels == null) {
        return;
      }

      // Only the entry named level is applied and other keys are skipped. Example: a device map of
      // level 3 and x 1 stores 3.
      for (String key : response.data.deviceLevels.keySet()) {
        if ("level".equals(key)) {
          int level = response.data.deviceLevels.get(key);
          AppPrefs.setOnlineDeviceLevel(BaseApplication.getApplication(), level);
          Debug.b("zdf", "setOnlineDeviceLevel level = " + level);
          MtAnalyticsAgent.logEventKeyValue("device_model", "level",
                  String.valueOf(level));
        }
      }
    }

}
