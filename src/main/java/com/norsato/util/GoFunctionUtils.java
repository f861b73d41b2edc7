/*
 * Static navigation helpers that build intents for the app's own screens (camera, editors,
 * account, settings, web pages, filter center, subscription) and start them from the caller's
 * context, plus one that launches another installed package or opens its store page. Most camera
 * launches carry a WebEntity under KEY_WEB_ENTITY. Some helpers also log an analytics event,
 * choose a slide-up animation or no transition, or finish the caller. The album helpers first run
 * AlbumEditUtils.editImageBasic behind a loading dialog and open the beauty editor only when its
 * result code is 0. The short names at the end delegate to the longer methods.
 */
package com.norsato.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.norsato.beautymain.activity.BeautyMainActivity;
import com.norsato.billing.activity.IapSaleOffActivity;
import com.norsato.billing.activity.SubscribeActivity;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.MyPageAlbumActivity;
import com.norsato.mypage.album.AlbumEditUtils;
import com.norsato.statistics.FacebookAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.statistics.PageDurationManager;
import com.norsato.util.common.ShareUtils;
import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.CameraActivity;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.FeedbackActivity;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.FilterCenterActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.SettingActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountInfoActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountLoginActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountModel;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

import app.config.AppPrefs;

import java.io.File;

/**
 * 执行跳转操作的工具类
 */
public class GoFunctionUtils {

    /**
     * Home press camera
     *
     * @param activity activity
     */
    public static void launchCameraFromHome(Activity activity) {
        // Logs 'camera launch' and sets IS_FROM_HOME only when the caller is HomeActivity. After
        // the start it plays the slide-up animation and starts page-duration timing.
        FacebookAnalyticsAgent.logEvent2(activity, "camera launch");
        Intent intent = new Intent(activity, CameraActivity.class);
        if (activity instanceof HomeActivity) {
            intent.putExtra("IS_FROM_HOME", true);
        }
        // CLEAR_TOP: if CameraActivity is already in the task, the activities above it are closed
        // and it comes back instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        ActivityHelper.slideUpIn(activity);
        PageDurationManager.getInstance().startTiming();
    }

    public static void openRestoreFailureFeedback(Context context, String failureFrom) {
        // A null context is logged and ignored. Otherwise it opens the help/feedback web page in
        // WebActivity, tagged as a restore failure and with failureFrom attached.
        if (context == null) {
            Debug.d("GoFunctionUtils", "restoreFailure failed for context is null");
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("to", "help_feedback");
        intent.putExtra("from", "restore_failure");
        intent.putExtra("failure_from", failureFrom);
        intent.putExtra("url", ResourceUtils.getString(R.string.help_feedback_web_url));
        context.startActivity(intent);
    }

    public static void openAccountPage(Context context) {
        // Logged-in users get the account info screen and others get the login screen. CLEAR_TOP |
        // SINGLE_TOP reuses an instance already on top, which then receives the intent in
        // onNewIntent instead of being recreated.
        boolean isLoggedIn = AccountModel.getInstance().isLoggedIn();
        Intent intent = new Intent();
        if (isLoggedIn) {
            intent.setClass(context, AccountInfoActivity.class);
        } else {
            intent.setClass(context, AccountLoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openVideoCamera(Activity activity) {
        // Opens the camera with a WebEntity parsed from the app's fixed video link, with no
        // transition animation.
        WebEntity entity = WebEntity.generateWebEntity(Uri.parse("norsato://video"));
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 设置
     *
     * @param context context
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开 系统存储信息的界面（Open system settings system information interface ）
     *
     * @param activity activity
     */
    public static void openInternalStorageSettings(Activity activity) {
        // Starts the system internal-storage settings screen. There is no try block, so a device
        // without that screen throws ActivityNotFoundException to the caller.
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * 打开视频录制的相机（Open the video to record the camera）
     *
     * @param activity activity
     */
    public static void openMovieCamera(Activity activity) {
        // Same as openVideoCamera except that the entity comes from the movie link.
        WebEntity entity = WebEntity.generateWebEntity(Uri.parse("norsato://movie"));
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开大头贴相机 (photo booth): the camera with the norsato://datoutie entity, as the link asks.
     */
    public static void openPhotoBooth(Activity activity) {
        WebEntity entity = WebEntity.generateWebEntity(Uri.parse("norsato://datoutie"));
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * camera press from 打开相机
     */
    public static void launchCameraWithEntity(Activity activity, String defaultMode, WebEntity entity) {
        // Logs 'camera launch', then opens the camera with the entity and no transition animation.
        FacebookAnalyticsAgent.logEvent2(activity, "camera launch");
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 保存拍照生成的文件
     */
    public static void openCameraCapture(Activity activity, String fileToSave, WebEntity entity) {
        // Starts the in-app camera for a result under request code 306, with a file Uri for
        // fileToSave as EXTRA_OUTPUT and IN_APP_CAPTURE set.
        Intent intent = new Intent();
        Uri uri = Uri.fromFile(new File(fileToSave));
        intent.setClass(activity, CameraActivity.class);
        // 指定生成的图片位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("IN_APP_CAPTURE", true);
        if (entity != null) {
            intent.putExtra("KEY_WEB_ENTITY", entity);
            // The mode match is exact and case-sensitive: 'IDPhoto' sets the cached preference
            // flag before the start, while 'idphoto' does not.
            if ("IDPhoto".equals(entity.getMode())) {
                AppPrefs.setCachedFlagMa(true);
            }
        }
        activity.startActivityForResult(intent, 306);
    }

    public static void openAccountProfile(Context context) {
        // Same screen choice as openAccountPage, but the login screen also gets EXTRA_TO_PROFILE
        // set to true.
        boolean isLoggedIn = AccountModel.getInstance().isLoggedIn();
        Intent intent = new Intent();
        if (isLoggedIn) {
            intent.setClass(context, AccountInfoActivity.class);
        } else {
            intent.setClass(context, AccountLoginActivity.class);
            intent.putExtra("EXTRA_TO_PROFILE", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * subscribe
     */
    public static void openSubscribePage(Activity activity, String source) {
        SubscribeActivity.launchForResultWithSource(activity, source);
    }

    /**
     * 打开相机
     */
    public static void openCameraForEntity(Activity activity, WebEntity entity) {
        // Plain camera launch with the entity: no analytics event and no transition animation.
        // openCamera delegates here.
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);

    }

    public static void launchCameraForEntity(Activity activity, WebEntity entity) {
        // Differs from openCameraForEntity only by the 'camera launch' event and the slide-up
        // animation.
        FacebookAnalyticsAgent.logEvent2(activity, "camera launch");
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        ActivityHelper.slideUpIn(activity);
    }

    /**
     * Home Page
     */
    public static void openHome(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        // Reuses an existing HomeActivity via CLEAR_TOP | SINGLE_TOP, then finishes the caller
        // when it is an Activity so Back does not lead to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activityForBack = (Activity) context;
            activityForBack.finish();
        }
    }

    /**
     * MyPage
     */
    public static void openMyPageEditor(Activity activity, WebEntity entity, boolean showScrawl) {
        // The scrawl check runs first: with showScrawl on an unsupported device, a tip is shown
        // and nothing opens. A failed storage check also returns before any event is logged.
        if (showScrawl && AppCommonUtils.isUnsupportedDevice(activity)) {
            ToastUtil.showTip(activity, R.string.nonsupport_scrawl);
            return;
        }
        if (!StorageUtils.checkStorageReady(activity)) {
            return;
        }

        FacebookAnalyticsAgent.logEvent2(activity, "editor launch");

        Intent intent = new Intent(activity, MyPageAlbumActivity.class);
        intent.putExtra("extra_from", 1);
        intent.putExtra("EXTRA_TO_SCRAWL", showScrawl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        if (entity != null) {
            bundle.putSerializable("KEY_WEB_ENTITY", entity);
            // The mode maps case-insensitively to at most one flag: edit, filter, relight or
            // enhance set EXTRA_TO_EDIT, EXTRA_TO_FILTER, EXTRA_TO_RELIGHT or EXTRA_TO_ENHANCE,
            // and any other mode adds none. Example: mode 'FILTER' sets only EXTRA_TO_FILTER.
            if (!TextUtils.isEmpty(entity.getMode())) {
                if ("edit".equalsIgnoreCase(entity.getMode())) {
                    intent.putExtra("EXTRA_TO_EDIT", true);
                } else if ("filter".equalsIgnoreCase(entity.getMode())) {
                    intent.putExtra("EXTRA_TO_FILTER", true);
                } else if ("Relight".equalsIgnoreCase(entity.getMode())) {
                    intent.putExtra("EXTRA_TO_RELIGHT", true);
                } else if ("enhance".equalsIgnoreCase(entity.getMode())) {
                    intent.putExtra("EXTRA_TO_ENHANCE", true);
                }
            }
        }
        // With a null entity the bundle is empty, so only extra_from and EXTRA_TO_SCRAWL reach the
        // editor.
        intent.putExtras(bundle);
        activity.startActivity(intent);
        ActivityHelper.slideUpIn(activity);
    }

    /**
     * sale off
     */
    public static void openIapSaleOff(Activity activity) {
        Intent intent = new Intent(activity, IapSaleOffActivity.class);
        activity.startActivity(intent);
    }

    /**
     * subscribe
     */
    public static void openSubscribeFromSource(Activity activity, String source) {
        SubscribeActivity.launchWithSource(activity, source);
    }

    /**
     * Feedback Page
     */
    public static void openFeedback(Context context, String to, String failureFrom) {
        // The to argument is stored under the 'from' key and failureFrom under 'failure_from'.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("from", to);
        intent.putExtra("failure_from", failureFrom);
        context.startActivity(intent);
    }

    /**
     * Open help Page
     *
     * @param context context
     */
    public static void openHelpFeedback(Context context) {
        // Same help/feedback web page as openRestoreFailureFeedback, but without the from or
        // failure_from extras.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("to", "help_feedback");
        intent.putExtra("url", ResourceUtils.getString(R.string.help_feedback_web_url));
        context.startActivity(intent);
    }

    /**
     * filter page
     *
     * @param context context
     */
    public static void openFilterCenter(Context context, WebEntity entity) {
        // Uses 1 as the source value for EXTRA_FROM.
        openFilterCenterFrom(context, entity, 1);
    }

    public static void openFilterCenterFrom(Context context, WebEntity entity, int from) {
        Intent intent = new Intent(context, FilterCenterActivity.class);
        intent.putExtra("KEY_WEB_ENTITY", entity);
        intent.putExtra("EXTRA_FROM", from);
        // CLEAR_TOP | SINGLE_TOP reuses a FilterCenterActivity already on top, so the new entity
        // and source arrive through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * open web page
     *
     * @param url url
     */
    public static void openWebUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // An existing WebActivity on top is reused, and the new url then arrives in onNewIntent
        // rather than onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 点击媒体库中图片，进入美化（Open the media library pictures, into the beauty ）
     *
     * @param activity activity
     */
    public static void openAlbumImageInEditor(Activity activity, CAImageInfo info) {
        // Null info does nothing. Otherwise a loading dialog stays up until editImageBasic calls
        // back, and the callback hides it for every result. Only resultCode 0 opens
        // BeautyMainActivity with the returned filePath, EXTRA_FROM 9 and the album-select flag.
        if (info != null) {
            Dialogs.showLoadingDialog(activity);
            AlbumEditUtils.editImageBasic(activity, info.getImagePath(), (resultCode, filePath) -> {
                Dialogs.hideLoadingDialog(activity);
                if (resultCode == 0) {
                    Intent intent = new Intent(activity, BeautyMainActivity.class);
                    intent.putExtra("EXTRA_IS_FROM_ALBUM_SELECT", true);
                    intent.putExtra("EXTRA_IMAGE_PATH", filePath);
                    intent.putExtra("EXTRA_FROM", 9);
                    Uri shareUri = ShareUtils.getShareUri(activity, filePath);
                    // The share Uri is optional; when getShareUri returns null the editor gets
                    // only the path.
                    if (null != shareUri) {
                        intent.putExtra("EXTRA_SAVE_PIC_PATH_URI", shareUri);
                    }
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Open the media library pictures, into the beauty
     *
     * @param activity activity
     */
    public static void openAlbumImageWithSource(Activity activity, CAImageInfo info, int from) {
        // Same flow as openAlbumImageInEditor, but the caller's from is passed through and
        // EXTRA_IS_FROM_ALBUM_SELECT is not set.
        if (info != null) {
            Dialogs.showLoadingDialog(activity);
            AlbumEditUtils.editImageBasic(activity, info.getImagePath(), (resultCode, filePath) -> {
                Dialogs.hideLoadingDialog(activity);
                if (resultCode == 0) {
                    Intent intent = new Intent(activity, BeautyMainActivity.class);
                    intent.putExtra("EXTRA_IMAGE_PATH", filePath);
                    intent.putExtra("EXTRA_FROM", from);
                    Uri shareUri = ShareUtils.getShareUri(activity, filePath);
                    if (null != shareUri) {
                        intent.putExtra("EXTRA_SAVE_PIC_PATH_URI", shareUri);
                    }
                    activity.startActivity(intent);
                }
            });
        }
    }

    public static void openPackageFromUri(Activity activity, Uri uri) {
        // Reads the packagename query parameter and does nothing when it is empty or absent. An
        // installed package is launched; otherwise its store page opens. Any exception is logged
        // and swallowed, including getQueryParameter's UnsupportedOperationException on a
        // non-hierarchical Uri or a failed store fallback.
        try {
            String packageName = uri.getQueryParameter("packagename");
            if (!TextUtils.isEmpty(packageName)) {
                if (AppLaunchUtils.isPackageInstalled(activity, packageName)) {
                    AppLaunchUtils.launchApp(activity, packageName);
                } else {
                    AppLaunchUtils.openMarketPage(activity, packageName);
                }
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    public static void openSubscribeWithCode(Activity activity, int RequestCode, String source) {
        SubscribeActivity.launchForResultWithCode(activity, RequestCode, source);
    }

    /**
     * referral页面
     *
     * @param referralCode referralCode
     */
    public static void openReferral(Activity activity, String referralCode) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("to", "referral");
        String url;
        // isLegacyFeatureDisabled picks the beta or the regular referral template. Its
        // placeholders are filled in order with the language code, country code, referralCode and
        // the analytics session id. More than four placeholders throw
        // MissingFormatArgumentException; with fewer, the extra arguments go unused.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            url = ResourceUtils.getString(R.string.referral_beta);
        } else {
            url = ResourceUtils.getString(R.string.referral);
        }
        intent.putExtra("url", String.format(url,
                LanguageHelper.getLanguageCode(activity),
                LocationUtils.getCountryCode(activity),
                referralCode,
                MtAnalyticsAgent.getSessionId()));
        activity.startActivity(intent);
    }

    // The names the link handler and editors call these pages by.
    public static void openCamera(Activity activity, WebEntity entity) { openCameraForEntity(activity, entity); }

    public static void openBeautyEdit(Activity activity, WebEntity entity, boolean showScrawl) { openMyPageEditor(activity, entity, showScrawl); }

    public static void openAccount(Activity activity) { openAccountPage(activity); }

    public static void openThirdView(Activity activity, Uri uri) { openPackageFromUri(activity, uri); }

    /**
     * Delegates to openMovieCamera, which builds its own entity from the fixed movie link.
     */
    public static void openMovie(Activity activity, WebEntity entity) { openMovieCamera(activity); }

    public static void openBusinessSaleOff(Activity activity) { openIapSaleOff(activity); }

    /**
     * Opens the system internal-storage settings screen.
     */
    public static void openStorageCleaner(Activity activity) { openInternalStorageSettings(activity); }

    /**
     * Leads to the general help/feedback web page.
     */
    public static void openEuroFeedback(Activity activity) { openHelpFeedback(activity); }

    /**
     * Leads to the restore-failure help page with failureFrom attached.
     */
    public static void openHelp(Context context, String failureFrom) { openRestoreFailureFeedback(context, failureFrom); }
}
