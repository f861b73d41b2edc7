/*
 * Builds and runs the app's settings screen. onCreate inflates the layout and creates three
 * presenters: settings, follow-us and account. It then wires the rows, and several test-only rows
 * appear only when AppCommonUtils.isLegacyFeatureDisabled() or PreReleaseConfig allow them. Most
 * rows are switches that take their start state from a stored preference and write the new value
 * back on each toggle. Taps go through one onClick switch behind a fast-click guard and are
 * forwarded to the presenters, which answer through the view callbacks in this class. onResume
 * reloads account data and refreshes labels and test rows, and finish decides whether the caller
 * gets RESULT_OK.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.billing.activity.SubscribeActivity;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.push.bean.UpdateBean;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.LocationUtils;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.Dialogs;
import com.norsato.widget.CompatShadowToolBar;
import com.norsato.widget.EuroAreaChecker;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.ardata.ArMaterialRequestTask;
import com.elrovio.camera.beauty.BgEnhanceProcessor;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.library.camera.util.MirrorConfig;
import com.renvozo.library.helper.display.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.adfilter.AdFilterRegistry;
import com.tormero.easycamera.beaytysnap.beautycam.adfilter.PersistentList;
import com.tormero.easycamera.beaytysnap.beautycam.setting.about.AboutActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestSettingActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountContract;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountInfoActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.SettingAccountPresenter;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountLoginActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountModel;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;
import com.tormero.easycamera.beaytysnap.beautycam.setting.camerasetting.ImageQualitySettingActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.followus.FollowUsContract;
import com.tormero.easycamera.beaytysnap.beautycam.setting.followus.FollowUsPresenter;
import com.tormero.easycamera.beaytysnap.beautycam.setting.support.CacheManager;
import com.tormero.easycamera.beaytysnap.beautycam.setting.widget.SwitchView;
import com.tormero.easycamera.beaytysnap.beautycam.util.ExtraConfigLoader;
import com.tormero.easycamera.beaytysnap.beautycam.util.NetworkUtils;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;
import com.lantatec.camera.other.MainClass;

import app.config.AdConfig;
import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import app.config.CameraConfig2;
import app.config.FilterConfig;
import app.config.PictureSettings;
import app.config.SettingStore;
import app.config.SubscribeStore;

public class SettingActivity extends BaseActivity
    implements View.OnClickListener, SettingContract.SettingView, FollowUsContract.View2, AccountContract.AccountInfoView {

    public static final int RESULT_FLAG = 1;
    /**
     * Intent extra key read by readFromExtra. The login intent built in onClick puts the same
     * literal key with the value 8.
     */
    public static final String EXTRA_FROM_KEY = "EXTRA_FROM";
    private SettingContract.SettingPresenter settingPresenter;
    private TextView tvUserName;
    private TextView tvEditProfile;
    private ImageView ivAvatar;
    private ImageView ivFollowFacebook;
    private ImageView ivFollowTwitter;
    private ImageView ivFollowIns;
    /**
     * Set on the first toggle of the formal-environment switch, so its confirm dialog appears only
     * once per activity instance. Later toggles store the value directly.
     */
    boolean environmentTipShown = false;
    FollowUsPresenter followUsPresenter;
    private AccountContract.AccountLoader accountPresenter;
    private RelativeLayout abTestContainer;
    /**
     * Caller source taken from the EXTRA_FROM extra in readFromExtra. It is 0 when the extra is
     * absent.
     */
    private int fromSource = 0;

    private LinearLayout preReleaseSwitchLayout;
    /**
     * Set by the clear-cache row. Once true, finish returns RESULT_OK even when the screen was not
     * opened from the camera.
     */
    private boolean cacheCleaned;
    /**
     * Counts taps on the find-us row. It is never reset, so the unlock in unlockHiddenTests fires
     * on the tenth tap and again on every tap after it.
     */
    private int versionTapCount;
    /**
     * Shared by the country switch in initViews and unlockHiddenTests. It stores whether the
     * chosen location is used, then asks the presenter for the location, which comes back through
     * onLocationResolved.
     */
    SwitchView.OnStateChangedListener environmentSwitchListener = (switchView, isOpened) -> {
        AppPrefs.setUseSettingLocation(this, isOpened);
        settingPresenter.requestLocation();
    };

    /**
     * Used by both the toolbar back button and the hardware back key, so both paths reach the
     * overridden finish and its result logic.
     */
    public void markActivityCalled() {
        SettingActivity.this.finish();
    }

    protected void initUserViews() {
        tvUserName = findViewById(R.id.tv_user_name);
        tvEditProfile = findViewById(R.id.tv_edit_profile);
        ivAvatar = findViewById(R.id.iv_avatar_new);
        // Default header text. The account callbacks later replace it with the screen name, or
        // showNotLoggedIn writes this same text again.
        tvUserName.setText(this.getString(R.string.log_in) + "/ " + this.getString(R.string.sign_up));

    }

    protected void initViews() {
        findViewById(R.id.tv_find_us).setOnClickListener(this);
        findViewById(R.id.tv_setting_about).setOnClickListener(this);
        findViewById(R.id.tv_help_feedback).setOnClickListener(this);
        findViewById(R.id.tv_referral).setOnClickListener(this);
        ivFollowFacebook = findViewById(R.id.iv_follow_facebook);
        ivFollowIns = findViewById(R.id.iv_follow_ins);
        ivFollowTwitter = findViewById(R.id.iv_follow_twitter);
        preReleaseSwitchLayout = findViewById(R.id.ll_pre_release_switch);
        abTestContainer = findViewById(R.id.rl_abtest_setting);
        // Must run after ivFollowFacebook, ivFollowIns, ivFollowTwitter and abTestContainer are
        // looked up above, because initClickListeners dereferences all of them.
        initClickListeners();
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            findViewById(R.id.ll_test_home_duration).setVisibility(View.VISIBLE);
            SwitchView switchHomeDuration = findViewById(R.id.switch_formal_home_duration);
            switchHomeDuration.setOpened(AppPrefs.isHomeDuration(this));
            switchHomeDuration.setOnStateChangedListener((switchView, isOpened) -> AppPrefs.setHomeDuration(this, isOpened));

            findViewById(R.id.ll_test_ar_download).setVisibility(View.VISIBLE);
            SwitchView switchArDownload = findViewById(R.id.switch_ar_download);
            switchArDownload.setOpened(AppPrefs.isHomeDuration(this));
            switchArDownload.setOnStateChangedListener((switchView, isOpened) -> AppPrefs.setArDownload(this, isOpened));
        }
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            findViewById(R.id.ll_test_print_faceInfos).setVisibility(View.VISIBLE);
            SwitchView switchArDownload = findViewById(R.id.switch_test_print_faceInfos);
            switchArDownload.setOpened(AppPrefs.isPrintFaceInfos(this));
            switchArDownload.setOnStateChangedListener((switchView, isOpened) -> AppPrefs.setPrintFaceInfos(this, isOpened));
        }
        // The country-location row appears for the same condition that onResume uses to re-sync
        // this switch and re-request the location.
        if (AppCommonUtils.isLegacyFeatureDisabled() || PreReleaseConfig.isPreReleaseAllowed()) {
            findViewById(R.id.ll_test_location).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_setting_location).setOnClickListener(this);
            ((SwitchView) findViewById(R.id.switch_choose_country)).setOpened(AppPrefs.isUseSettingLocation(this));
            ((SwitchView) findViewById(R.id.switch_choose_country)).setOnStateChangedListener(environmentSwitchListener);
        }
        // The subscription row, its divider and its click handler are enabled only for subscribed
        // or valid users. Otherwise they stay as the layout defines them.
        if (SubscribeStore.isSubscribedOrValid(this)) {
            findViewById(R.id.ll_sub).setVisibility(View.VISIBLE);
            findViewById(R.id.view_divide4).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_sub).setOnClickListener(this);
        }
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            findViewById(R.id.rl_consume).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_consume).setOnClickListener(this);
            findViewById(R.id.fl_ar_environment).setVisibility(View.VISIBLE);
            SwitchView switchButton = findViewById(R.id.switch_ar_environment);
            switchButton.setOpened(ArMaterialConfig.isArSwitchEnvironment(this));
            // Switching the AR environment empties both update tags and clears the AR database and
            // the filter stores first. The request task and the filter re-initialization started
            // next therefore begin from empty local data.
            switchButton.setOnStateChangedListener((switchView, isOpened) -> {
                ArMaterialConfig.setArSwitchEnvironment(this, isOpened);
                ArMaterialConfig.setHttpDataUpdateTag(this, "");
                ArMaterialManager.getDefaultInstance().clearDatabase();

                FilterConfig.setProcessFilterSequence(this, false);
                FilterConfig.setUnzipFilterPurchased(this, false);
                FilterManager.getInstance(this).clearAll();
                FilterConfig.setHttpDataUpdateTag(this, "");

                ArMaterialRequestTask task = new ArMaterialRequestTask(this);
                task.execute3();

                FilterManager filterManager = FilterManager.getInstance(this);
                filterManager.onInitialize(this);
            });
        } else {
            findViewById(R.id.rl_consume).setVisibility(View.GONE);
        }
        // Feedback row, link and divider are hidden together in the euro area and shown together
        // elsewhere, so they always match.
        findViewById(R.id.ll_feedback).setVisibility(EuroAreaChecker.isEuroArea(this) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_help_feedback).setVisibility(EuroAreaChecker.isEuroArea(this) ? View.GONE : View.VISIBLE);
        findViewById(R.id.line_feedback).setVisibility(EuroAreaChecker.isEuroArea(this) ? View.GONE : View.VISIBLE);
        setupStickerSwitch();
        setupGenderSwitch();
        setupAutoSaveSwitch();
        setupWaterMarkSwitch();
        setupMirrorSwitch();
        setupAutoSaveOriSwitch();
        setupShutterSoundSwitch();
        setupCacheItem();
        placeholder();
        setupSpeechBubbleSwitch();
        setupBeverageAcneSwitch();
        // The background-enhance row is set up only when the processor reports support. Otherwise
        // setupEnhanceSwitch never runs and the row keeps its layout visibility.
        if (BgEnhanceProcessor.isSupported()) {
            setupEnhanceSwitch();
        }

        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_test).setVisibility(View.GONE);
        }

        // When getVersionName returns null, String.format renders it as the word null, so the
        // label ends in "Vnull".
        final TextView version = findViewById(R.id.tv_version);
        version.setText(String.format("%s V%s",
            this.getString(R.string.app_name),
            getVersionName()
        ));

    }

    /**
     * Reads versionName for this package from PackageManager. If the lookup throws, it logs
     * through Debug.c and returns null.
     */
    public String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        String versionName = null;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            Debug.c(e);
        }
        return versionName;
    }

    protected void initClickListeners() {
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        // ivFollowTwitter gets a click listener only when LocationUtils.isJapan is true. Otherwise
        // it is hidden and never clickable.
        if (LocationUtils.isJapan(this)) {
            ivFollowTwitter.setOnClickListener(this);
        } else {
            ivFollowTwitter.setVisibility(View.GONE);
        }
        ivFollowFacebook.setOnClickListener(this);
        ivFollowIns.setOnClickListener(this);
        findViewById(R.id.tv_rate_us).setOnClickListener(this);
        findViewById(R.id.tv_restore_purchases).setOnClickListener(this);
        // IS_SETTING_ABCODE is stored to match the A/B test row: true when the row is shown, false
        // when hidden. unlockHiddenTests can later flip it to true.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            abTestContainer.setVisibility(View.VISIBLE);
            AppPrefs.putBooleanByKey(this, "IS_SETTING_ABCODE", true);
            findViewById(R.id.tv_abtest).setOnClickListener(this);
        } else {
            abTestContainer.setVisibility(View.GONE);
            AppPrefs.putBooleanByKey(this, "IS_SETTING_ABCODE", false);
        }
        CompatShadowToolBar shadowToolBar = findViewById(R.id.topbar);
        // The toolbar shadow is 2dp, converted to pixels for the current density.
        shadowToolBar.setShadowHeight(DensityUtil.dpToPx(2.0F));
        findViewById(R.id.rl_account_info).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting);
        MainClass.showBannerOverView("banner_demo", this, 0);


        // The three presenters take this activity as their view. They must exist before onResume,
        // which calls accountPresenter and settingPresenter.
        settingPresenter = new SettingPresenterImpl(this, this);
        followUsPresenter = new FollowUsPresenter(this, this);
        accountPresenter = new SettingAccountPresenter(this);
        // Row wiring runs first and the account header defaults second. readFromExtra comes last
        // and only records the caller source.
        initViews();
        initUserViews();
        readFromExtra();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // prepareArData runs before the presenter's own onDestroy, so it is called while the
        // presenter has not yet been torn down.
        settingPresenter.prepareArData();
        settingPresenter.onDestroy();
    }

    @Override
    public void onPurchaseOwned() {
        ToastUtil.showTip(this, R.string.purchases_restored);
    }

    @Override
    public void onPurchaseNotOwned() {
        ToastUtil.showTip(this, R.string.restore_purchases_null_tip);
    }

    @Override
    public void showOpenAppDialog(String packageName) {
        // OK/Cancel dialog whose message is the given package name. The button choice goes to a
        // new ClearCacheListener.
        Dialogs.showOkCancelDialog(this, packageName, getString(R.string.ok), getString(R.string.cancel),
            new ClearCacheListener(this));
    }

    @Override
    public void showNoNetworkDialog() {
        showNoNetworkDialog(this);
    }

    @Override
    public void startIntentOrFallback(Intent intent, String url) {
        // Any exception from startActivity, such as no app able to handle the intent, falls back
        // to opening url in WebActivity.
        try {
            startActivity(intent);
        } catch (Exception e) {
            openInWebActivity(url);
        }
    }

    // 打开webview
    private void openInWebActivity(String url) {
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Writes a test label to the location button. It joins the country, "---", the country code,
     * "-----" and LocalizerType, so country X with code XX gives "X---XX-----" followed by the
     * type.
     */
    @Override
    public void onLocationResolved(LocationBean locationBean) {
        ((Button) findViewById(R.id.btn_setting_location)).setText(locationBean.getCountry() + "---" + locationBean.getCountry_code() + "-----" + LocationUtils.getLocalizerType(this));
    }

    /**
     * Same action as the tv_help_feedback case in onClick, with the same fast-click guard and
     * analytics event.
     */
    public void feedback(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        MtAnalyticsAgent.logEvent("home_set_suggestion");
        GoFunctionUtils.openHelpFeedback(this);
    }

    @Override
    public void onUpdateAvailable(UpdateBean updateInfo) {
        Dialogs.showUpdateDialog(this, updateInfo);
    }

    @Override
    public void showLatestVersionDialog() {
        // Titled dialog saying no newer version exists. It has a single acknowledge button and no
        // listener.
        Dialogs.showViewDialog(this,
            Dialogs.createTitledContentView(this, getString(R.string.no_has_new_version), getString(R.string.latest_version)),
            getString(R.string.dialog_i_konw), null, null, true, true);
    }

    @Override
    public void showLoading() {
        // Switches the header to the logged-in layout: the edit-profile link becomes visible and
        // the login tip is hidden.
        this.tvEditProfile.setVisibility(View.VISIBLE);
        this.findViewById(R.id.tv_login_tips).setVisibility(View.GONE);
    }

    @Override
    public void showNotLoggedIn() {
        // Restores the log-in / sign-up text used by initUserViews, hides the edit link and resets
        // the avatar to the default drawable.
        this.tvUserName.setText(this.getString(R.string.log_in) + "/ " + this.getString(R.string.sign_up));
        this.tvEditProfile.setVisibility(View.GONE);
        ivAvatar.setImageResource(R.drawable.account_default_avatar);
    }

    @Override
    public void openWebPage(String url) {
        openInWebActivity(url);
    }

    @Override
    public void finish() {
        // All closes pass through here, including back via markActivityCalled. RESULT_OK with an
        // empty intent is set when FROM_CAMERA is true or after the cache was cleared. Otherwise
        // no result is set and the caller gets Android's default canceled result.
        if (getIntent().getBooleanExtra("FROM_CAMERA", false) || cacheCleaned) {
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }

    @Override
    public void showAccountInfo(AccountInfo info) {
        // Null info leaves the header untouched. Otherwise the avatar loads with the memory cache
        // allowed, the disk cache off, the default avatar as placeholder, error and fallback
        // image, and ARGB_8888 decoding.
        if (info != null) {
            tvUserName.setText(info.getScreenName());
            RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.account_default_avatar)
                .error(R.drawable.account_default_avatar)
                .fallback(R.drawable.account_default_avatar)
                .format(DecodeFormat.PREFER_ARGB_8888);
            // An avatar value that is neither http nor https gets a new UncacheableKey as its
            // Glide signature. Glide puts the signature into the request's cache key.
            if (!(URLUtil.isHttpsUrl(info.getAvatar()) || URLUtil.isHttpUrl(info.getAvatar()))) {
                options = options.signature(new UncacheableKey(this));
            }
            ImageLoader.getInstance().loadImage(this, ivAvatar, info.getAvatar(), options);
        }
    }

    public void imageResolution(View view) {
        // Opens the quality screen with request code 10086. The resolution label is refreshed in
        // onResume when this screen comes back to the front.
        startActivityForResult(new Intent(this, ImageQualitySettingActivity.class), 10086);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen through markActivityCalled. The method returns false for every
        // key, back included, so no key is reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            markActivityCalled();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by ClickUtils.isFastClick are dropped before any case runs, so a quick
        // double tap performs its action only once.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ibtn_back:
                markActivityCalled();
                break;

            case R.id.tv_referral:
                GoFunctionUtils.openReferral(this, "setting");
                break;

            // Logs the event, then starts billing through the presenter. The outcome is shown by
            // the billing callbacks further down.
            case R.id.tv_restore_purchases:
                MtAnalyticsAgent.logEvent("home_set_purchase");
                settingPresenter.connectBilling();
                break;

            case R.id.ll_sub:
                SubscribeActivity.launchWithSource(this, "设置页");
                break;

            case R.id.tv_help_feedback:
                MtAnalyticsAgent.logEvent("home_set_suggestion");
                GoFunctionUtils.openHelpFeedback(this);
                break;

            case R.id.tv_rate_us:
                MtAnalyticsAgent.logEvent("home_set_evaluate");
                try {
                    // The praise-dialog flag is cleared only if startActivity returns without
                    // throwing. On failure the exception is logged and open_failed is shown at the
                    // bottom.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.software_grade_url))));
                    SettingStore.setNeedShowPraiseDialog(this, false);
                } catch (Exception e) {
                    Debug.c(e);
                    ToastUtil.showBottomTip(this, R.string.open_failed);
                }
                break;

            case R.id.tv_find_us:
                // Each tap counts toward the ten-tap unlock of the hidden test rows.
                unlockHiddenTests();
                break;

            case R.id.btn_setting_location:
                // Opens the country picker from the test location row. Its button only gets this
                // listener when the test row was enabled.
                settingPresenter.openCountryPicker();
                break;

            case R.id.tv_abtest:
                Intent intent = new Intent(this, ABTestSettingActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_setting_about:
                MtAnalyticsAgent.logEvent("home_set_about");
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.iv_follow_facebook:
                MtAnalyticsAgent.logEvent("home_set_fb");
                followUsPresenter.onFacebookClicked();
                break;

            case R.id.iv_follow_ins:
                MtAnalyticsAgent.logEvent("home_set_ins");
                followUsPresenter.onInstagramClicked();
                break;

            case R.id.iv_follow_twitter:
                followUsPresenter.onTwitterClicked();
                break;

            case R.id.tv_consume:
                // Test-only consume row. The presenter's result arrives as onPurchasesConsumed or
                // onPurchaseFailed.
                settingPresenter.refreshPurchases();
                break;

            case R.id.rl_account_info:
                // Logged-in users go to account info. Everyone else gets a login analytics event
                // and the login screen with EXTRA_FROM set to 8.
                if (AccountModel.getInstance().isLoggedIn()) {
                    startActivity(new Intent(SettingActivity.this, AccountInfoActivity.class));
                } else {
                    MtAnalyticsAgent.logEvent("home_set_login");
                    final Intent intent2 = new Intent(SettingActivity.this, AccountLoginActivity.class);
                    intent2.putExtra("EXTRA_FROM", 8);
                    startActivity(intent2);
                }
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with logPageStart in onResume, so the profilepage duration covers only the time
        // the screen is in the foreground.
        MtAnalyticsAgent.logPageStop("profilepage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads account data on every resume, so changes made in the login or account screens
        // can reach the header through the account callbacks.
        accountPresenter.loadAccountInfo();
        if (PreReleaseConfig.isVerificationActive()) {
            // The GONE check means the formal-environment row is set up at most once per activity
            // instance, on the first resume while verification is active. Later resumes keep the
            // existing listener.
            if (preReleaseSwitchLayout.getVisibility() == View.GONE) {
                preReleaseSwitchLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
                SwitchView formalSwitch = findViewById(R.id.switch_formal_environment);
                formalSwitch.setOpened(PreReleaseConfig.getFormalEnvironmentSwitch());
                formalSwitch.setOnStateChangedListener(new EnvironmentSwitchListener());
            }
        }
        if (PreReleaseConfig.isPreReleaseAllowed()) {
            findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
        }
        // On every resume this re-syncs the country switch from AppPrefs and re-requests the
        // location. It also shows the pre-release IAP switch, which writes PreReleaseConfig
        // directly.
        if (AppCommonUtils.isLegacyFeatureDisabled() || PreReleaseConfig.isPreReleaseAllowed()) {
            findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
            ((SwitchView) findViewById(R.id.switch_choose_country)).setOpened(AppPrefs.isUseSettingLocation(this));
            settingPresenter.requestLocation();
            findViewById(R.id.ll_pre_iap_switch).setVisibility(View.VISIBLE);
            SwitchView iapSwitch = findViewById(R.id.switch_pre_iap);
            iapSwitch.setOpened(PreReleaseConfig.getIapSwitch());
            iapSwitch.setOnStateChangedListener((switchView, isOpened) -> PreReleaseConfig.setIapSwitch(isOpened));
        }
        MtAnalyticsAgent.logPageStart("profilepage");
        // Refreshes the resolution label so a change made in the quality screen shows on return.
        updateResolutionText();

        SwitchView promotionsSwitch = findViewById(R.id.switch_promotions);
        // The promotions switch state is re-read on every resume, but no listener is attached
        // here.
        promotionsSwitch.setOpened(AppPrefs.isPromotionsAvailable(this));
    }

    public void onClickAboutUs(View v) {
        // Opens an AboutActivity from a different package than the one used by the
        // tv_setting_about case in onClick.
        startActivity(new Intent(this, com.dorderix.evrato.activity.AboutActivity.class));
    }

    /**
     * Listener for the formal-environment switch wired in onResume. It asks for confirmation only
     * on the first toggle.
     */
    class EnvironmentSwitchListener implements SwitchView.OnStateChangedListener {
        final SettingActivity activity = SettingActivity.this;

        private EnvironmentSwitchListener() {}

        @Override
        public void onStateChanged(SwitchView switchView, final boolean isOpened) {
            // On the first toggle the dialog text is the formal tip when switching on and the pre
            // tip otherwise. The flag is set before the dialog is shown, and the new state and
            // switch are handed to LocationTestListener as the dialog listener.
            if (!environmentTipShown) {
                String preTips = getString(R.string.dialog_pre_environment_tips);
                String showTips = isOpened ? getString(R.string.dialog_formal_environment_tips) : preTips;
                environmentTipShown = true;

                Dialogs.showConfirmDialog(SettingActivity.this, showTips,
                    getString(R.string.ok), getString(R.string.cancel), new LocationTestListener(this, isOpened, switchView));
            } else {
                // After the first toggle the new state is stored without asking.
                PreReleaseConfig.setFormalEnvironmentSwitch(isOpened);
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Reports a network problem through NetworkUtils with the given state, with no retry
        // offered.
        NetworkUtils.showNetworkErrorWithoutRetry(this, state);
    }

    @Override
    public void onPurchasesConsumed() {
        ToastUtil.showShortTip(this, "Consume Success");
    }

    @Override
    public void onBillingReady() {
        ToastUtil.showTip(this, R.string.google_play_setup_failure);
    }

    @Override
    public void onPurchasesEmpty() {
        // Restore-failed dialog. Its solve button opens restore-failure feedback with the
        // settings-page source and logs iap_fail_solve_click.
        AppCommonUtils.showDialog(this, null, getString(R.string.purchase_restore_failed), getString(R.string.solve_now),
            (dialog, which) -> {
                GoFunctionUtils.openRestoreFailureFeedback(this, "设置页");
                FirebaseAnalyticsAgent.logEvent(getApplicationContext(), "iap_fail_solve_click");
            }, null, true);
    }

    @Override
    public void onPurchaseFailed() {
        ToastUtil.showShortTip(this, "Nothing to consumeAsync");
    }

    /**
     * Beyond the cache row, this runs on every screen creation. It resets the top banner ad
     * setting and clears the "MTZenraRiaManager" list when that list is registered. A missing
     * list is skipped.
     */
    private void setupCacheItem() {
        final TextView tvCache = findViewById(R.id.tv_cache);
        // Shows the current cache size as text from CacheManager when the screen is created.
        tvCache.setText(CacheManager.getCacheSize(this));
        // Clearing writes "0KB" directly instead of measuring again. It also sets cacheCleaned so
        // finish returns RESULT_OK.
        findViewById(R.id.ll_clean_cache).setOnClickListener(v -> {
            CacheManager.clearCache(this);
            tvCache.setText("0KB");
            cacheCleaned = true;
        });
        AdConfig.setTopBannerAd(this, "");
        PersistentList adFilter = AdFilterRegistry.getInstance().get("MTZenraRiaManager");
        if (adFilter != null) {
            adFilter.clear(this);
        }

    }

    private void placeholder() {

    }

    private void showNoNetworkDialog(Context context) {
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            Dialogs.showAlertDialog(context, context.getString(R.string.attention),
                context.getString(R.string.no_net_meassage), context.getString(R.string.ok), null, null);
        }
    }

    private void setupMirrorSwitch() {
        SwitchView switchView = findViewById(R.id.switch_mirror);
        switchView.setOpened(MirrorConfig.isMirrorEnabled(this));
        // Every toggle writes the mirror flag straight through MirrorConfig.
        switchView.setOnStateChangedListener((sView, isOpened) -> MirrorConfig.setMirrorEnabled(this, isOpened));
    }

    private void setupAutoSaveSwitch() {
        SwitchView switchView = findViewById(R.id.switch_auto_save);
        switchView.setOpened(CameraConfig2.isFastCapture(this));
        // Each toggle first records that the user adjusted fast capture, then stores the new
        // fast-capture value.
        switchView.setOnStateChangedListener((sView, isOpened) -> {
            CameraConfig2.setHasAdjustFastCapture(this, true);
            CameraConfig2.setFastCapture(this, isOpened);
        });
    }

    private void setupAutoSaveOriSwitch() {
        SwitchView switchView = findViewById(R.id.switch_auto_save_ori);
        switchView.setOpened(CameraConfig2.isSaveOriginalImage(this));
        switchView.setOnStateChangedListener((sView, isOpened) -> CameraConfig2.setSaveOriginalImage(this, isOpened));
    }

    /**
     * Makes the background-enhance row and its divider visible. Each toggle is logged as a
     * key/value analytics event before the new value is stored.
     */
    private void setupEnhanceSwitch() {
        RelativeLayout relativeLayout = findViewById(R.id.bg_enhance_container);
        relativeLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.line_enhance).setVisibility(View.VISIBLE);
        final SwitchView switchView = findViewById(R.id.switch_enhance);
        switchView.setOpened(CameraConfig2.isSettingEnableBgEnhance());
        switchView.setOnStateChangedListener((sView, isOpened) -> {
            MtAnalyticsAgent.logEventKeyValue("set_colorplus_clk", "背景增强开关",
                isOpened ? "开" : "关");
            CameraConfig2.setSettingEnableBgEnhance((isOpened));
        });
    }

    private void setupSpeechBubbleSwitch() {
        final SwitchView switchView = findViewById(R.id.switch_speech_bubble);
        // switch_speech_bubble mirrors CameraConfig2's FrAvailable flag and writes it back on each
        // toggle.
        switchView.setOpened(CameraConfig2.isFrAvailable(this));
        switchView.setOnStateChangedListener((sView, isOpened) -> CameraConfig2.setFrAvailable(this, isOpened));
    }

    private void setupGenderSwitch() {
        final SwitchView switchView = findViewById(R.id.switch_gender);
        switchView.setOpened(CameraConfig2.isSelfieGenderSwitchOn(this));
        // Stores the gender switch, then logs the new state as an analytics key/value event.
        switchView.setOnStateChangedListener((sView, isOpened) -> {
            CameraConfig2.setSelfieGenderSwitch(this, isOpened);
            MtAnalyticsAgent.logEventKeyValue("click_makeup_button", "状态",
                isOpened ? "调整为开启" : "调整为关闭");

        });
    }

    private void setupBeverageAcneSwitch() {
        final SwitchView switchView = findViewById(R.id.switch_remove_beverageacne);
        switchView.setOpened(CameraConfig2.isRemoveBeverageAcneSwitch(this));
        switchView.setOnStateChangedListener((sView, isOpened) -> CameraConfig2.setRemoveBeverageAcneSwitch(this, isOpened));
    }

    private void setupShutterSoundSwitch() {
        final SwitchView switchView = findViewById(R.id.switch_shutter_sound);
        switchView.setOpened(CameraConfig2.isSoundTakePictureOn(this));
        switchView.setOnStateChangedListener((sView, isOpened) -> CameraConfig2.setSoundTakePictureSetting(this, isOpened));
    }

    private void setupStickerSwitch() {
        final SwitchView switchView = findViewById(R.id.switch_sticker);
        // Also refreshes the resolution label, which onResume repeats. The sticker row and its
        // divider appear only when ExtraConfigLoader.isSupported(), and their switch maps to
        // ArMaterialConfig's ArDelete flag.
        updateResolutionText();

        if (ExtraConfigLoader.isSupported()) {
            findViewById(R.id.line_1).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_sticker).setVisibility(View.VISIBLE);
            switchView.setOpened(ArMaterialConfig.isArDelete(this));
            switchView.setOnStateChangedListener((sView, isOpened) -> ArMaterialConfig.setArDelete(this, isOpened));
        }
    }

    private void setupWaterMarkSwitch() {
        final SwitchView switchView = findViewById(R.id.switch_water_mark);
        switchView.setOpened(CameraConfig2.isWaterMarkOn(this));
        switchView.setOnStateChangedListener((sView, isOpened) -> CameraConfig2.setWaterMarkOnOff(this, isOpened));
    }

    private void readFromExtra() {
        Intent intent = getIntent();
        // Reads the caller source, with 0 when EXTRA_FROM is missing.
        fromSource = intent.getIntExtra(EXTRA_FROM_KEY, 0);
    }

    private void updateResolutionText() {
        TextView textView = findViewById(R.id.tv_image_resolution);
        final int quality = PictureSettings.getPictureQuality(this);
        textView.setText(getImageQualityText(quality));
    }

    /**
     * Maps the stored quality to a label: 0 gives lower, 3 ultra and 2 higher. Any other value,
     * such as 1 or -1, falls through to normal.
     */
    private String getImageQualityText(int result) {
        if (result == 0) {
            return getString(R.string.setting_image_quality_lower);
        } else if (result == 3) {
            return getString(R.string.setting_image_quality_ultra);
        } else if (result == 2) {
            return getString(R.string.setting_image_quality_higher);
        } else {
            return getString(R.string.setting_image_quality_normal);
        }
    }

    // Tapping "find us" ten times reveals the hidden test settings.
    private void unlockHiddenTests() {
        // With the counter at 9, this tap makes it 10 and runs the unlock. Tap 11 makes it 11 and
        // runs it again. The unlock repeats the test-row setup from initClickListeners and
        // initViews, including setting IS_SETTING_ABCODE to true.
        versionTapCount++;
        if (versionTapCount >= 10) {
            abTestContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_abtest).setOnClickListener(this);
            AppPrefs.putBooleanByKey(this, "IS_SETTING_ABCODE", true);
            findViewById(R.id.ll_test_location).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_setting_location).setOnClickListener(this);
            ((SwitchView) findViewById(R.id.switch_choose_country)).setOpened(AppPrefs.isUseSettingLocation(this));
            ((SwitchView) findViewById(R.id.switch_choose_country)).setOnStateChangedListener(environmentSwitchListener);
        }
    }
}
