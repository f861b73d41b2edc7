/*
 * Decides whether ARCore can be used here and remembers negative answers. A stored preference flag
 * and an Android N floor short-circuit every check. requestArCoreInstall asks the ARCore service
 * to install or update, then checks availability and stores the flag for hard failures. A product
 * whitelist read from an assets JSON file narrows support by Build.PRODUCT; it is a shared static
 * list loaded lazily on the first query.
 */
package com.norsato.widget;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.WorkerThread;

import com.norsato.util.Stopwatch;
import com.google.ar.core.ArCoreApk;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.arcore.state.ArCoreCameraCallbacks;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonUtils;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;

import app.config.AppPrefs;

import java.util.List;

/**
 * ArCore的工具类，本地记录设备是否不支持ARCore
 */
public class ArCoreUtils {
  private static final String TAG = "ARCoreUtils";
  private static final String DEVICE_LIST_FILE = "ar_core_devices.json";
  /**
   * Result codes of requestArCoreInstall; only RESULT_SUPPORTED means AR mode can be entered now.
   */
  public static final int RESULT_SUPPORTED = 0;
  public static final int RESULT_APK_TOO_OLD = 1;
  public static final int RESULT_UNSUPPORTED_CAPABILITY = 2;
  public static final int RESULT_UNSUPPORTED_DEVICE = 3;
  public static final int RESULT_INSTALL_REQUESTED = 4;

  /**
   * Null until a load succeeds; a failed load leaves it null, so each later isDeviceSupported call
   * reads the asset again.
   */
  public static List<String> supportedDevices;

  /**
   * 拉去ArCore安装包和安装并验证是否支持ArCore
   * @param activity 持有安装或者下载的Activity
   * @param userRequestedInstall 传给ArCoreApk.requestInstall
   * @return 返回当前可切换ArCore模式的情况
   */
  public static int requestArCoreInstall(Activity activity, boolean userRequestedInstall) {
    Stopwatch stopwatch = Stopwatch.createStarted();
    // A stored refusal or a pre-N device returns at once, without showing any install prompt.
    if (isArCoreUnsupported()) {
      return RESULT_UNSUPPORTED_DEVICE;
    }

    // Starting from INSTALL_REQUESTED means any exception thrown by requestInstall is only logged
    // and the call reports RESULT_INSTALL_REQUESTED instead of throwing.
    ArCoreApk.InstallStatus status = ArCoreApk.InstallStatus.INSTALL_REQUESTED;
      try {
        status = ArCoreApk.getInstance().requestInstall(activity, userRequestedInstall);
      } catch (Exception e) {
        Debug.c(e);
      }

    // INSTALLED means the ARCore APK is present; availability is then checked with the application
    // context, not the activity.
    if (status == ArCoreApk.InstallStatus.INSTALLED) {
      //判断是否支持
      ArCoreApk.Availability availability = ArCoreCameraCallbacks.checkAvailability(BaseApplication.getApplication());
      Debug.h("jdx","requestTimes:"+stopwatch.lap());
      switch (availability) {
        case SUPPORTED_INSTALLED:
          return RESULT_SUPPORTED;
        case SUPPORTED_APK_TOO_OLD:
          // Both an outdated APK and an incapable device store the flag, so every later call
          // returns RESULT_UNSUPPORTED_DEVICE through isArCoreUnsupported without prompting again.
          AppPrefs.putBoolean(activity, "NO_SUPPORT_AR_CORE", true);
          return RESULT_APK_TOO_OLD;
        case UNSUPPORTED_DEVICE_NOT_CAPABLE:
          AppPrefs.putBoolean(activity, "NO_SUPPORT_AR_CORE", true);
          return RESULT_UNSUPPORTED_DEVICE;
        // Any other availability value is reported as unsupported capability but not stored, so a
        // later call checks again.
        default:
          return RESULT_UNSUPPORTED_CAPABILITY;
      }
    } else {
      // The install flow is under way; nothing is stored, so calling again later repeats the whole
      // check.
      Debug.h("jdx","requestTimes:"+stopwatch.lap());
      return RESULT_INSTALL_REQUESTED;
    }
  }

  /**
   * 查询本地保存的是否支持ArCore
   *
   * @return true表示手机不支持ArCore
   */
  public static boolean isArCoreUnsupported() {
    // True below API 24, or once requestArCoreInstall has stored the flag; nothing here ever
    // clears it.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.N || AppPrefs.getBooleanByKey(BaseApplication.getApplication(), "NO_SUPPORT_AR_CORE", false);
  }

  /**
   * 读取ArCore可用设备白名单
   */
  @WorkerThread
  public static void loadSupportedDevices() {
    Stopwatch stopwatch = Stopwatch.createStarted();

    try {
      String devices = FileUtils.readAssetText(BaseApplication.getApplication(), DEVICE_LIST_FILE);
      // The TypeToken subclass keeps the List<String> element type for Gson; a missing or
      // malformed file throws, is logged, and leaves the list as it was.
      supportedDevices = GsonUtils.getGson().fromJson(devices, new StringListTypeToken().getType());
    } catch (Exception e) {
      Debug.c(e);
    }

    TraceLog.log("ARCore白名单：" + stopwatch.lap());
  }

  /**
   * 根据Build.PRODUCT判断设备ARCore是否可用
   *
   * @return true表示可用，白名单读取失败时也返回true
   */
  public static boolean isDeviceSupported() {
    if (supportedDevices == null) {
      loadSupportedDevices();
    }

    // Matches Build.PRODUCT exactly through List.contains, so case and spelling must equal the
    // JSON entry.
    return supportedDevices == null || supportedDevices.contains(Build.PRODUCT);
  }

  /** ARCore can run here: Android N or later, not marked unsupported, and the device is on the list. */
  public static boolean isSupported() {
    return !isArCoreUnsupported() && isDeviceSupported();
  }

  /**
   * Whether the ARCore material bundle was bought. The app keeps no purchase record for it and
   * billing has no store here, so it is unpaid.
   */
  public static boolean isBundlePaid() {
    return false;
  }
}
