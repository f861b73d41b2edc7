/*
 * Static helpers used across the app. They cover one-time preference migrations after an upgrade,
 * manifest metadata and device lookups, and gating rules by model, device id, OS version and
 * channel. They also build permission and confirmation dialogs on CustomAlertDialog. The gating
 * rules share the MATCH_* modes and end in checkInList or checkVersionRange, where versions are
 * compared numerically one dotted segment at a time by compareVersions. The permission dialogs
 * pair a positive button, which calls ActivityCompat.requestPermissions with the caller's request
 * code, with a negative action that often returns to the existing HomeActivity and finishes the
 * current screen. The class keeps no state, and the short aliases near the end only forward to the
 * main methods.
 */
package com.norsato.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norsato.album.AlbumActivity;
import com.norsato.util.common.MathUtils;
import com.norsato.util.common.SpManager;
import com.norsato.widget.CustomAlertDialog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.eva.AndroidIdReader;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;

import app.config.AppPrefs;
import app.config.CameraConfig2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class AppCommonUtils {
    /**
     * Modes shared by checkInList and checkVersionRange. MATCH_ALL accepts anything. MATCH_INCLUDE
     * needs list membership, or for versions at least the minimum. MATCH_EXCLUDE needs absence
     * from the list, or for versions a value below the maximum. checkVersionRange also accepts the
     * raw modes 3 and 4.
     */
    public static final int MATCH_ALL = 0;
    public static final int MATCH_INCLUDE = 1;
    public static final int MATCH_EXCLUDE = 2;

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms. The L on the last factor makes the final multiplication
     * long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000L;

    /**
     * Formats both epoch-millisecond instants as year:month:day in the device's default time zone
     * and compares the strings, so 23:59 and 00:01 on consecutive local days count as different
     * days. A new formatter is made per call because SimpleDateFormat keeps mutable state.
     */
    public static boolean isSameDay(long timeA, long timeB) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd");
        String a = simpleDateFormat.format(timeA);
        String b = simpleDateFormat.format(timeB);
        return a.equals(b);
    }

    /**
     * 将旧版本的 makeup prefs 文件重命名为 MakeupConfig.xml
     **/
    public static void renameMakeupConfig(Context context, int beforeVersion) {
        // Only an install whose previous version was 48 is migrated; for any other value nothing
        // happens.
        if (beforeVersion == 48) {
            // getDir("shared_prefs") returns, and creates if needed, a folder named
            // app_shared_prefs. Removing "app_" from its path gives the sibling shared_prefs
            // folder where SharedPreferences XML files are kept.
            String shardPrefsDirPath = context.getDir("shared_prefs", Context.MODE_PRIVATE).getPath().replace("app_", "");
            File before = new File(shardPrefsDirPath + "/com.norsato.makeup.b.xml");

            if (before.exists()) {
                File after = new File(shardPrefsDirPath + "/MakeupConfig.xml");
                // renameTo reports failure by returning false rather than throwing, so a failed
                // rename is only logged and the old file stays where it was.
                if (!before.renameTo(after)) {
                    Debug.b("lmn log", "renameTo failure");
                }
            }
        }
    }

    /**
     * Any previous version below 6500 gets the camera theme, picture filter and beautify defaults
     * reset to fixed ids; newer installs keep their choices.
     */
    public static void migrateLegacyConfig(Context context, int beforeVersion) {
        if (beforeVersion < 6500) {
            resetCameraSettings();
            resetFilterEffects(context);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is absent. Any exception leaves packageInfo
            // null, so the method answers false instead of propagating. Flags 0 ask only for basic
            // info.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ignore) {
        }
        return packageInfo != null;
    }

    public static void resetCameraSettings() {
        // Uses the application context, so this reset can run without any Activity at hand.
        CameraConfig2.setChosenTheme(BaseApplication.getApplication(), 5016);
        CameraConfig2.setPictureFilterId(BaseApplication.getApplication(), 1191);
    }

    public static void resetFilterEffects(Context context) {
        CameraConfig2.setBeautifyChosenTheme(context, 5016);
        // The same id is written both to CameraConfig2 and to the beauty filter effects table,
        // keeping the two stores in agreement.
        SpManager.putInt3(context, "TABLE_NAME_BEAUTY_FILTER_EFFECTS", "SP_KEY_DEFAULT_FILTER_ID", 5016);
    }

    public static void resetCameraModes(Context context) {
        // Writes -1 to both beautify last-used values together, so theme and filter are reset as a
        // pair.
        CameraConfig2.setBeautifyFinalUsedTheme(context, -1);
        CameraConfig2.setBeautifyFinalUsedFilter(context, -1);
    }

    public static boolean hasBaseActivities() {
        // The count is kept by BaseActivity; any positive value means at least one such screen
        // exists.
        int count = BaseActivity.getActivityCount();
        return count > 0;
    }

    public static String getMetaString(Context context, String key) {
        String value = null;
        try {
            // Reads a <meta-data> entry of the application element. A missing key gives null from
            // Bundle.getString. When the application has no metadata at all, metaData is null and
            // the resulting exception is caught and logged, so callers get null in both cases.
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
            Debug.h("pqr", "getMetaStringValue key = " + key + "    keyValue = " + value);
        } catch (Exception ex) {
            Debug.c(ex);
        }
        return value;
    }

    public static boolean isUnsupportedDevice(Context context) {
        // A null context answers false rather than throwing.
        if (context == null) {
            return false;
        }

        // True only on API level 10 or lower, and only when the model followed by a comma appears
        // in the unable_scrawl text. The comma stops a model "AB" from matching an entry "ABC,".
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 && context.getString(R.string.unable_scrawl).contains(Build.MODEL + ",");
    }

    /**
     * 授权存储权限 未授权 弹框
     */
    public static void showStorageDeniedDialog(final Activity activity, final int requestCode) {
        // Reuses the storage dialog with a cancel action that dismisses it and returns to
        // HomeActivity. CLEAR_TOP removes the screens above an existing HomeActivity, and
        // SINGLE_TOP hands it the intent instead of creating a new instance; the current screen is
        // then finished.
        AppCommonUtils.showStoragePermissionDialog(activity, requestCode, (dialog, which) -> {
            dialog.dismiss();
            if (activity != null) {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }

    /**
     * 存储权限授权失败弹出对话框
     *
     * @param activity    当前activity
     * @param requestCode 请求码
     * @param listener    取消事件监听器
     */
    public static void showStoragePermissionDialog(final Activity activity, final int requestCode,
                                                   final DialogInterface.OnClickListener listener) {
        // activity is dereferenced right away, so it must be non-null. The message depends on the
        // screen: AlbumActivity gets the save wording, every other activity the selfie wording.
        // The positive button dismisses the dialog and asks again for WRITE_EXTERNAL_STORAGE; the
        // outcome reaches the activity's permission result callback under requestCode.
        AppCommonUtils.showCustomDialog(activity,
                activity.getString(R.string.unable_access_to_camera),
                activity instanceof AlbumActivity ? activity.getString(R.string.need_permission_to_save) : activity.getString(R.string.need_permission_to_selfie),
                activity.getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Small_Inverse),
                (dialog, which) -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            requestCode);
                }, activity.getString(R.string.cancel), listener, null, false);
    }

    public static boolean getMetaBooleanValue(Context context, String key) {
        boolean value = false;
        try {
            // Same lookup as getMetaString, but a missing key, a missing metadata bundle or any
            // other failure all give false.
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean(key);
        } catch (Exception ex) {
            Debug.c(ex);
        }
        return value;
    }

    public static void showCustomDialog(final Context context,
                                        final String title, final String message, final String positiveText,
                                        final DialogInterface.OnClickListener positiveListener,
                                        final String negativeText,
                                        final DialogInterface.OnClickListener negativeListener,
                                        final DialogInterface.OnDismissListener onDismissListener,
                                        boolean cancelable) {
        // Passes cancelable to setCancelable. createCustomDialog and showConfirmDialog pass it to
        // setCanceledOnTouchOutside instead. The dialog is not returned; use createCustomDialog
        // when the caller needs a handle.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setOnDismissListener(onDismissListener);
        builder.setCancelable(cancelable);
        CustomAlertDialog customAlertDialog = builder.create();
        customAlertDialog.show();
    }

    public static void showConfirmDialog(final Context context,
                                         final String title, final String message, final String positiveText,
                                         final DialogInterface.OnClickListener positiveListener,
                                         final DialogInterface.OnDismissListener onDismissListener,
                                         boolean cancelable) {
        // Single positive button; the flag here only controls dismissal by touching outside the
        // dialog.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setOnDismissListener(onDismissListener);
        builder.setCanceledOnTouchOutside(cancelable);
        Dialog customAlertDialog = builder.create();
        customAlertDialog.show();
    }

    public static void showCameraMuteTipsDialog(final Context context, final DialogInterface.OnDismissListener onDismissListener) {
        // set dialog attrs
        final android.app.Dialog dialog = new android.app.AlertDialog.Builder(context).create();
        // Neither back nor an outside tap closes this dialog, so only the two buttons can end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // set content view
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_camera_mute_tips, null, false);

        // The A style only swaps the background image; everything else in the layout is the same.
        boolean is_a = AppPrefs.isStyleA(context);
        if (is_a) {
            ((ImageView) view.findViewById(R.id.iv_bg)).setBackgroundResource(R.drawable.camera_mute_tips_a);
        }

        view.findViewById(R.id.btn_negative).setOnClickListener(new NegativeClickListener(context, onDismissListener, dialog));
        view.findViewById(R.id.btn_positive).setOnClickListener(new DismissClickListener(context, onDismissListener, dialog));
        // The dialog must be shown first. AlertDialog installs its own layout when first shown,
        // and setting the window content afterwards is what lets the custom view replace it.
        dialog.show();
        // 使用window.setContentView,替换整个对话框窗口的布局
        dialog.getWindow().setContentView(view);

        // The tip flag is cleared as soon as the dialog appears, not when a button is pressed, so
        // it counts as seen even if the user never answers.
        CameraConfig2.setCameraMuteTips(context, false);
    }

    public static boolean isContextInvalid(Context context) {
        // A null context is invalid and a finishing Activity is invalid; any other context, such
        // as the Application, counts as valid.
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    public static Dialog createCustomDialog(final Context context,
                                            final String title, final String message, final String positiveText,
                                            final DialogInterface.OnClickListener positiveListener,
                                            final String negativeText,
                                            final DialogInterface.OnClickListener negativeListener,
                                            final DialogInterface.OnDismissListener onDismissListener,
                                            boolean cancelable) {
        // Same build as showCustomDialog, but the shown Dialog is returned so the caller can
        // dismiss it later. Here cancelable only governs outside taps.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setOnDismissListener(onDismissListener);
        builder.setCanceledOnTouchOutside(cancelable);
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static void showCancelableDialog(final Context context,
                                            final String title, final String message, final String positiveText,
                                            final DialogInterface.OnClickListener positiveListener,
                                            final String negativeText,
                                            final DialogInterface.OnClickListener negativeListener,
                                            final DialogInterface.OnCancelListener onCancelListener) {
        // Takes a cancel listener rather than a dismiss listener. Outside-touch cancellation is
        // turned off whatever the caller wants.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setOnCancelListener(onCancelListener);
        builder.setCanceledOnTouchOutside(false);
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 无相机权限时弹出权限申请弹窗
     *
     * @param activity    当前activity
     * @param requestCode 请求码
     */
    public static void showCameraPermissionDialog(final Activity activity, final int requestCode) {
        // The default negative action is a HomeRedirectClickListener bound to this activity.
        showCameraPermissionDialogWithListener(activity, requestCode, new HomeRedirectClickListener(activity));
    }

    public static void showCameraPermissionDialogWithListener(final Activity activity, final int requestCode,
                                                              final DialogInterface.OnClickListener listener) {
        // Like the storage dialog, but the positive button asks only for CAMERA under the caller's
        // requestCode.
        AppCommonUtils.showCustomDialog(activity,
                activity.getString(android.support.v7.appcompat.R.string.Theme_AppCompat_Light_NoActionBar),
                activity.getString(R.string.need_permission_to_selfie),
                activity.getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Small_Inverse),
                (dialog, which) -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
                }, activity.getString(R.string.cancel), listener, null, false);
    }

    public static void showSingleButtonDialog(final Context context, final DialogInterface.OnDismissListener onDismissListener) {
        // set dialog attrs
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // Not cancelable, so only the button's listener closes this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // set content view
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_button, null, false);
        view.findViewById(R.id.btn_positive).setOnClickListener(new SimpleDismissClickListener(onDismissListener, dialog));
        // Shown before setContentView for the same reason as in showCameraMuteTipsDialog.
        dialog.show();
        // 使用window.setContentView,替换整个对话框窗口的布局
        dialog.getWindow().setContentView(view);
    }

    public static void showHomeRedirectDialog(final Activity activity) {
        AppCommonUtils.showTryAgainDialog(activity,
                (dialog, which) -> {
                    // The click can arrive after the activity has begun finishing, so navigation
                    // is skipped in that case.
                    if (activity != null && !activity.isFinishing()) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
    }

    public static boolean checkModelPermitted(final Context context, int matchMode, final List<String> models) {
        String model = Build.MODEL;
        // A null or empty model passes every mode, even MATCH_INCLUDE with a list that lacks it.
        if (TextUtils.isEmpty(model)) {
            return true;
        }

        return checkInList(matchMode, model, models);
    }

    /**
     * Example with list [A, B]. MATCH_INCLUDE gives true for "A" and false for "C"; MATCH_EXCLUDE
     * gives true for "C". A null list fails both of those modes. Unknown modes pass, like
     * MATCH_ALL. contains compares with equals, so the match is case-sensitive.
     */
    public static boolean checkInList(int matchMode, String value, List<String> list) {
        boolean isValid = false;
        switch (matchMode) {
            case AppCommonUtils.MATCH_ALL:
                isValid = true;
                break;
            case AppCommonUtils.MATCH_INCLUDE:
                if (list != null && list.contains(value)) {
                    isValid = true;
                }
                break;
            case AppCommonUtils.MATCH_EXCLUDE:
                if (list != null && !list.contains(value)) {
                    isValid = true;
                }
                break;

            default:
                isValid = true;
                break;
        }
        return isValid;
    }

    /**
     * @return 根据地区返回基础接口地址
     */
    public static String getApiBaseUrl(Context context) {
        String apiBaseUrl;
        // India is checked before Japan; every other region gets the third host.
        if (LocationUtils.isIndia(context)) {
            apiBaseUrl = "https://in.api.service.example";
        } else if (LocationUtils.isJapan(context)) {
            apiBaseUrl = "https://jp.api.service.example";
        } else {
            apiBaseUrl = "https://sg.api.service.example";
        }
        return apiBaseUrl;
    }

    /**
     * 获取设备id
     *
     * @return
     */
    public static String getDeviceId(Context context) {
        // A null context gives null without attempting the lookup.
        if (context == null) {
            return null;
        }

        String callId = null;
        try {
            // Any failure reading the id is logged and yields null, which checkDeviceIdInList then
            // passes on as the value.
            callId = AndroidIdReader.getAndroidId(context);
        } catch (Exception e) {
            Debug.c(e);
        }
        return callId;
    }

    /**
     * Note the argument order: max comes before min. INCLUDE needs check >= min. EXCLUDE needs
     * check < max. Mode 3 needs check == min. Mode 4 needs min < check < max, exclusive at both
     * ends. Empty required strings and unknown modes give false, unlike checkInList. Example:
     * check "2.5", min "2.0", max "3.0" in mode 4 gives 5 > 0 and -1 < 0, so true.
     */
    public static boolean checkVersionRange(int matchMode, String checkVersion, String maxVersion, String minVersion) {
        boolean isValid = false;
        switch (matchMode) {
            case MATCH_ALL: {
                isValid = true;
                break;
            }
            case MATCH_INCLUDE: {
                if (!TextUtils.isEmpty(checkVersion) && !TextUtils.isEmpty(minVersion)
                        && compareVersions(checkVersion, minVersion) >= 0) {
                    isValid = true;
                }
                break;
            }
            case MATCH_EXCLUDE: {
                if (!TextUtils.isEmpty(checkVersion) && !TextUtils.isEmpty(maxVersion) &&
                        compareVersions(checkVersion, maxVersion) < 0) {
                    isValid = true;
                }
                break;
            }
            case 3: {
                if (!TextUtils.isEmpty(checkVersion) && !TextUtils.isEmpty(minVersion) &&
                        compareVersions(checkVersion,minVersion) == 0) {
                    isValid = true;
                }
                break;
            }
            case 4: {
                if (!TextUtils.isEmpty(checkVersion) && !TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion) &&
                        compareVersions(checkVersion, minVersion) > 0
                        && compareVersions(checkVersion, maxVersion) < 0) {
                    isValid = true;
                }
                break;
            }

            default:
                break;
        }
        return isValid;
    }

    public static int compareVersions(String oneVersion, String anotherVersion) {
        // Splits on literal dots and compares segments numerically, each parsed with
        // MathUtils.parseIntOrDefault using 0 as the default. The result is a difference, not
        // -1/0/1. Example: "1.10" vs "1.9" gives 10 - 9 = 1, so the first is newer.
        String[] oneVersions = oneVersion.split("\\.");
        String[] anotherVersions = anotherVersion.split("\\.");
        int minLength = Math.min(oneVersions.length, anotherVersions.length);
        int diff = 0;
        for (int i = 0; i < minLength; i++) {
            diff = MathUtils.parseIntOrDefault(oneVersions[i], 0) - MathUtils.parseIntOrDefault(anotherVersions[i], 0);
            if (diff != 0) {
                break;
            }
        }
        // When every shared segment is equal, the version with more segments wins by the count
        // difference. So "1.2" vs "1.2.0" gives -1.
        diff = (diff != 0) ? diff : oneVersions.length - anotherVersions.length;
        return diff;
    }

    public static boolean checkDeviceIdInList(Context context, int matchMode, List<String> ids) {
        String deviceId = AppCommonUtils.getDeviceId(context);
        // A null device id reaches checkInList as is. MATCH_INCLUDE then fails, and MATCH_EXCLUDE
        // passes unless the list holds null.
        return checkInList(matchMode, deviceId, ids);
    }

    /**
     * This method takes min before max and reorders them for checkVersionRange. An empty release
     * string passes every mode.
     */
    public static boolean checkOsVersion(int matchMode, String min, String max) {
        String os = Build.VERSION.RELEASE;

        if (TextUtils.isEmpty(os)) {
            return true;
        }

        return checkVersionRange(matchMode, os, max, min);
    }

    public static boolean isCurrentChannel(int channel) {
        // Channel 0 matches every install; any other value must equal the channel stored in
        // AppPrefs.
        if (channel == 0) {
            return true;
        }

        int currentAppChannel = AppPrefs.getAppChannel(BaseApplication.getApplication());
        return channel == currentAppChannel;
    }

    /**
     * Always returns false; there is no other branch.
     */
    public static boolean isFeatureDisabled() {
        // 是否开启 新功能
        return false;
    }

    /** The default (simple beauty) makeup's configuration is among the app's assets. */
    public static boolean isDefaultMakeupAvailable() {
        // An empty plist path means there is nothing to look for, so the answer is false.
        String plist = MakeupParamFactory.getDefaultMakeupParam().getPlistPath();
        if (TextUtils.isEmpty(plist)) {
            return false;
        }
        // Opening the asset and closing it at once proves it exists. Any failure, such as a
        // missing asset, gives false.
        try (java.io.InputStream in = BaseApplication.getApplication().getAssets().open(plist)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLegacyFeatureDisabled() {
        // 是否开启 新功能
        return false;
    }

    public static void showCameraAlbumPermissionDialog(final Activity activity, final int requestCode) {
        // Asks for camera and storage together; cancelling returns to HomeActivity and finishes
        // this screen.
        showCameraAlbumPermissionRequest(activity, requestCode,
                (dialog, which) -> {
                    dialog.dismiss();
                    if (activity != null) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
    }

    /**
     * 授权摄像头、存储权限 授权失败 弹框
     */
    public static void showCameraAlbumPermissionRequest(final Activity activity, final int requestCode,
                                                        final DialogInterface.OnClickListener listener) {
        AppCommonUtils.showCustomDialog(activity,
                activity.getString(R.string.unable_access_to_camera_or_album),
                activity.getString(R.string.need_permission_to_selfie),
                activity.getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Small_Inverse),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Both permissions go in one request, so a single callback under requestCode
                    // reports the two results.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            requestCode);
                }, activity.getString(R.string.cancel), listener, null, false);
    }

    /**
     * 提示用户再试一次
     *
     * @param context  当前上下文
     * @param listener 按钮点击事件监听器
     */
    public static void showTryAgainDialog(final Activity context, final DialogInterface.OnClickListener listener) {
        // One button, no dismiss listener, not cancelable, so the caller's listener is the only
        // way out.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.unable_access_to_camera_or_album))
                .setMessage(context.getString(R.string.try_again))
                .setPositiveButton(context.getString(R.string.dialog_i_konw), listener)
                .setOnDismissListener((DialogInterface.OnDismissListener) null)
                .setCancelable(false);

        CustomAlertDialog customAlertDialog = builder.create();
        customAlertDialog.show();
    }

    /**
     * 到设置里打开摄像头、存储权限
     *
     * @param activity 当前activity
     */
    public static void showGoSettingsDialog(final Activity activity) {
        showGoSettingsDialogWithCallback(activity, null);
    }

    /**
     * The positive button opens this package's App info page through a package: URI, then runs
     * callback, if any, right after startActivity returns, before the user comes back. Cancel
     * finishes the activity, so declining leaves the screen.
     */
    public static void showGoSettingsDialogWithCallback(final Activity activity, final PushDialogs.ActionCallback callback) {
        AppCommonUtils.showCustomDialog(activity,
                activity.getString(R.string.unable_access_to_camera_or_album),
                activity.getString(R.string.go_settings),
                activity.getString(R.string.settings),
                (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                    if (callback != null) {
                        callback.onAction();
                    }
                }, activity.getString(R.string.cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                    if (activity != null) {
                        activity.finish();
                    }
                }, null, false);
    }

    public static void keepScreenOn(Window window) {
        // The flag lasts while this window is visible; it changes no system setting.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Reads the system brightness (0–255) and scales it to 0..1. For example, 64 becomes about
     * 0.25, which is below 0.5, so the window is raised to 0.5; 200 becomes about 0.78 and is left
     * alone. Only this window's brightness changes. XT1032 is skipped. A missing setting leaves
     * the value at 0, so the window gets 0.5.
     */
    public static void setMinimumBrightness(Window window, ContentResolver contentResolver, Context context) {
        String model = Build.MODEL;
        // 此机型 不改变屏幕亮度
        if ("XT1032".equalsIgnoreCase(model)) {
            return;
        }

        float curBrightnessValue = 0;

        try {
            int screen_brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
            curBrightnessValue = screen_brightness / 255f;
        } catch (Settings.SettingNotFoundException e) {
            Debug.c(e);
        }

        // 亮度小于 0.5 ,设置成 0.5
        if (curBrightnessValue < 0.5f) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = 0.5f;
            window.setAttributes(lp);
        }
    }

    // ---- The names other screens call these helpers by ----

    /** Debug builds use the test servers: the same switch as isLegacyFeatureDisabled. */
    public static boolean isDebug() { return isLegacyFeatureDisabled(); }

    /**
     * Returns what isLegacyFeatureDisabled returns, which is false.
     */
    public static boolean isTestEnvironment() { return isLegacyFeatureDisabled(); }

    /**
     * Same constant as isTestEnvironment.
     */
    public static boolean isAllTestDataValid() { return isLegacyFeatureDisabled(); }

    /**
     * Alias of getApiBaseUrl.
     */
    public static String getBaseUrl(Context context) { return getApiBaseUrl(context); }

    /**
     * Alias of compareVersions; the result is a difference, not just its sign.
     */
    public static int compareVersion(String oneVersion, String anotherVersion) { return compareVersions(oneVersion, anotherVersion); }

    public static String getCountryCode() {
        // Reads the country code from LocationUtils using the application context, so no Activity
        // is needed.
        return LocationUtils.getLocation(BaseApplication.getApplication()).getCountry_code();
    }

    /** Deletes the files of the app's temporary cache folder. */
    public static void clearTempCache(Context context) {
        // listFiles returns null when the temp folder is missing or is not a directory; nothing is
        // done then.
        java.io.File[] files = new java.io.File(context.getCacheDir(), "temp").listFiles();
        if (files == null) return;
        for (java.io.File file : files) {
            // File.delete returns false instead of throwing and cannot remove a non-empty
            // subfolder; failures are ignored.
            file.delete();
        }
    }

    public static void showDialog(Context context, String title, String message, String positiveText,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnDismissListener onDismissListener, boolean cancelable) {
        // Forwards to showConfirmDialog, so cancelable only affects outside taps.
        showConfirmDialog(context, title, message, positiveText, positiveListener, onDismissListener, cancelable);
    }

    public static void showAlertDialog(Context context, String title, String message, String positiveText,
                                       DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnDismissListener onDismissListener, boolean cancelable) {
        // Identical to the single-button showDialog overload.
        showConfirmDialog(context, title, message, positiveText, positiveListener, onDismissListener, cancelable);
    }

    public static void showDialog(Context context, String title, String message, String positiveText,
                                  DialogInterface.OnClickListener positiveListener, String negativeText,
                                  DialogInterface.OnClickListener negativeListener,
                                  DialogInterface.OnDismissListener onDismissListener, boolean cancelable) {
        // Two-button variant; cancelable reaches setCancelable through showCustomDialog.
        showCustomDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener, onDismissListener, cancelable);
    }

    public static void showPermissionDialog(Activity activity, PushDialogs.ActionCallback callback) {
        // Alias with a callback that runs once the settings page has been opened.
        showGoSettingsDialogWithCallback(activity, callback);
    }

    /**
     * Despite the name, finishing happens only if the user presses cancel.
     */
    public static void showGoSettingsAndFinishDialog(Activity activity) { showGoSettingsDialog(activity); }

    /** Storage was refused: explain, ask again under requestCode; cancel goes back home. */
    public static void requestStoragePermission(Activity activity, int requestCode) { showStorageDeniedDialog(activity, requestCode); }
    /** Storage was refused for good: explain and offer the app's settings page. */
    public static void requestStorageAccess(Activity activity) { showGoSettingsDialog(activity); }
    /** The camera was refused for good: explain and offer the app's settings page. */
    public static void requestCameraAccess(Activity activity) { showGoSettingsDialog(activity); }
    /** The request code of the permission that was refused is not needed: the settings page covers all. */
    public static void showGoSettingsDialog(Activity activity, int requestCode) { showGoSettingsDialog(activity); }
}
