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
 * The account SDK's entry points: z = the current sign-in (JSON), a(json) = its
 * access token, aa = signed in, da = sign out, A = client id, k/p = open the sign-in / sign-up screen,
 * b = find a place by name, a(..., PlatformToken, platform) = sign in with a third-party token.
 */
public class AccountSdkOpenApi {
    /** The current sign-in as stored (JSON), null when no one is signed in. */
    public static String z() {
        return UploadAccountInfoTask.getCurrentLoginJson();
    }

    /** The access token of a stored sign-in, "" when it is missing or expired. */
    public static String a(String loginJson) {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.parse(loginJson);
        return UploadAccountInfoTask.isValid(bean) ? bean.getAccess_token() : "";
    }

    public static boolean aa() {
        return UploadAccountInfoTask.isValid(UploadAccountInfoTask.parse(z()));
    }

    public static void da() {
        UploadAccountInfoTask.logout();
    }

    public static String A() {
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
    public static void k(Activity activity) {
        AccountSdkLoginScreenSmsActivity.start2(activity);
    }

    /** Opens the sign-up screen: signing up is signing in with a new phone number. */
    public static void p(Activity activity) {
        AccountSdkLoginScreenSmsActivity.start2(activity);
    }

    public static AccountSdkPlace b(Context context, String placeName, int isOverseaEnv) {
        return AccountSdkFacade.findPlace(context, placeName, isOverseaEnv);
    }

    /**
     * Signs in with a third-party token. The sign-in server that exchanges the token is not available here:
     * the attempt fails through the SDK's failure event.
     */
    public static void a(Context context, PlatformToken token, AccountSdkPlatform platform) {
        AccountSdkLog.w("platform login " + (platform != null ? platform.getValue() : null) + ": sign-in server not available");
        Toast.makeText(context, R.string.accountsdk_error_network, Toast.LENGTH_SHORT).show();
        if (context instanceof Activity) EventBus.getDefault().post(new LoginFailedEvent((Activity) context));
    }

    public static void a(Activity activity, CommonWebView webView, PlatformToken token, AccountSdkPlatform platform, int requestCode) {
        a(activity, token, platform);
    }
}
