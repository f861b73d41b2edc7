/*
 * Plugs Facebook and Google login into the account SDK's platform handler. The constructor picks
 * the Google client ID, and login dispatches by platform value. On success both platforms end in
 * AccountSdkFacade.startPlatformWebLogin with the received token. Facebook logins run as a slow
 * executor task that is handed a FacebookLoginCallback, with activity results forwarded to
 * SnsManager. Google logins go through this handler's GoogleSignInManager, and their results must
 * be passed to onLoginResult.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.Facebook.session.FacebookSessionStore;
import com.renvozo.libmtsns.core.SnsManager;
import com.renvozo.libmtsns.core.bean.SnsResult;
import com.renvozo.libmtsns.framwork.base.SnsPlatform;
import com.renvozo.libmtsns.framwork.base.SnsPlatformListener;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.open.AccountSdkPlatformHandler;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.NetworkUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.CommonWebView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.lang.ref.WeakReference;

public class SocialLoginHandler extends AccountSdkPlatformHandler {

    private GoogleSignInManager googleSignInManager = new GoogleSignInManager();

    /**
     * GoogleSignInManager's client ID is static, so each new handler overwrites it. It must be set
     * before the first Google sign-in builds its client.
     */
    public SocialLoginHandler() {
        // When isLegacyFeatureDisabled returns true, the test client ID resource is used;
        // otherwise the regular one is used.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            GoogleSignInManager.setClientId(BaseApplication.getApplication().getString(R.string.google_client_id_test));
        } else {
            GoogleSignInManager.setClientId(BaseApplication.getApplication().getString(R.string.google_client_id));
        }
    }

    @Override
    public void init(Activity activity) {
        // Configuration errors are printed and swallowed, so init does not throw from here.
        try {
            SnsManager.configure(true, true);
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }

    @Override
    public void login(Activity activity, CommonWebView commonWebView, AccountSdkPlatform accountSdkPlatform, int i) {
        if (activity == null) {
            return;
        }
        FacebookLoginCallback callback = new FacebookLoginCallback(activity, commonWebView, accountSdkPlatform, i);
        // accountSdkPlatform must be non-null. A platform that is neither Facebook nor Google does
        // nothing, and the callback built above is used only by the Facebook branch.
        if (AccountSdkPlatform.FACEBOOK.getValue().equals(accountSdkPlatform.getValue())) {
            // Without a network the Facebook task is not started, and only an error toast appears.
            if (NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
                TaskExecutor.executeSlow(new SocialFacebookLoginTask(SocialLoginHandler.this, "FacebookLoginTask", activity, callback));
            } else {
                ToastUtil.showCenterTip(activity, activity.getString(R.string.error_network));
            }
        } else if (AccountSdkPlatform.GOOGLE.getValue().equals(accountSdkPlatform.getValue())) {
            // The activity must be a FragmentActivity here, or the cast throws ClassCastException.
            googleSignInManager.signInFromActivity((FragmentActivity) activity, new GoogleSignInCallback(SocialLoginHandler.this, activity, commonWebView, accountSdkPlatform, i));
        }
    }

    @Override
    public void onLoginResult(Activity activity, CommonWebView commonWebView, AccountSdkPlatform accountSdkPlatform, int i, Intent intent) {
        // Every result passed here is treated as a Google sign-in result; the platform and type
        // are only handed on to the callback for the web login.
        googleSignInManager.handleSignInResult(intent, new GoogleSignInResultCallback(SocialLoginHandler.this, activity, commonWebView, accountSdkPlatform, i));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Activity results are forwarded to SnsManager, which the Facebook path uses.
        SnsManager.onActivityResult(requestCode, resultCode, intent);
    }

    static class FacebookLoginCallback extends SnsPlatformListener {

        /**
         * Weak references keep a pending login from holding the activity and web view alive;
         * either may be gone when onStatus runs.
         */
        private WeakReference<Activity> activityRef;
        private WeakReference<CommonWebView> webViewRef;
        AccountSdkPlatform platform;
        int loginType;

        public FacebookLoginCallback(Activity activity, CommonWebView commonWebView, AccountSdkPlatform accountSdkPlatform, int i) {
            this.activityRef = new WeakReference(activity);
            this.webViewRef = new WeakReference(commonWebView);
            platform = accountSdkPlatform;
            loginType = i;
        }

        @Override
        public void onStatus(SnsPlatform snsPlatform, int action, SnsResult snsResult, Object... objects) {
            AccountSdkLog.debug("login: onStatus");
            Activity activity = activityRef.get();
            CommonWebView commonWebView = webViewRef.get();

            // A collected or finishing activity ends the callback with no toast and no login.
            if (activity != null && !activity.isFinishing()) {
                // Matches platforms by simple class name; only action 65537 is handled, and other
                // actions are ignored.
                if (snsPlatform.getClass().getSimpleName().equals(PlatformFacebook.class.getSimpleName())) {
                    if (action == 65537) {
                        int resultCode = snsResult.getCode();
                        // Code 0 goes on to the web login. -1008 shows the cancel_login toast,
                        // -1009 and -1010 show nothing, and any other code shows login_error.
                        if (resultCode != 0) {
                            switch (resultCode) {
                                case -1010:
                                case -1009:
                                    break;
                                case -1008:
                                    ToastUtil.showCenterTip(activity, activity.getString(R.string.cancel_login));
                                    break;
                                default:
                                    ToastUtil.showCenterTip(activity, activity.getString(R.string.login_error));
                                    break;
                            }
                        } else {
                            PlatformToken platformToken = new PlatformToken();
                            String accessToken = FacebookSessionStore.getAccessToken(activity);
                            platformToken.setAccessToken(accessToken);
                            AccountSdkLog.debug("accessToken received");
                            // commonWebView may be null here if it was collected, and the platform
                            // passed is FACEBOOK whatever the stored field holds.
                            AccountSdkFacade.startPlatformWebLogin(activity, commonWebView, platformToken, AccountSdkPlatform.FACEBOOK, loginType);
                        }
                    }

                }
            }
        }

        @Override
        public void onProgress(SnsPlatform snsPlatform, int action, int progress) {
            AccountSdkLog.debug("login: progress" + progress);
        }
    }


}
