package com.renvozo.library.account.open;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.renvozo.library.account.R;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.f.LoginFailedEvent;
import com.renvozo.library.account.login.activity.AccountSdkLoginScreenSmsActivity;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.UploadAccountInfoTask;
import com.renvozo.webview.core.CommonWebView;

import org.greenrobot.eventbus.EventBus;

/**
 * The account SDK's entry points: the current sign-in (JSON) and its access token, aa = signed in, sign out,
 * the client id, the sign-in and sign-up screens, a place by name, and sign-in with a third-party token.
 */
public class AccountSdkOpenApi {
    /** The current sign-in as stored (JSON), null when no one is signed in. */
    public static String getCurrentLoginJson() {
        return UploadAccountInfoTask.getCurrentLoginJson();
    }

    /** The access token of a stored sign-in, "" when it is missing or expired. */
    public static String getAccessToken(String loginJson) {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.parse(loginJson);
        return UploadAccountInfoTask.isValid(bean) ? bean.getAccess_token() : "";
    }

    public static boolean aa() {
        return UploadAccountInfoTask.isValid(UploadAccountInfoTask.parse(getCurrentLoginJson()));
    }

    public static void logout() {
        UploadAccountInfoTask.logout();
    }

    public static String getClientId() {
        return AccountSdkFacade.getClientId();
    }

    /**
     * The server's switch that stores every filter group as free. It is the sign-in server's answer and that
     * server is not available here, so it is off: the groups keep their paid state.
     */
    public static boolean h() {
        return false;
    }

    /** Opens the sign-in screen (phone number and code). */
    public static void startLogin(Activity activity) {
        AccountSdkLoginScreenSmsActivity.start2(activity);
    }

    /** Opens the sign-up screen: signing up is signing in with a new phone number. */
    public static void startRegister(Activity activity) {
        AccountSdkLoginScreenSmsActivity.start2(activity);
    }

    public static AccountSdkPlace findPlace(Context context, String placeName, int isOverseaEnv) {
        return AccountSdkFacade.findPlace(context, placeName, isOverseaEnv);
    }

    /**
     * Signs in with a third-party token. The sign-in server that exchanges the token is not available here:
     * the attempt fails through the SDK's failure event.
     */
    public static void loginWithToken(Context context, PlatformToken token, AccountSdkPlatform platform) {
        AccountSdkLog.w("platform login " + (platform != null ? platform.getValue() : null) + ": sign-in server not available");
        Toast.makeText(context, R.string.accountsdk_error_network, Toast.LENGTH_SHORT).show();
        if (context instanceof Activity) EventBus.getDefault().post(new LoginFailedEvent((Activity) context));
    }

    public static void loginWithToken(Activity activity, CommonWebView webView, PlatformToken token, AccountSdkPlatform platform, int requestCode) {
        loginWithToken(activity, token, platform);
    }
}
