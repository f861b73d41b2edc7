/*
 * Static helpers that hand work to other apps through intents: opening web links and store pages,
 * sending an image to a chosen package, launching an installed package, asking a camera or the
 * gallery for a picture, and checking for a package, a minimum version of it, or an intent
 * handler. The methods keep no state, and the constants supply package names, actions and the
 * FileProvider authority that the two capture methods share. Most launch methods catch start
 * failures; the link and share openers then log through Debug.c and show an open_failed tip.
 * openUrlOrDownload can also queue a DownloadAppTask before opening its link.
 */
package com.norsato.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.norsato.util.common.ShareUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.EuroAreaChecker;
import com.elrovio.camera.CameraActivity;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.io.File;
import java.util.List;

public class AppLaunchUtils {
    public static final String MEITU_MAKEUP_PACKAGE  = "com.renvozo.makeup";
    public static final String MEITU_MAKEUP_ONEKEY_ACTION = "com.renvozo.makeup.intent.action.ONEKEYMAKEUPBEAUTY";
    public static final String AIRBRUSH_PACKAGE = "com.magicv.airbrush";

    public static final String ACTION_EDIT = "android.intent.action.EDIT";
    public static final String IMAGE_ANY_TYPE = "image/*";
    public static final String SAVE_LABEL = "Save";

    /**
     * Authority handed to FileProvider.getUriForFile on API 24 and up. It must match a provider
     * declared in the manifest whose paths cover the target file, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.tormero.easycamera.beaytysnap.beautycam.fileprovider";

    public static final String MTXX_PACKAGE = "com.mt.mtxx.mtxx";
    public static final String MTXX_JUMP_ACTIVITY = "com.renvozo.mtxx.img.JumpActivity";

    public static final int MEIHUA_REQUEST_CODE = 6902;
    public static final String ACTION_MEIHUA = "com.renvozo.intent.action.MEIHUA";
    public static final String EXTRA_SRC_IMAGE_PATH = "extra_src_image_filepath";
    public static final String EXTRA_FUNCTION_CODE = "extra_function_code";

    /**
     * Outside the euro area this queues a DownloadAppTask on TaskExecutor's slow executor. Then,
     * in every area, it opens the hintUrlId string as a VIEW intent. The task receives hintUrlId
     * as its mode and hintStringId as the format resource for its own URL.
     */
    public static void openUrlOrDownload(Context context, int hintStringId, int hintUrlId, String campaignCode) {
        if (!EuroAreaChecker.isEuroArea(context)) {
            TaskExecutor.executeSlow(new DownloadAppTask("DownloadAppTask", hintUrlId, context, campaignCode, hintStringId));
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri url = Uri.parse(context.getString(hintUrlId));
            intent.setData(url);
            context.startActivity(intent);
        } catch (Exception e) {
            Debug.c(e);
            ToastUtil.showBottomTip(context, R.string.open_failed);
        }
    }

    public static final String WALLET_PACKAGE = "bec.wallet.app";

    /**
     * Sends the image at path to one package with the given action, using the Uri that
     * ShareUtils.getShareUri makes from the path. If the package has no matching activity,
     * startActivity throws ActivityNotFoundException, and the catch turns that into an open_failed
     * tip.
     */
    public static void sendImageToApp(Context context, String packagename, String action, String path) {
        try {
            Intent intent = new Intent();
            intent.setPackage(packagename);
            intent.setAction(action);
            Uri uri = ShareUtils.getShareUri(context, path);
            intent.setDataAndType(uri, IMAGE_ANY_TYPE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            Debug.c(e);
            ToastUtil.showBottomTip(context, R.string.open_failed);
        }
    }

    /**
     * Tries the store app's details page for packageName first. When no activity handles that
     * scheme, it falls back to the web store page in a browser. A null context returns without
     * doing anything.
     */
    public static void openMarketPage(Context context, String packageName) {
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ex) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.teldalio.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. The empty
     * catch turns that, and any other failure, into false, because packageInfo stays null.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        return packageInfo != null;
    }

    /**
     * @param context  context
     * @param packName 包名
     */
    public static void launchApp(Context context, String packName) {
        // Does nothing for a null context or package manager. It also does nothing when
        // getLaunchIntentForPackage returns null because the package is absent or has no launcher
        // activity.
        if (context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return;
        }
        Intent intent = pm.getLaunchIntentForPackage(packName);
        if (intent != null) {
            // NEW_TASK lets a non-Activity context start it. CLEAR_TOP with RESET_TASK_IF_NEEDED
            // brings an already running task of that app forward at its launcher activity instead
            // of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 判断是否安装了在一个apk，且大于等于这个版本
     */
    public static boolean isPackageInstalledWithVersion(Context context, String packageName, int versionCode) {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // An installed version below versionCode counts as absent. Example: installed 120 and
            // asked for 130 gives false; asked for 120 gives true, since the test is strictly
            // less-than.
            if (packageInfo.versionCode < versionCode) {
                packageInfo = null;
            }
        } catch (Exception e) {
        }
        return packageInfo != null;
    }

    /**
     * Builds an implicit intent limited to packageName, with the action and, only when type is
     * non-empty, the MIME type. It reports whether any activity matches under MATCH_DEFAULT_ONLY,
     * which counts only filters declaring the DEFAULT category. Without a type the intent matches
     * only filters that declare no data or type. context must not be null.
     */
    public static boolean canHandleIntent(Context context, String packageName, String action, String type) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setPackage(packageName);
        intent.setAction(action);
        if (!TextUtils.isEmpty(type)) {
            intent.setType(type);
        }
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfos.size() > 0;
    }

    /**
     * 拍照
     */
    public static void captureImageToFile(final Activity activity, String path, int code) {
        int cameraPermission;
        cameraPermission = PermissionHelper.checkPermission(activity, Manifest.permission.CAMERA);
        // A missing CAMERA grant shows a tip and returns; the permission is not requested here.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showTip(activity, R.string.storage_permission_tip);
            return;
        }
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uriForFile = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, new File(path));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                }
                // With EXTRA_OUTPUT set, the photo is written to path and the result for code
                // comes back to onActivityResult. The returned data intent may carry no image.
                activity.startActivityForResult(intent, code);
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * 从手机相册选图片
     */
    public static void pickImageFromGallery(final Activity activity, int code) {
        int storagePermission = PermissionHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showTip(activity, R.string.storage_permission_tip);
            return;
        }
        try {
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(i, code);
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * 拍照
     */
    public static void captureImageWithCamera(final Activity activity, String path, int code) {
        int cameraPermission;
        cameraPermission = PermissionHelper.checkPermission(activity, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showTip(activity, R.string.storage_permission_tip);
            return;
        }
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // Same flow as captureImageToFile, but the intent is explicit to the in-app
                // CameraActivity, so no system camera is offered. CameraActivity receives the
                // capture action and the output Uri.
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uriForFile = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, new File(path));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                }
                activity.startActivityForResult(intent, code);
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * 从资源文件获取外跳网址并打开
     */
    public static void openUrlFromResource(Context context, int resId) {
        // A null context returns. Only ActivityNotFoundException is caught and shown as
        // open_failed; an unknown resId makes getString throw to the caller.
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(resId))));
        } catch (ActivityNotFoundException ex) {
            Debug.c(ex);
            ToastUtil.showBottomTip(context, R.string.open_failed);
        }
    }

    // The names other screens call these helpers by.
    public static boolean isInstalled(Context context, String packageName) { return isPackageInstalled(context, packageName); }

    public static void launch(Context context, String packageName) { launchApp(context, packageName); }

    public static void openMarket(Context context, String packageName) { openMarketPage(context, packageName); }

    public static boolean isVersionAtLeast(Context context, String packageName, int versionCode) {
        return isPackageInstalledWithVersion(context, packageName, versionCode);
    }
}
