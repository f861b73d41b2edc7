/*
 * Home screen activity that turns view-model events into dialogs and routes incoming pushes and
 * deep links to web pages, dialogs or link handlers. Clicks are dispatched by view id to the
 * camera, album, settings, protocol pages and ad skip views. Boolean flags shared by several
 * methods decide which dialog may open: a push is dropped while an update, batch-retouch,
 * picture-link or popup dialog is up, and an update is dropped while a push or batch dialog is up.
 * While the protocol is pending, intents are kept in pendingIntent and replayed after agreement or
 * after the permission dialog closes. Intent handling runs in an idle handler queued by each
 * onResume.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Application;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.FilterManager;
import com.norsato.mypage.EditTipDialog;
import com.norsato.mypage.MyPageAlbumActivity;
import com.norsato.push.NotificationBarPush;
import com.norsato.push.bean.PushItem;
import com.norsato.push.bean.UpdateBean;
import com.norsato.push.util.PushUtil;
import com.norsato.util.ActivityHelper;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.DeepLinkUtil;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.LanguageHelper;
import com.norsato.util.LocationUtils;
import com.norsato.util.PushDialogs;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.CustomDialog;
import com.norsato.widget.PictureLinkDialog;
import com.dorderix.evrato.activity.AboutActivity;
import com.dorderix.evrato.activity.MainActivity;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.ardata.ArMaterialRequestTask;
import com.elrovio.camera.ardata.RequestArDiyTask;
import com.elrovio.camera.face.Face3DReconstructor;
import com.facebook.applinks.AppLinkData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVMActivity;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCaseExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.permission.PermissionBean;
import com.tormero.easycamera.beaytysnap.beautycam.permission.PermissionDialog;
import com.tormero.easycamera.beaytysnap.beautycam.popup.PopupManager;
import com.tormero.easycamera.beaytysnap.beautycam.setting.SettingActivity;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.BetaTipsDialog;
import com.tormero.easycamera.beaytysnap.beautycam.web.UserProtocolActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;
import com.lantatec.camera.other.ModUtils;
import com.lantatec.camera.AdsUtil;
import com.lantatec.camera.other.MainClass;
import com.lantatec.camera.other.RateApp;

import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import app.config.BeautyPrefs;
import app.config.FilterConfig;
import app.config.PushStore;
import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base activity typed on HomeViewModel, whose instance is used below as viewModel; the activity is
 * also the click listener, routing by view id in onClick.
 */
public class HomeActivity extends BaseVMActivity<HomeViewModel> implements View.OnClickListener {

    public static boolean sFirstLaunch = false;
    public static final String FROM_HOME_EXTRA = "IS_FROM_HOME";
    /**
     * Extra key whose value is a serialized NotificationBarPush; hasSchemeExtra and handleIntent
     * read it, and handleIntent removes it once consumed.
     */
    public static final String SCHEME_EXTRA = "EXTRA_SCHEME";
    public boolean isResumed;
    private ViewGroup rootView;
    private CustomDialog dialog;
    private PermissionDialog permissionDialog;
    private View overlayView;
    private LinearLayout layoutOutside;
    private LinearLayout layoutContent;
    private LinearLayout layoutEmpty;
    private TextView tvTitle, tvDesc;
    private TextView tvSubtitle;
    private ImageView ivAgreeCheck;
    /**
     * Dialog-state flags: each is set when its dialog opens and cleared by that dialog's listener,
     * and handlePush, showUpdate and showBatchRetouchDialog check them to keep two of these
     * dialogs from opening at once.
     */
    boolean isPictureLinkShown = false;
    private boolean isUpdateShowing = false;
    boolean isPushShowing = false;
    private boolean isDialogShowing;
    private boolean isBatchDialogShowing = false;
    boolean isUpdating = false;
    private boolean canShowAds = true;
    private boolean launchAdEnabled;
    private boolean isPaused = false;
    /**
     * While true, handleIntent parks intents in pendingIntent, permission requests are deferred
     * through needPermission, and handlePush returns early; agreeProtocol clears it after its
     * delay.
     */
    private boolean isProtocolPending;
    private boolean isAgreed;
    /**
     * Set when a permission request arrives during the pending protocol; agreeProtocol then opens
     * the permission dialog instead of replaying pendingIntent directly.
     */
    private boolean needPermission;
    private HomeLogicViewModel logicViewModel;
    /**
     * Becomes true on the first emission of the logic view model's flag, whatever the emitted
     * value.
     */
    private boolean hasLoaded;
    private HomeActivityGroupB homeGroup;
    /**
     * Set by openProtocol before the protocol page starts, and reset at the end of every onResume.
     */
    private boolean isProtocolOpened = false;
    /**
     * Built lazily on the first shake and reused afterwards.
     */
    private Animation shakeAnimation;
    public static boolean sShowProtocol = true;

    /**
     * Requires the content view to be set already, since the home group is built from the view
     * found by rl_home_root. Both the logic view model and the group are registered as lifecycle
     * observers, so they receive this activity's lifecycle events. The view model comes from
     * ViewModelProviders, so the same instance comes back after a configuration change. The launch
     * intent is handed to it once, here, before material copying and feature sync start.
     */
    private void initViewModels() {
        Lifecycle lifecycle = getLifecycle();
        logicViewModel = ViewModelProviders.of(this).get(HomeLogicViewModel.class);
        lifecycle.addObserver(logicViewModel);
        homeGroup = new HomeActivityGroupB(findViewById(R.id.rl_home_root), this);
        lifecycle.addObserver(homeGroup);
        logicViewModel.getChinaFlag().observe(this, visible -> hasLoaded = true);
        logicViewModel.handleIntent(getIntent());
        logicViewModel.copyEnhanceMaterial();
        logicViewModel.syncFeatures();
    }

    /**
     * Hides the new-setting badge and starts settings for a result; onActivityResult reloads ads
     * on RESULT_OK whatever the request code.
     */
    private void openSettings() {
        findViewById(R.id.iv_home_setting_new).setVisibility(View.GONE);
        Intent settingIntent = new Intent(HomeActivity.this, SettingActivity.class);
        settingIntent.putExtra("EXTRA_FROM", 1);
        HomeActivity.this.startActivityForResult(settingIntent, 10086);
    }

    /**
     * Runs only while the new-version first-run pref holds. Because handleIntent calls it on every
     * pass that is not parked, a fetch can run on each resume during that period. The app-link
     * callback posts its work through runOnUiThread before touching views or starting activities.
     * Only targets accepted by DeepLinkUtil are acted on.
     */
    private void handleDeferredDeepLink() {
        if (!AppPrefs.hasNewVersionFirstRun(this)) {
            return;
        }
        AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> this.runOnUiThread(() -> {
            if (appLinkData != null) {
                String target;
                if (appLinkData.getTargetUri() == null) {
                    target = null;
                } else {
                    target = appLinkData.getTargetUri().toString();
                }
                if (!TextUtils.isEmpty(target)) {
                    if (DeepLinkUtil.isSupportedScheme(target)) {
                        if (target.startsWith("norsato://webview")) {
                            try {
                                Uri uri = Uri.parse(target);
                                String url = uri.getQueryParameter("url");
                                if (!TextUtils.isEmpty(url)) {
                                    GoFunctionUtils.openWebUrl((Context) this, url);
                                }
                            } catch (Exception e) {
                                Debug.printException(e);
                            }
                        } else {
                            WebLinkHandler.openUri(this, Uri.parse(target));
                        }
                    }
                }
            }
        }));
    }

    /**
     * Hides the top and bottom skip buttons together with the native ad view; used both when a
     * skip button is tapped and when the ad-finished event arrives.
     */
    private void hideAdSkipViews() {
        findViewById(R.id.ll_start_ad_skip_in_top).setVisibility(View.GONE);
        findViewById(R.id.ll_start_ad_skip_in_bottom).setVisibility(View.GONE);
        findViewById(R.id.nativeAdView).setVisibility(View.GONE);
    }

    /**
     * Hands InitSdkTask to the shared use-case executor with no request or callback; onCreate
     * calls this before super.onCreate.
     */
    private void initSdk() {
        UseCaseExecutor.getInstance().execute(new InitSdkTask(this), null, null);
    }

    /**
     * Guarded by isAgreed, so repeated taps on either agree view do nothing. The checked icon is
     * swapped in at once, and the rest runs 500 ms later. First launch is marked done only when
     * the protocol dialog exists. Either the permission dialog opens, and its dismiss listener
     * replays pendingIntent, or pendingIntent is replayed directly. The beta tips dialog can open
     * on top of either.
     */
    private void agreeProtocol() {
        if (isAgreed) {
            return;
        }
        isAgreed = true;
        ivAgreeCheck.setImageResource(R.drawable.dialog_protocol_agree_ic_checked);
        ThreadUtils.runDelayed(() -> {
            isProtocolPending = false;
            if (dialog != null) {
                dialog.dismiss();
                viewModel.markFirstLaunchDone();
            }
            if (needPermission) {
                showPermissionDialog();
            } else {
                if (pendingIntent != null) {
                    handleIntent(pendingIntent);
                }
            }
            if (AppPrefs.shouldShowBetaTips(this)) {
                new BetaTipsDialog(this).show();
            }
        }, 500);
    }

    /**
     * Skipped while an update dialog is active, while the permission dialog is showing, or when
     * the home page has been shown fewer than 3 times. For example, a count of 2 returns early and
     * a count of 3 goes on to the switch checks. All three switches must hold; the third defaults
     * to true when its key is invalid.
     */
    private void showBatchRetouchDialog() {
        if (isUpdating) {
            return;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        if (AppPrefs.getShowHomeTimes(this) < 3) {
            return;
        }

        if (AppPrefs.getBooleanIfKeyValid(this, "batch_retouch_switch")
                && AppPrefs.getBooleanIfKeyValid(this, "copy_effect_switch")
                && AppPrefs.getBooleanByKeyValid(this, "batch_and_effect_dialog_switch", true)) {
            Dialog dialog = new EditTipDialog(HomeActivity.this);
            // While isBatchDialogShowing is true, showUpdate and handlePush both return without
            // showing anything.
            dialog.setOnDismissListener(dialog1 -> {
                isBatchDialogShowing = false;
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            isBatchDialogShowing = true;
        }
    }

    /**
     * The idle handler returns false, so each call runs once, when the main queue next goes idle.
     * It reads getIntent at that point, so an intent delivered through onNewIntent is the one
     * processed.
     */
    private void handleIntentWhenIdle() {
        Looper.myQueue().addIdleHandler(() -> {
            handleIntent(getIntent());
            showBatchRetouchDialog();
            return false;
        });
    }

    /**
     * Intent parked by handleIntent during the pending protocol; it is replayed by agreeProtocol
     * or the permission dialog's dismiss listener, and is never cleared here.
     */
    private Intent pendingIntent;

    /**
     * Subscribes each view-model LiveData to a UI reaction, and all observers are bound to this
     * activity's lifecycle. initViewModels must run first so logicViewModel exists before onStart
     * uses it.
     */
    @Override
    protected void initData() {
        initViewModels();
        viewModel.getUpdateDialogVisible().observe(this, this::handleFlag);
        // A permission request during the pending protocol is deferred: needPermission is set, and
        // the interruption is persisted so it is still known after a restart.
        viewModel.getUpgradePrompt().observe(this, hasPermission -> {
            if (isProtocolPending) {
                needPermission = true;
                AppPrefs.setPermissionTipInterrupted(this, true);
            } else {
                showPermissionDialog();
            }
        });
        viewModel.getBannerLoaded().observe(this, isLowMemory -> {
            // Only an explicit true shows the low-memory dialog; null or false are ignored.
            if (isLowMemory != null && isLowMemory) {
                showLowMemoryDialog();
            }
        });
        viewModel.getBannerInfo().observe(this, pushItem -> {
            handlePush(pushItem);
        });
        viewModel.getUpdateInfo().observe(this, updateBean -> {
            showUpdate(updateBean);
        });
        viewModel.getPageStayDuration().observe(this, duration -> {
            // Shows the reported duration in a confirm dialog, and only when the legacy feature is
            // disabled and the home-duration pref is on.
            if (AppCommonUtils.isLegacyFeatureDisabled() && AppPrefs.isHomeDuration(this)) {
                Dialogs.showConfirmDialog(this, "首页停留时长=" + duration, "确定", "取消", null);
            }
        });
        viewModel.getExitDialogVisible().observe(this, permission -> {
            showUpdateDialog();
        });
        viewModel.getLoadingVisible().observe(this, show -> {
            PopupManager manager = PopupManager.getInstance();
            // PopupManager is told to hold back while the protocol is pending or the permission
            // dialog is up; its result becomes isDialogShowing, which blocks handlePush.
            isDialogShowing = manager.tryShow(this, isProtocolPending || (permissionDialog != null && permissionDialog.isShowing()));
        });
        viewModel.getVipBadgeVisible().observe(this, new HomeObserver(this));
        viewModel.getSplashDismissed().observe(this, show -> {
            showHwAdBackground();
        });
        viewModel.getGuideShown().observe(this, guide -> showEmptyView());

        viewModel.getExitAdShown().observe(this, exitAd -> hideEmptyView());
        viewModel.getAdFinished().observe(this, finished -> hideAdSkipViews());
    }

    /**
     * Shows the shadow image and hides the ad background image.
     */
    private void showHwAdBackground() {
        View shadowView = findViewById(R.id.iv_hwbusiness_ad_shadow_bg);
        View adBackground = findViewById(R.id.iv_hwbusiness_ad_background);
        shadowView.setVisibility(View.VISIBLE);
        adBackground.setVisibility(View.GONE);
    }

    /**
     * Shows the empty layout in place of the content layout; hideEmptyView reverses it.
     */
    private void showEmptyView() {
        layoutContent.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private void showLowMemoryDialog() {
        Dialogs.showResourceDialog(this, R.string.not_enough_memory,
                R.string.dialog_i_konw, null);

    }

    private void hideEmptyView() {
        layoutContent.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * isUpdating blocks the batch-retouch dialog and pushes, and is passed to loadConfig in
     * onStart. Only the cancel listener set here clears it.
     */
    private void showUpdateDialog() {
        isUpdating = true;
        Dialog dialog = Dialogs.showFullScreenDialog(HomeActivity.this, R.layout.dialog_update_norsato, true, true, new GradeDialogListener(HomeActivity.this));
        dialog.setOnCancelListener(dialog1 -> {
            isUpdating = false;
        });
    }

    private void handleFlag(Boolean isShow) {
    }

    private void setTexts(String text) {
        tvTitle.setText(text);
        tvDesc.setText(text);
    }

    /**
     * Builds four permission entries in a fixed order from drawable and string resources. The
     * dialog cannot be closed by an outside touch but stays cancelable. On dismiss, both
     * permission-tip prefs are cleared and any parked intent is replayed.
     */
    public void showPermissionDialog() {
        PermissionDialog.Builder builder = new PermissionDialog.Builder(HomeActivity.this);
        List<PermissionBean> dataList = new ArrayList<>();
        dataList.add(new PermissionBean(R.drawable.permission_sdcard_ic,
                getString(R.string.permission_item1_title),
                getString(R.string.permission_item1_msg)
        ));
        dataList.add(new PermissionBean(R.drawable.permission_read_ic,
                getString(R.string.permission_item2_title),
                getString(R.string.permission_item2_msg)
        ));
        dataList.add(new PermissionBean(R.drawable.permission_camera_ic,
                getString(R.string.permission_item3_title),
                getString(R.string.permission_item3_msg)
        ));
        dataList.add(new PermissionBean(R.drawable.permission_audio_ic,
                getString(R.string.permission_item4_title),
                getString(R.string.permission_item4_msg)
        ));
        builder.setTitle(R.string.tips);
        builder.setSubtitle(R.string.permission_alert_subtitle);
        builder.setCanceledOutside(false);
        builder.setPermissions(dataList);
        builder.setCancelable(true);
        builder.setOnDismissListener(dialog -> {
            AppPrefs.setPermissionTipInterrupted(this, false);
            AppPrefs.setPermissionTip(HomeActivity.this, false);
            if (pendingIntent != null) {
                handleIntent(pendingIntent);
            }
        });
        builder.setPositiveButton(R.string.permission_btn_text, null);
        permissionDialog = builder.create();
        permissionDialog.show();
    }

    /**
     * Does nothing once the user has agreed. The flag is set so that the next onResume sees a
     * return from the protocol page.
     */
    public void openProtocol(boolean isTermsOfService) {
        if (isAgreed) {
            return;
        }
        isProtocolOpened = true;
        Intent intent = new Intent(this, UserProtocolActivity.class);
        intent.putExtra("IS_TERMS_OF_SERVICE_OR_USER_PROTOCOL", isTermsOfService);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            viewModel.reloadAds();
        }
    }

    /**
     * isFastClick drops rapid repeat taps before any branch runs.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.ad_view_in_b:
                // In China, or with a valid subscription, the promotion web page opens; otherwise
                // only the launch source is set to 0.
                if (LocationUtils.isChina(HomeActivity.this) || SubscribeStore.isSubscriptionValid()) {
                    openZipaiPage();
                } else {
                    viewModel.setLaunchSource(0);
                }
                break;
            case R.id.iv_camera:
                Application application = getApplication();
                // AR materials are loaded and requested when either pull flag is off, and filters
                // when their pull flag is off, so the camera starts with local data queued.
                if (!ArMaterialConfig.isPullArOnOff(HomeActivity.this) || !ArMaterialConfig.isPullArMaterial(HomeActivity.this)) {
                    ArMaterialManager.getInstance(application).loadData(HomeActivity.this);
                    new ArMaterialRequestTask(HomeActivity.this).execute3();
                    new RequestArDiyTask(HomeActivity.this).execute3();
                }
                if (!FilterConfig.isPullFilter(HomeActivity.this)) {
                    FilterManager.getInstance(application).loadData(HomeActivity.this);
                }
                AppPrefs.setHomeCameraClicked(true);
                GoFunctionUtils.launchCameraFromHome(HomeActivity.this);
                TraceLog.log("首页点击自拍");
                if (AppPrefs.isNewUser(this) && LanguageHelper.getLanguageCode(HomeActivity.this).equals("en")) {
                }
                break;
            case R.id.iv_home_setting:
                openSettings();
                break;
            case R.id.rl_my_page:
                if (!SubscribeStore.isSubscriptionValid()) {
                    String albumId = getString(R.string.ad_slot_album);
                    String saveId = getString(R.string.ad_slot_save_via_selfie);
                    if (ABTestUtils.isMosaicNewEnabled()) {
                        getString(R.string.ad_slot_mosaic_rewardedvideo_ad);
                    }
                    if (SubscribeStore.isSubscribed()) {
                        if (BeautyPrefs.isPredictSpendTestEnabled()) {
                            boolean hasAny = false;
                            if (!hasAny) {
                                FeatureFlagStore.getInstance().reset();
                            }
                        }
                    }
                }
                // Preloads the 3D face reconstructor, and AR materials when either pull flag is
                // off, before the album opens with the from-home extras.
                Face3DReconstructor.getInstance().preLoad();
                if (!ArMaterialConfig.isPullArOnOff(HomeActivity.this) || !ArMaterialConfig.isPullArMaterial(HomeActivity.this)) {
                    ArMaterialManager.getInstance(BaseApplication.getApplication()).loadData(HomeActivity.this);
                    new ArMaterialRequestTask(HomeActivity.this).execute3();
                }
                intent = new Intent(HomeActivity.this, MyPageAlbumActivity.class);
                intent.putExtra("EXTRA_FROM_HOME", true);
                intent.putExtra("EXTRA_FROM", 4);
                HomeActivity.this.startActivity(intent);
                ActivityHelper.slideUpIn(HomeActivity.this);
                break;
            // Both the agree text and the check icon lead to agreeProtocol.
            case R.id.tv_agree:
            case R.id.iv_agree_check:
                agreeProtocol();
                break;

            case R.id.tv_terms_of_service:
                openProtocol(true);
                break;
            case R.id.tv_privacy_policy:
                openProtocol(false);
                break;
            // Both skip buttons hide the skip views and the native ad, then report the ad through
            // the view model.
            case R.id.ll_start_ad_skip_in_top:
            case R.id.ll_start_ad_skip_in_bottom:
                hideAdSkipViews();
                viewModel.trackAdShown();
                break;
            // Tapping outside the dialog content shakes it instead of closing anything.
            case R.id.view_outside:

                shakeOutside();
                break;
        }
    }


    /**
     * Moves the view horizontally from -20 to 20 px over 100 ms, repeated twice in reverse mode.
     * That gives three passes (-20→20, 20→-20, -20→20), about 300 ms in total. Nothing happens if
     * the outside layout is null.
     */
    private void shakeOutside() {
        if (shakeAnimation == null) {
            shakeAnimation = new TranslateAnimation(-20, 20, 0, 0);
            shakeAnimation.setDuration(100);
            shakeAnimation.setRepeatCount(2);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
        }
        if (layoutOutside != null) {
            layoutOutside.startAnimation(shakeAnimation);
        }
    }

    /**
     * Replaces the stored intent so that the idle handler queued by the next onResume processes
     * the new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    /**
     * Clears isResumed, marks the activity paused and records that the function was shown, before
     * the base class pauses.
     */
    @Override
    protected void onPause() {
        isResumed = false;
        isPaused = true;
        AppPrefs.setHasShowFunction(this, true);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Ads reload only when launchAdEnabled is set, and onResume clears that flag every time it
     * runs.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Debug.logDebug("BaseVMActivity", "onRestart");
        if (launchAdEnabled) {
            viewModel.reloadAds();
        }
    }

    int count = 0;

    /**
     * count goes 1, 2, 3 and then back to 0, and is only used in the log line. Each resume
     * requests the home ad, queues one idle intent-handling pass, clears launchAdEnabled and
     * resets isProtocolOpened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        count++;
        Log.e("AdsUtils", "count show more app: " + (count));

        if (count == 3) {
            count = 0;
        }

        isResumed = true;
        TextView subtitleView = tvSubtitle;
        if (!LocationUtils.isChina(HomeActivity.this) && !SubscribeStore.isSubscriptionValid()) {
        }
        viewModel.requestHomeAd(canShowAds);
        handleIntentWhenIdle();
        launchAdEnabled = false;

        if (isProtocolPending && !isProtocolOpened) {

        }
        isProtocolOpened = false;
    }

    /**
     * Passes the current update-dialog state to the logic view model's config load on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        logicViewModel.loadConfig(isUpdating);
    }

    /**
     * Opens the promotion page in WebActivity with a localized title.
     */
    private void openZipaiPage() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.zipai_miji));
        intent.putExtra("url", "https://promo.example/promotion/h5/20180505022747/index.html");
        startActivity(intent);
    }


    /**
     * Order matters. A null intent is ignored. During the pending protocol the intent is parked,
     * before any deep-link work. Without a push extra, only the deferred-link check runs. The
     * extra is removed before branching, so a later idle pass over the same intent finds no scheme
     * and stops.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (isProtocolPending) {
            pendingIntent = intent;
            return;
        }
        handleDeferredDeepLink();
        if (!hasSchemeExtra(intent)) {
            return;
        }
        NotificationBarPush push = (NotificationBarPush) intent.getSerializableExtra(SCHEME_EXTRA);
        String uriStr = push.getUri();
        viewModel.markFirstLaunchDone();
        viewModel.dismissUpdateDialog();
        intent.removeExtra(SCHEME_EXTRA);
        // When the link handler reports that the URI needs an update, the update dialog opens and
        // no routing happens.
        if (WebLinkHandler.needsUpdate(push.getUri())) {
            Dialogs.showUpdateDialog(this, (com.norsato.util.CustomDialog.DialogButtonListener) null);
            return;
        }
        if (uriStr.startsWith("norsato://webview")) {
            Intent newIntent = new Intent(this, WebActivity.class);
            if (!TextUtils.isEmpty(push.getUrl())) {
                newIntent.putExtra("url", push.getUrl());
            } else {
                try {
                    Uri uri = Uri.parse(uriStr);
                    String url = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url)) {
                        newIntent.putExtra("url", url);
                    }
                } catch (Exception ex) {
                    Debug.printException(ex);
                }
            }
            newIntent.putExtra("from", "out_push");
            startActivity(newIntent);
        } else if (uriStr.startsWith("norsato://picturelink")) {
            // Marks the picture link as shown, which blocks handlePush; PushDismissListener
            // receives the push for the dismiss path.
            isPictureLinkShown = true;
            PictureLinkDialog.show(this, push.getUrl(), new PushDismissListener(this, push));
        } else if (uriStr.startsWith("norsato://feedback")) {
            GoFunctionUtils.openFeedback(this, null,
                    "");
        } else {
            WebLinkHandler.openUri(this, Uri.parse(uriStr));
        }
    }


    /**
     * Returns true only when the extra deserializes to a non-null push with a non-empty URI. A
     * cast or read failure is logged and, since push stays null, yields false.
     */
    private boolean hasSchemeExtra(Intent intent) {
        boolean hasScheme = false;
        if (intent != null) {
            NotificationBarPush push = null;
            try {
                push = (NotificationBarPush) intent.getSerializableExtra(SCHEME_EXTRA);
            } catch (Exception ex) {
                Debug.printException(ex);
            }
            if (push == null) {
                return false;
            }
            hasScheme = !TextUtils.isEmpty(push.getUri());
        }
        return hasScheme;
    }

    /**
     * isUpdateShowing is set before the isFinishing check and is cleared by the dialog's dismiss
     * callback. The push id and check time are recorded even when the activity is finishing and no
     * dialog is shown.
     */
    private void showUpdate(UpdateBean data) {
        if (isPushShowing) {
            return;
        }
        if (isBatchDialogShowing) {
            return;
        }
        isUpdateShowing = true;
        if (!isFinishing()) {
            Dialog updateDialog = PushDialogs.showUpdateDialog(HomeActivity.this, data, dialog -> isUpdateShowing = false);
            updateDialog.show();
        }
        PushStore.addPushId(this, data.getId());
        PushUtil.updateCheckTime(this);
    }

    /**
     * Any open dialog, the pending protocol, a picture link shown earlier or the new-version first
     * run drops the push. PushUtil.needPush decides whether it is due at all.
     */
    private void handlePush(PushItem data) {
        if (isProtocolPending
                || isDialogShowing || isUpdateShowing || isPushShowing
                || isPictureLinkShown || AppPrefs.hasNewVersionFirstRun(this)) {
            return;
        }
        if (PushUtil.needPush(this)) {
            if (isBatchDialogShowing) {
                return;
            }
            if (isUpdating) {
                return;
            }
            // Type 1 shows a picture link only when link is non-empty; a type-1 push with an empty
            // link is neither shown nor marked. Every other type gets the push dialog, and it is
            // marked shown even if the activity is finishing.
            if (data.type == 1) {
                if (!TextUtils.isEmpty(data.link)) {
                    PictureLinkDialog.show(this, data.link, new BannerDismissListener(this, data));

                    PushUtil.markPushShown(this, data);
                    isPushShowing = true;
                }
            } else {
                if (!isFinishing()) {
                    Dialog dialog = PushDialogs.showPushDialog(HomeActivity.this, data, dialog1 -> isPushShowing = false);
                    dialog.show();
                }

                PushUtil.markPushShown(this, data);
                isPushShowing = true;
            }
            HashMap<String, String> params = new HashMap<>(2);
            params.put("ad_id", String.valueOf(data.pushId));

        }
    }

    /**
     * Public method with a View parameter, the signature used for a layout android:onClick
     * handler; it runs the gift ads slot.
     */
    public void clickAds(View view) {
        AdsUtil.loadAndRunads(this, "gift_ads_main");
    }

    /**
     * Resolves the main layout id by name through ModUtils instead of through R.
     */
    public void msetContentView() {
        setContentView(ModUtils
                .getIdLayout(HomeActivity.this, "_sweet_activity_main"));
    }

    /**
     * Returns the same name-resolved layout id that msetContentView uses.
     */
    @Override
    protected int markActivityCalled() {
        return ModUtils.getIdLayout(this, "_sweet_activity_main");
    }

    /**
     * super is not called, so back shows the rate prompt instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        RateApp.showRateLater(HomeActivity.this, 1, true);

    }

    public void clickSetting(View view) {
        startActivity(new Intent(HomeActivity.this, AboutActivity.class));
    }

    public void clickEdit(View view) {
        startActivity(new Intent(HomeActivity.this, MyPageAlbumActivity.class));
    }

    public void clickCamera(View view) {
        startActivity(new Intent(HomeActivity.this, CameraActivity.class));
    }

    /**
     * SDK init is queued before the base class's onCreate runs. After it, the native ad is shown
     * in the view named fl_adplaceholder, and the comment dialog may appear.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

         initSdk();
        super.onCreate(savedInstanceState);
        MainClass.showNativeWithNameView("native_demo",HomeActivity.this,"fl_adplaceholder");
        MainActivity.maybeShowCommentDialog(this);
    }

    /**
     * Back shows the comment dialog; false is returned for every key, so no key event is reported
     * as handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.showCommentDialog(this, true);
        }
        return false;
    }

    @Override
    protected void initViews() {
    }
}
