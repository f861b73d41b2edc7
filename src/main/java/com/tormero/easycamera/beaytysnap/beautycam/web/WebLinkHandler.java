package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norsato.billing.activity.SubscribeActivity;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.AppLaunchUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.app.AppInfoUtils;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import app.config.SubscribeStore;

/**
 * Shared logic for dispatching NorsaTo deep links.
 */
public class WebLinkHandler {

    /**
     * Dispatch a deep link by its numeric function type.
     */
    public static void openByType(Activity activity, int type, Uri uri, WebEntity entity) {
        // Codes 1, 3 and 10 all open the camera, and 2 and 4 differ only in the boolean passed to
        // openBeautyEdit; codes with no case, such as 7 or 11, reach default and do nothing.
        switch (type) {
            case 1:
                GoFunctionUtils.openCamera(activity, entity);
                break;
            case 2:
                GoFunctionUtils.openBeautyEdit(activity, entity, false);
                break;
            case 3:
                GoFunctionUtils.openCamera(activity, entity);
                break;
            case 4:
                GoFunctionUtils.openBeautyEdit(activity, entity, true);
                break;
            case 5:
                // The euro-area check comes before any intent extras are read, and its break skips
                // the feedback routing below.
                if (EuroAreaChecker.isEuroArea(activity)) {
                    GoFunctionUtils.openEuroFeedback(activity);
                    break;
                }
                // The calling activity's own intent picks the feedback entry: a "to" extra of
                // help_feedback opens the feedback form directly instead of the help screen.
                if (activity.getIntent().getStringExtra("to") != null
                        && "help_feedback".equals(activity.getIntent().getStringExtra("to"))) {
                    // When the form was reached from a restore failure, the failure_from extra is
                    // passed along; otherwise the form opens with a null type and an empty source.
                    if ("restore_failure".equals(activity.getIntent().getStringExtra("from"))) {
                        GoFunctionUtils.openFeedback(activity, "restore_failure", activity.getIntent().getStringExtra("failure_from"));
                        break;
                    }
                    GoFunctionUtils.openFeedback(activity, null, "");
                    break;
                }
                GoFunctionUtils.openHelpFeedback(activity);
                break;
            case 6:
                // Launch the makeup app if installed, otherwise send the user to get it
                if (AppLaunchUtils.isInstalled(activity, "com.renvozo.makeup")) {
                    AppLaunchUtils.launch(activity, "com.renvozo.makeup");
                    break;
                }
                AppLaunchUtils.openMarket(activity, "com.renvozo.makeup");
                break;
            case 8:
                GoFunctionUtils.openPhotoBooth(activity);
                break;
            case 9:
                GoFunctionUtils.openFilterCenter(activity, entity);
                break;
            case 10:
                GoFunctionUtils.openCamera(activity, entity);
                break;
            case 14:
                GoFunctionUtils.openBusinessSaleOff(activity);
                break;
            case 15:
                GoFunctionUtils.openThirdView(activity, uri);
                break;
            case 16:
                SubscribeActivity.launchWithSource(activity, "topbanner协议跳转");
                break;
            default:
                break;
        }
    }

    public static boolean isNorsaToLink(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        return url.startsWith("norsato://");
    }

    /**
     * Check if the URI requires a newer app version (via minVersion or androidMinVersion param).
     */
    public static boolean needsUpdate(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // Any parse or lookup exception is caught below and reported as no update needed.
            android.net.Uri uri = android.net.Uri.parse(url);
            String versionName = AppInfoUtils.getVersionName();
            // minVersion takes priority, and androidMinVersion is read only when minVersion is
            // missing or empty; for example, a URL with only ?androidMinVersion=3.0 uses 3.0.
            String minVersionName = uri.getQueryParameter("minVersion");
            if (TextUtils.isEmpty(minVersionName)) {
                minVersionName = uri.getQueryParameter("androidMinVersion");
            }
            // Both strings must be non-empty, so a link with neither parameter, or an empty
            // installed version name, never forces an update.
            if (!TextUtils.isEmpty(minVersionName) && !TextUtils.isEmpty(versionName)
                    && AppCommonUtils.compareVersion(minVersionName, versionName) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean openUri(Activity activity, android.net.Uri uri) {
        // Non-banner entry point, identical to openUriFromBanner with fromBanner set to false.
        return openUriFromBanner(activity, uri, false);
    }

    /**
     * Dispatch a norsato:// deep link.
     * @param fromBanner true when triggered by a banner tap
     * @return true if the link was handled
     */
    public static boolean openUriFromBanner(Activity activity, android.net.Uri uri, boolean fromBanner) {
        // A null activity or URI is reported as unhandled, with no dialog and no navigation.
        if (activity == null || uri == null) {
            return false;
        }

        // The version gate runs before any routing, and the false result means callers treat the
        // link as unhandled even though the update dialog has appeared.
        if (needsUpdate(uri.toString())) {
            Dialogs.showUpdateDialog(activity, (com.norsato.util.CustomDialog.DialogButtonListener) null);
            return false;
        }

        // An entity is built for every link, though only some branches pass it on.
        WebEntity entity = WebEntity.generateWebEntity(uri);
        entity.setFromBanner(fromBanner);
        String url = uri.toString();

        if (url.startsWith("norsato://zipai")) {
            GoFunctionUtils.openCamera(activity, entity);
        } else if (url.startsWith("norsato://meiyan")) {
            GoFunctionUtils.openBeautyEdit(activity, entity, false);
        } else if (url.startsWith("norsato://video")) {
            GoFunctionUtils.openCamera(activity, entity);
        } else if (url.startsWith("norsato://magic")) {
            GoFunctionUtils.openBeautyEdit(activity, entity, true);
        } else if (url.startsWith("norsato://feedback")) {
            // Same feedback routing as code 5 in openByType: euro area first, then the intent's
            // "to" and "from" extras, then the help screen.
            if (EuroAreaChecker.isEuroArea(activity)) {
                GoFunctionUtils.openEuroFeedback(activity);
            } else if (activity.getIntent().getStringExtra("to") != null
                    && "help_feedback".equals(activity.getIntent().getStringExtra("to"))) {
                if ("restore_failure".equals(activity.getIntent().getStringExtra("from"))) {
                    GoFunctionUtils.openFeedback(activity, "restore_failure", activity.getIntent().getStringExtra("failure_from"));
                } else {
                    GoFunctionUtils.openFeedback(activity, null, "");
                }
            } else {
                GoFunctionUtils.openHelpFeedback(activity);
            }
        } else if (url.startsWith("norsato://datoutie")) {
            GoFunctionUtils.openPhotoBooth(activity);
        } else if (url.startsWith("norsato://filterCenter")) {
            GoFunctionUtils.openFilterCenter(activity, entity);
        } else if (url.startsWith("norsato://movie")) {
            GoFunctionUtils.openMovie(activity, entity);
        } else if (url.startsWith("norsato://goto/settings")) {
            GoFunctionUtils.openSettings(activity);
        } else if (url.startsWith("norsato://goto/login") || url.startsWith("norsato://goto/profile")) {
            GoFunctionUtils.openAccount(activity);
        } else if (url.startsWith("norsato://businessSaleOffActivity")) {
            GoFunctionUtils.openBusinessSaleOff(activity);
        } else if (url.startsWith("norsato://thirdview")) {
            GoFunctionUtils.openThirdView(activity, uri);
        } else if (url.startsWith("norsato://subscribe")) {
            // Subscribed users get the subscription screen; anyone else sees only a failed-to-load
            // toast, and the link still counts as handled.
            if (SubscribeStore.isSubscribed()) {
                SubscribeActivity.launchWithSource(activity, "topbanner协议跳转");
            } else {
                ToastUtil.showShortTipRes(BaseApplication.getApplication(), R.string.failed_to_load);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Check if this is a known norsato:// action link that should be handled natively.
     */
    public static boolean isKnownLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // This prefix list is kept apart from the branches in openUriFromBanner: webview is known
        // here, while subscribe, thirdview and businessSaleOffActivity are not, so changing one
        // list means checking the other.
        return url.startsWith("norsato://zipai")
                || url.startsWith("norsato://meiyan")
                || url.startsWith("norsato://magic")
                || url.startsWith("norsato://feedback")
                || url.startsWith("norsato://filterCenter")
                || url.startsWith("norsato://datoutie")
                || url.startsWith("norsato://webview")
                || url.startsWith("norsato://movie")
                || url.startsWith("norsato://video")
                || url.startsWith("norsato://goto/settings")
                || url.startsWith("norsato://goto/login")
                || url.startsWith("norsato://goto/profile");
    }
}
