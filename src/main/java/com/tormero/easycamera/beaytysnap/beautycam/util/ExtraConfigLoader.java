/*
 * Fetches the device performance level from a remote extra/config endpoint and stores it in
 * AppPrefs. loadDeviceLevel either applies a pending reset to level 1 or, when online, sends a
 * signed GET. DeviceLevelCallback parses the response into the nested ExtraConfigResponse classes.
 * resolveConfigUrl picks the host from two flags, and isLowEndDevice is a local memory-and-screen
 * test that HomeBannerImageLoader uses.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import app.config.AppPrefs;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.RequestSigner;
import com.google.gson.annotations.SerializedName;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.tools.device.DensityUtil;
import com.renvozo.library.tools.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.util.PreReleaseConfig;

import java.util.Map;

/**
 * 加载extra/config
 */
public class ExtraConfigLoader {
  /**
   * This path and query are appended to every host, so all URL variants ask for the same resource.
   */
  public static final String CONFIG_PATH = "/extra/config?soft_id=104&api_ver=1";
  public static final String PRE_URL = "https://pre.api.snapcam.example" + CONFIG_PATH;
  public static final String BETA_URL = "https://beta.api.snapcam.example" + CONFIG_PATH;
  public static final String BETA_PRE_URL = "https://betapre.api.snapcam.example" + CONFIG_PATH;

  public static final int SOFT_CODE = 6603;

  public static boolean isDisabled() {
    return false;
  }

  public static boolean isSupported() {
    return true;
  }

  /**
   * Returns with no effect until the application object exists.
   */
  public void loadDeviceLevel() {
    if (BaseApplication.getApplication() == null) {return;}
    // A pending reset takes precedence over the network: level 1 is stored, the flag is cleared so
    // this happens once, and the request is skipped.
    if (AppPrefs.shouldResetOnlineData(BaseApplication.getApplication())) {
      AppPrefs.setOnlineDeviceLevel(BaseApplication.getApplication(), 1);
      AppPrefs.setNeedResetOnlineData(BaseApplication.getApplication(), false);
      Debug.b("zdf", "setOnlineDeviceLevel level = " + 1);
      MtAnalyticsAgent.logEventKeyValue("device_model", "level", String.valueOf(1));
      return;
    }

    // When offline, nothing is stored and no retry is scheduled here.
    if (!NetworkUtils.isConnected(BaseApplication.getApplication())) {
      return;
    }

    HttpRequest requestParams = new HttpRequest("GET",
            resolveConfigUrl(), RequestSigner.sign());
    try {
      // Exceptions thrown while submitting are logged and swallowed. The response itself is
      // handled in DeviceLevelCallback.
      HttpClient.getInstance().execute(requestParams, new DeviceLevelCallback(this));
    } catch (Exception e) {
      Debug.c(e);
    }
  }

  /**
   * Builds with the legacy feature disabled use the beta hosts, and other builds use the pre host
   * or AppCommonUtils' base URL. In each case, pre-release permission selects the pre variant.
   */
  private String resolveConfigUrl() {
    String url;
    if (AppCommonUtils.isLegacyFeatureDisabled()) {
      if (PreReleaseConfig.isPreReleaseAllowed()) {
        url = BETA_PRE_URL;
      } else {
        url = BETA_URL;
      }
    } else {
      if (PreReleaseConfig.isPreReleaseAllowed()) {
        url = PRE_URL;
      } else {
        url = AppCommonUtils.getApiBaseUrl(BaseApplication.getApplication()) + CONFIG_PATH;
      }
    }

    Debug.b("Domain: " + url);
    return url;
  }

  /**
   * Both conditions must hold: memory of at most 1024 MB and either screen side at most 480.
   * Example: 1024 MB with a 720 by 480 screen is low-end, but 2048 MB with 480 by 320 is not.
   */
  public static boolean isLowEndDevice() {
    return DensityUtil.getMemorySizeMb() <= 1024
            && (DensityUtil.getScreenWidth() <= 480 || DensityUtil.getScreenHeight() <= 480);
  }

  // BEGIN ExtraConfigResponse
  final static class ExtraConfigResponse {
    /**
     * Gson fields for a body holding code, msg and data, of which DeviceLevelCallback reads only
     * data.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String message;

    @SerializedName("data")
    public DeviceLevelData data;

    private ExtraConfigResponse() {}

    // BEGIN DeviceLevelData
     final static class DeviceLevelData {
      /**
       * Maps JSON keys under device to integers, and only the key level is used.
       */
      @SerializedName("device")
      public Map<String , Integer> deviceLevels;

      private DeviceLevelData() {}
    }
    // END DeviceLevelData
  }

}
