/*
 * Login screen offering Facebook, Google, email login and email sign-up. Intent extras set the
 * entry source and an optional AccountLoginRouter. Each button first checks network availability,
 * then hands off to its provider. Facebook results come back through PlatformLoginCallback, and
 * Google results through onActivityResult with request code 9001. SDK login progress arrives as
 * EventBus events on the main thread. These show or hide a waiting dialog and, on success, refresh
 * account data through AccountModel and close the screen. Every close goes through finish, which
 * posts a LoginFinishEvent to subscribers.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.Stopwatch;
import com.norsato.util.common.ToastUtil;
import com.norsato.util.Dialogs;
import com.norsato.widget.CommonProgressDialog;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.f.LoginPageClosedEvent;
import com.renvozo.library.account.f.LoginSuccessEvent;
import com.renvozo.library.account.f.LoginFailedEvent;
import com.renvozo.library.account.f.LoginStartedEvent;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.h.e.NetworkAvailability;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.AccountLoginBinding;
import com.tormero.easycamera.beaytysnap.beautycam.setting.SettingActivity;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;

import app.config.AdConfig;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys used by the static start helpers and read back in onCreate.
     */
    public static final String EXTRA_TO_ROUTER_KEY = "EXTRA_TO_ROUTER";
    public static final String EXTRA_NEED_REQUEST_BEC_KEY = "NEED_REQUEST_BEC";
    public static final String EXTRA_FROM_KEY = "EXTRA_FROM";
    /**
     * Values for the from extra. isFromMainFlow treats FROM_3 to FROM_7 as one group.
     */
    public static final int FROM_3 = 3;
    public static final int FROM_4 = 4;
    public static final int FROM_5 = 5;
    public static final int FROM_6 = 6;
    public static final int FROM_7 = 7;
    public static final int FROM_8 = 8;
    public static final String EMPTY_STRING = "";
    private static final String TAG = "AccountLoginActivity";

    private AccountLoginBinding binding;
    /**
     * Created lazily and set back to null after each dismiss. Both show and dismiss change it only
     * inside runOnUiThread.
     */
    private Dialog waitingDialog;
    private GoogleSignInManager loginHelper = new GoogleSignInManager();
    private boolean toProfile = false;
    private AccountLoginRouter router;
    /**
     * Entry source from the intent. It is 0 when the extra is absent.
     */
    private int from;
    private boolean needRequestBec;

    /**
     * Passed by FacebookLoginTask to the Facebook platform, and set to null in onDestroy.
     */
    PlatformLoginCallback facebookCallback = new PlatformLoginCallback(this);

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils counts as too fast, so a double tap cannot start two logins.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.mLlFacebookLogin:
                onFacebookLoginClick();
                break;
            case R.id.mLlGoogleLogin:
                onGoogleLoginClick();
                break;
            case R.id.mTvLoginIn:
                onEmailLoginClick();
                break;
            case R.id.mTvSignUp:
                onSignUpClick();
                break;
            case R.id.mIvClose:
                backToSettings();
                break;
        }
    }

    /**
     * Started just before each login or sign-up attempt leaves this screen.
     */
    private Stopwatch cacheManager = Stopwatch.create();
    /**
     * Set by the success events so that the next onResume skips its work. onResume resets it every
     * time, so it applies only once.
     */
    private boolean skipResume = false;

    /**
     * Sent in every LoginFinishEvent from finish.
     */
    private boolean forceFinish = false;

    /**
     * Shared between starting Google sign-in and handling its result in onActivityResult.
     */
    private GoogleSignInManager.GoogleSignInListener googleCallback = new AccountLoginGoogleListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            this.toProfile = this.getIntent().getBooleanExtra("EXTRA_TO_PROFILE", false);
            this.router = (AccountLoginRouter) getIntent().getSerializableExtra(EXTRA_TO_ROUTER_KEY);
            this.needRequestBec = getIntent().getBooleanExtra(EXTRA_NEED_REQUEST_BEC_KEY, false);
            // A missing from extra becomes 0, which isFromMainFlow treats as outside the main
            // flow.
            this.from = getIntent().getIntExtra(AccountLoginActivity.EXTRA_FROM_KEY, 0);
        }
        binding = (AccountLoginBinding) DataBindingUtil.setContentView(this, R.layout.activity_account_login);
        binding.startWithGoogleText.setText(String.format(getString(R.string.login_with_account), "GOOGLE"));
        binding.startWithFacebookText.setText(String.format(getString(R.string.login_with_account), "FACEBOOK"));
        binding.facebookLoginLayout.setOnClickListener(this);
        binding.googleLoginLayout.setOnClickListener(this);
        binding.loginText.setOnClickListener(this);
        binding.signUpText.setOnClickListener(this);
        binding.closeIcon.setOnClickListener(this);

        if (isFromMainFlow()) {
            // The IAP tips text is shown only for sources FROM_3 to FROM_7.
            binding.iapTipsText.setVisibility(View.VISIBLE);
        }

        // Picks the test Google client id when AppCommonUtils.isLegacyFeatureDisabled() is true.
        // This runs in onCreate, before any Google button tap can start sign-in.
        if(AppCommonUtils.isLegacyFeatureDisabled()){
            AccountLoginActivity.setGoogleClientId(getResources().getString(R.string.google_client_id_test));
        }else{
            AccountLoginActivity.setGoogleClientId(getResources().getString(R.string.google_client_id));
        }
        // Registered here and unregistered in onDestroy. Without this pairing, the @Subscribe
        // handlers would get no events, or would keep getting them after destroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        com.renvozo.libmtsns.a.SnsManagerFacade.configure(true, true);
        // Releases the activity's own reference to the Facebook callback once the screen is
        // destroyed.
        facebookCallback = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!skipResume) {
            getLoginTitle();
            getLoginTitle();
        }
        skipResume = false;
    }

    /**
     * Static so the client id is set on GoogleSignInManager for all instances, not per activity.
     */
    public static final void setGoogleClientId(String clientId) {
        GoogleSignInManager.setClientId(clientId);
    }

    private String getLoginTitle() {
        String title = EMPTY_STRING;
        switch (from) {
            case FROM_3:
            case FROM_4:
            case FROM_5:
            case FROM_6:
            case FROM_7:
                title = EMPTY_STRING;
                break;
            case FROM_8:
                title = EMPTY_STRING;
                break;
            default:
                title = EMPTY_STRING;
                break;
        }
        return title;
    }

    private boolean isFromMainFlow() {
        return from == AccountLoginActivity.FROM_3 || from == AccountLoginActivity.FROM_4
                || from == AccountLoginActivity.FROM_5 || from == AccountLoginActivity.FROM_6 || from == AccountLoginActivity.FROM_7;
    }

    private void openAccountInfo() {
        if (com.renvozo.library.account.util.AccountSdkLoginConnectUtil.c(com.renvozo.library.account.util.AccountSdkLoginConnectUtil.c(AccountSdkOpenApi.getCurrentLoginJson()))) {
            if (router != null) {
                AccountInfoActivity.start(this, router);
            } else {
                AccountInfoActivity.start(this);
            }
        }
        finish();
    }

    public void markActivityCalled() {
        // Shows the welcome tip and closes the screen, which posts LoginFinishEvent.
        ToastUtil.showCenterTip(this, getString(R.string.welcome_onboard));
        finish();
    }

    public void refreshAccountInfo() {
        // Fetches account data after the SDK reports a login. LoginSuccessCallback receives the
        // result.
        AccountModel.getInstance().fetchAccountData(this, new LoginSuccessCallback(this));
    }

    @Override
    public void finish() {
        // Posting before super.finish() means every exit notifies subscribers with the entry
        // source and forceFinish. This covers close, back and both success events.
        EventBus.getDefault().post(new LoginFinishEvent(from, forceFinish));
        super.finish();
    }

    private void backToSettings() {
        getLoginTitle();
        // With a router, the screen just closes back to whoever opened it. Otherwise the settings
        // screen is brought forward.
        if (router != null) {
            finish();
        } else {
            Intent intent = new Intent(this, SettingActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing SettingActivity and drops the
            // activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            // The slide animation is set after finish so it applies to this exit transition.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    private void onLoginCancelled() {
        AccountSdkLog.a("login: onCancel");
        ToastUtil.showCenterTip(this, getString(R.string.cancel_login));
    }

    private void showLoginError() {
        ToastUtil.showCenterTip(this, getString(R.string.login_error));
    }

    private void onEmailLoginClick() {
        // With no network, only the no-network dialog is shown and the SDK login page is never
        // opened.
        if (!NetworkAvailability.isNetworkAvailable((Context) this)) {
            Dialogs.showNoNetworkDialog(this);
            return;
        }
        cacheManager.start();
        // Clears the launch-ad flag before leaving for the SDK login page. The register path does
        // the same.
        AdConfig.setNeedShowLaunchAd(this,false);
        AccountSdkOpenApi.startLogin(this);
        getLoginTitle();
        getLoginTitle();
    }

    private void onSignUpClick() {
        if (!NetworkAvailability.isNetworkAvailable((Context) this)) {
            Dialogs.showNoNetworkDialog(this);
            return;
        }
        cacheManager.start();
        AdConfig.setNeedShowLaunchAd(this,false);
        // Same steps as email login, but opens the SDK registration flow.
        AccountSdkOpenApi.startRegister(this);
        getLoginTitle();
        getLoginTitle();
    }

    private void onFacebookLoginClick() {
        getLoginTitle();
        getLoginTitle();
        if (!NetworkAvailability.isNetworkAvailable((Context) this)) {
            Dialogs.showNoNetworkDialog(this);
            return;
        }
        cacheManager.start();
        // Facebook setup runs as a named task through TaskExecutor.executeSlow; its result reaches
        // facebookCallback.
        TaskExecutor.executeSlow(new FacebookLoginTask(this, "StartWithFacebookTask"));
    }

    private void onGoogleLoginClick() {
        getLoginTitle();
        getLoginTitle();
        if (!NetworkAvailability.isNetworkAvailable((Context) this)) {
            Dialogs.showNoNetworkDialog(this);
            return;
        }
        cacheManager.start();
        // The sign-in result returns through onActivityResult with request code 9001.
        loginHelper.signInFromActivity(this, googleCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9001 goes to the Google helper.
        if (requestCode == 9001) {
            loginHelper.handleSignInResult(data, googleCallback);
        }

        // Every result, including 9001, is also forwarded to SnsManagerFacade.
        com.renvozo.libmtsns.a.SnsManagerFacade.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        backToSettings();
    }

    public void dismissWaitingDialog() {
        // Runs on the UI thread, so background tasks and callbacks can call it. It does nothing
        // when there is no dialog, the dialog is hidden, or the activity is finishing.
        runOnUiThread(() -> {
            if (waitingDialog == null) {
                return;
            }
            if (!waitingDialog.isShowing()) {
                return;
            }

            if (isFinishing()) {
                return;
            }

            waitingDialog.dismiss();
            // Cleared after dismissing so the next show builds a fresh dialog.
            waitingDialog = null;
        });
    }

    public void showWaitingDialog() {
        runOnUiThread(() -> {
            if (waitingDialog == null) {
                // The dialog cannot be cancelled by back or by an outside tap, so it stays up
                // until login fails or succeeds.
                waitingDialog = new CommonProgressDialog.Builder(AccountLoginActivity.this)
                        .setStyle(R.style.waitingDialog)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false).create();
            }

            if (isFinishing()) {
                return;
            }
            // Stops repeated LoginStartedEvents from calling show again on a dialog already on
            // screen.
            if (waitingDialog.isShowing()) {
                return;
            }

            waitingDialog.show();
        });
    }

    /**
     * Starts without a from extra, so from reads as 0.
     */
    public static void start(Context context, @NonNull AccountLoginRouter router) {
        Intent starter = new Intent(context, AccountLoginActivity.class);
        starter.putExtra(EXTRA_TO_ROUTER_KEY, router);
        context.startActivity(starter);
    }

    public static void startWithFrom(Context context, int from, @NonNull AccountLoginRouter router) {
        Intent starter = new Intent(context, AccountLoginActivity.class);
        starter.putExtra(EXTRA_TO_ROUTER_KEY, router);
        starter.putExtra(EXTRA_FROM_KEY, from);
        context.startActivity(starter);
    }

    public static void startLogin(Activity activity, int from, @NonNull AccountLoginRouter router) {
        startWithFrom(activity, from, router);
    }

    /**
     * Only this entry point sets the NEED_REQUEST_BEC extra to true.
     */
    public static void startNeedRequest(Context context, int from, @NonNull AccountLoginRouter router) {
        Intent starter = new Intent(context, AccountLoginActivity.class);
        starter.putExtra(EXTRA_TO_ROUTER_KEY, router);
        starter.putExtra(EXTRA_NEED_REQUEST_BEC_KEY, true);
        starter.putExtra(EXTRA_FROM_KEY, from);
        context.startActivity(starter);
    }

    /**
     * Same extras as startWithFrom, but started for a result with the caller's request code.
     */
    public static void startForResult(Activity activity, int from, int requestCode, @NonNull AccountLoginRouter router) {
        Intent starter = new Intent(activity, AccountLoginActivity.class);
        starter.putExtra(EXTRA_TO_ROUTER_KEY, router);
        starter.putExtra(EXTRA_FROM_KEY, from);
        activity.startActivityForResult(starter, requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStarted(LoginStartedEvent event) {
        showWaitingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailed(LoginFailedEvent event) {
        // On failure the user sees the error tip and the waiting dialog is removed, while this
        // screen stays open for another try.
        if (event != null) {
            event.a.finish();
            ToastUtil.showCenterTip(this, getString(R.string.login_error));
            dismissWaitingDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceeded(LoginSuccessEvent event) {
        if (event != null) {
            event.a.finish();
            // Set before the refresh and finish calls so that any onResume during the hand-off is
            // skipped once.
            skipResume = true;
            refreshAccountInfo();
            markActivityCalled();
            getLoginTitle();
        }
    }

    /**
     * A closed SDK login page is handled the same way as a successful login: refresh account data,
     * show the welcome tip and finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountLoaded(LoginPageClosedEvent event) {
        if (event != null) {
            event.a.finish();
            skipResume = true;
            refreshAccountInfo();
            markActivityCalled();
            getLoginTitle();
        }
    }

    public void saveAccountInfo(AccountData accountData) {
        // When AccountModel builds no AccountInfo, the SDK session is logged out instead of saving
        // a partial profile.
        AccountInfo accountInfo = AccountModel.buildAccountInfo(accountData);
        if (accountInfo == null) {
            AccountSdkOpenApi.logout();
            return;
        }
        // Saves the built profile. AccountFallbackCallback keeps the original accountData.
        AccountModel.getInstance().updateAccountInfo(this, accountInfo,
                new AccountFallbackCallback(this, accountData));
    }

    /**
     * Receives Facebook platform status callbacks for this screen.
     */
    static class PlatformLoginCallback extends com.renvozo.libmtsns.framwork.i.BasePlatformListener {
        private WeakReference<AccountLoginActivity> activityRef;

        public PlatformLoginCallback(AccountLoginActivity activity) {
            // Held weakly so a pending SNS callback does not keep a destroyed activity alive. The
            // callbacks return early once it has been collected.
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a(com.renvozo.libmtsns.framwork.i.BaseSnsPlatform platform, int action,
                      com.renvozo.libmtsns.a.b.BaseSnsResult snsResult, Object... args) {
            AccountSdkLog.a("login: onStatus");
            AccountLoginActivity context = activityRef.get();
            if (context == null) {
                return;
            }
            // Platforms are matched by simple class name, so only PlatformFacebook callbacks are
            // handled here.
            if (platform.getClass().getSimpleName().equals(PlatformFacebook.class.getSimpleName())) {
                // Only action 65537 is handled; all other actions are dropped.
                if (action == 65537) {
                    int errorCode = snsResult.a();
                    // Code 0 reads the Facebook access token and logs in through the SDK as
                    // FACEBOOK. Code -1008 shows the cancel tip, -1010 and -1009 do nothing, and
                    // any other code shows the login error tip.
                    if (errorCode == 0) {
                        PlatformToken token = new PlatformToken();
                        token.setAccessToken(com.renvozo.libmtsns.Facebook.a.FacebookTokenReader.readAccessToken(context));
                        AccountSdkOpenApi.loginWithToken(context, token, AccountSdkPlatform.FACEBOOK);
                    } else if (errorCode == -1008) {
                        context.onLoginCancelled();
                    } else if (errorCode == -1010 || errorCode == -1009) {
                        // These codes are ignored.
                    } else {
                        context.showLoginError();
                    }
                }
            }
        }

        @Override
        public void a(com.renvozo.libmtsns.framwork.i.BaseSnsPlatform platform, int action) {
            AccountLoginActivity context = activityRef.get();
            if (context == null) {
                return;
            }
            // This second callback overload always reports a cancel to the user.
            context.onLoginCancelled();
        }
    }

    /**
     * Immutable event posted from finish, carrying the entry source and forceFinish.
     */
    public static class LoginFinishEvent {
        private int from;
        private boolean forceFinish;

        public LoginFinishEvent(int from, boolean forceFinish) {
            this.from = from;
            this.forceFinish = forceFinish;
        }

        public int getFrom() {
            return from;
        }

        public boolean getForceFinish() {
            return forceFinish;
        }
    }
}
