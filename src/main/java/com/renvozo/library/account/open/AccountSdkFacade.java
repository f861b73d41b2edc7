/*
 * Static entry point to an account sign-in library that wraps one shared AccountSession, created
 * once when the class loads. Getters either read that session directly or look up the sign-in
 * record for the session's client id through UploadAccountInfoTask. When the record fails isValid
 * they return "" or 0 instead of throwing. The start and open methods route through a private
 * openWebPage, which starts AccountSdkWebViewActivity with a client id or token, a page path and
 * an extra-parameter string. init must run before anything that depends on configuration, because
 * it loads the config into the session and then queues background work. A place lookup walks a
 * country, province and city tree, and a block of alias methods at the end forwards older entry
 * names to the main methods.
 */
package com.renvozo.library.account.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.account.activity.AccountSdkExtra;
import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.api.AccountApi;
import com.renvozo.library.account.api.AccountSdkPlatformManager;
import com.renvozo.library.account.bean.AccountCommonResult;
import com.renvozo.library.account.bean.AccountSdkAgreementBean;
import com.renvozo.library.account.bean.AccountSdkCheckOfflineBean;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountSdkLoginDataBean;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.bean.AccountSdkWZCertBean;
import com.renvozo.library.account.city.activity.AccountSdkChooseCityActivity;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.city.util.AccountSdkPlaceUtil;
import com.renvozo.library.account.login.page.AccountSdkLoadingHelper;
import com.renvozo.library.account.login.page.AccountSdkLoginLauncher;
import com.renvozo.library.account.photocrop.AccountSdkPhotoCropActivity;
import com.renvozo.library.account.protocol.AccountSdkJsOpenWZCert;
import com.renvozo.library.account.protocol.AccountSdkJsOpenZMCert;
import com.renvozo.library.account.protocol.AccountSdkJsSafetyVerified;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.account.util.AccountSdkActivityLifecycleCallbacks;
import com.renvozo.library.account.util.AccountSdkContextUtil;
import com.renvozo.library.account.util.AccountSdkDeviceUtil;
import com.renvozo.library.account.util.AccountSdkExecutor;
import com.renvozo.library.account.util.AccountSdkHistoryUtil;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountSdkOfflineChecker;
import com.renvozo.library.account.util.ConnectPlatformCallback;
import com.renvozo.library.account.util.DeviceUtil;
import com.renvozo.library.account.util.UploadAccountInfoTask;
import com.renvozo.library.account.widget.AccountSdkOfflineDialog;
import com.renvozo.library.camera.filelog.UriPathResolver;
import com.renvozo.webview.core.CommonWebView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every member is static, and all account state lives in the shared session
 * field or in the helper classes it calls.
 */
public class AccountSdkFacade {

    /**
     * Login mode codes, numbered consecutively from 0 to 4 as plain ints.
     */
    public static final int LOGIN_MODE_NORMAL = 0;
    public static final int LOGIN_MODE_OVERSEAS = 1;
    public static final int LOGIN_MODE_BIND = 2;
    public static final int LOGIN_MODE_CHANGE = 3;
    public static final int LOGIN_MODE_DEBUG = 4;

    /**
     * The one AccountSession behind every getter and setter here. It is final and assigned only in
     * the static block at the end of the class, so it is never null once any method body runs.
     * Package-private visibility lets same-package helpers read it, and it is also handed to them
     * explicitly, for example to the platform login and safety verification helpers.
     */
    static final AccountSession session;

    public static String getGid() {
        return session.getGid();
    }

    public static String getDeviceId() {
        return session.getDeviceId();
    }

    public static String getChannelId() {
        return session.getChannelId();
    }

    @Nullable
    public static AccountSdkPlatformHandler getPlatformHandler() {
        return session.getPlatformHandler();
    }

    /**
     * Looks up the sign-in record kept for the session's current client id. When isValid rejects
     * that record, the result is "" rather than null, so callers can test it with isEmpty. The
     * other non-stored getters below follow the same pattern, with 0 as the fallback for numeric
     * fields.
     */
    public static String getRefreshToken() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_token() : "";
    }

    public static long getRefreshExpiresAt() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_expires_at() : 0;
    }

    /**
     * Uses getStoredLoginConnectBean rather than getLoginConnectBean, so it can give a different
     * answer than getRefreshExpiresAt. Every get...Stored and queryStored method follows this
     * split.
     */
    public static long getStoredRefreshExpiresAt() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_expires_at() : 0;
    }

    public static String getStoredRefreshToken() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_token() : "";
    }

    public static String getSdkVersion() {
        return session.getSdkVersion();
    }

    public static String getIdEx() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getId_ex() : "";
    }

    public static String getStoredIdEx() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getId_ex() : "";
    }

    public static String getUserEx() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getUser_ex() : "";
    }

    public static String getStoredUserEx() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getUser_ex() : "";
    }

    /*
    优先取phone字段，为空时再取assoc_phone字段。
     */
    public static String getStoredPhone() {
        // Parses the stored user extra as JSON. For example, {"phone":"","assoc_phone":"123"}
        // yields "123". An empty extra, or text that is not a JSON object, prints the exception
        // and falls through to "".
        String accountInfo = getStoredUserEx();
        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(accountInfo);
                String phone = "";
                // optString returns "" for a missing key, so an absent "phone" behaves exactly
                // like an empty one.
                if (!TextUtils.isEmpty(jsonObject.optString("phone"))) {
                    phone = jsonObject.optString("phone");
                }
                if (TextUtils.isEmpty(phone)) {
                    if (!TextUtils.isEmpty(jsonObject.optString("assoc_phone"))) {
                        phone = jsonObject.optString("assoc_phone");
                    }
                }
                return phone;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getSuggestedInfoEx() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getSuggested_info_ex() : "";
    }

    public static String getStoredSuggestedInfoEx() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getSuggested_info_ex() : "";
    }

    @Nullable
    public static AccountSdkPlatformInfo getPlatformInfo() {
        return session.getPlatformInfo();
    }

    public static boolean isSilentMode() {
        return session.isSilentMode();
    }

    public static boolean isAutoLoginEnabled() {
        return session.isAutoLoginEnabled();
    }

    public static boolean isPreloadEnabled() {
        return session.isPreloadEnabled();
    }

    public static boolean isDeviceSupported() {
        return AccountSdkDeviceUtil.isDeviceSupported();
    }

    public static boolean isGuideEnabled() {
        return session.isGuideEnabled();
    }

    /**
     * hasLoggedIn runs the same check on the same client id, so the two always agree.
     */
    public static boolean isLoggedIn() {
        return UploadAccountInfoTask.isLoggedIn(session.getClientId());
    }

    /**
     * A null application is ignored. Each call registers a fresh callbacks object, so calling it
     * twice makes the application notify two separate listeners.
     */
    static void registerActivityCallbacks(Application application) {
        if (application == null) {
            return;
        }

        AccountSdkActivityLifecycleCallbacks callbacks = new AccountSdkActivityLifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static boolean hasLoggedIn() {
        return UploadAccountInfoTask.isLoggedIn(session.getClientId());
    }

    /**
     * Writes a global flag in AccountSdkSettings instead of the session, and isDebug reads that
     * same flag back.
     */
    public static void setDebug(boolean isDebug) {
        AccountSdkSettings.debug = isDebug;
    }

    public static boolean isOverseas() {
        return session.isOverseas();
    }

    public static long getExpiresAt() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getExpires_at() : 0;
    }

    /**
     * Only clears the account sign-in through UploadAccountInfoTask. Third-party platform sessions
     * are left alone; logoutAllPlatforms handles those.
     */
    public static void logout() {
        UploadAccountInfoTask.logout();
    }

    public static long getStoredExpiresAt() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getExpires_at() : 0;
    }

    public static void logoutAllPlatforms() {
        AccountSdkPlatformManager.logoutAll();
    }

    public static void setPreloadEnabled(boolean didSetFlag) {
        session.setPreloadEnabled(didSetFlag);
    }

    /**
     * The client id fills the token slot, and otherParams is passed in openWebPage's third slot,
     * which carries any caller-supplied extra-parameter string. The dispatch pages below all use
     * this same shape and differ only in their action value.
     */
    public static void startForgetPassword(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=forget");
    }

    public static String getStoredAccessToken() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getAccess_token() : "";
    }

    public static long getRefreshTime() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_time() : 0;
    }

    public static long getStoredRefreshTime() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_time() : 0;
    }

    public static String getClientSecret() {
        return session.getClientSecret();
    }

    @Nullable
    public static ConnectPlatformCallback getConnectPlatformCallback() {
        return session.getConnectPlatformCallback();
    }

    @Nullable
    public static AccountSdkAgreementBean getAgreementBean() {
        return session.getAgreementBean();
    }

    public static boolean isShowLog() {
        return AccountSdkSettings.showLog;
    }

    public static boolean isDebug() {
        return AccountSdkSettings.debug;
    }

    @Nullable
    public static String getLoginExtraParams() {
        return session.getLoginExtraParams();
    }

    // 生成支持的实名认证方式（芝麻、微众）的描述
    public static String getIdentityAuthMethods() {
        // Builds a descriptor string with unquoted keys from two session flags. For example, with
        // only the first flag enabled, the result is
        // {identityAuthMethods:{zhima:true,webank:false}}.
        return "{identityAuthMethods:{"
                + "zhima:" + session.isZhimaAuthEnabled() + ","
                + "webank:" + session.isWebankAuthEnabled()
                + "}}";
    }

    public static int getApiEnvironment() {
        return session.getApiEnvironment();
    }

    public static String getAppVersion() {
        return session.getAppVersion();
    }

    @Nullable
    public static AccountSdkConfig getAccountConfig() {
        return session.getAccountConfig();
    }

    public static boolean isCompatibleMode() {
        return session.isCompatibleMode();
    }

    /**
     * Reads the same record and field as getRefreshToken. The query-prefixed methods mirror their
     * get-prefixed counterparts one for one.
     */
    public static String queryRefreshToken() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_token() : "";
    }

    public static long queryRefreshExpiresAt() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_expires_at() : 0;
    }

    public static long queryStoredRefreshExpiresAt() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_expires_at() : 0;
    }

    public static String queryStoredRefreshToken() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_token() : "";
    }

    public static String getClientId() {
        return session.getClientId();
    }

    public static void setShowLog(boolean canShowLog) {
        AccountSdkSettings.showLog = canShowLog;
    }

    public static String getAccessToken() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getAccess_token() : "";
    }

    public static void startVerifyEmail(Activity activity, String otherParams) {
        openWebPage(activity,
                session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=verify_email");
    }

    public static void startVerifyEmailDefault(Activity activity) {
        startVerifyEmail(activity, null);
    }

    /**
     * A null params value makes openLoginPage choose the plain login path instead of the dispatch
     * path.
     */
    public static void startLogin(Activity activity) {
        openLoginPage(activity, session.getClientId(), null);
    }

    /**
     * This path and the other non-dispatch paths have no leading slash, while the dispatch paths
     * do. Each is handed to the web activity exactly as written.
     */
    public static void startAccountCenter(Activity activity) {
        openWebPage(activity, session.getClientId(), null, "index.html#!/account");
    }

    public static void startModifyPasswordDefault(Activity activity) {
        startModifyPassword(activity, null);
    }

    public static void startSmsLogin(Activity activity) {
        openWebPage(activity, session.getClientId(), null, "index.html#!/login/sms");
    }

    /**
     * The caller's token replaces the session client id in the token slot. The one-argument
     * overload below supplies the client id.
     */
    public static void startRegister(Activity activity, String token) {
        openWebPage(activity, token, null, "index.html#!/register");
    }

    public static void startRegister(Activity activity) {
        startRegister(activity, session.getClientId());
    }

    public static void startAge13Verify(Activity activity) {
        openWebPage(activity, session.getClientId(), null, "/index.html#!/client/dispatch?action=age_13");
    }

    /**
     * The start-of-init marker is logged only when the log level is not NONE. session.init runs
     * synchronously on the caller's thread before BackgroundInitTask is queued, so the task sees
     * the configured session. Because the task goes through AccountSdkExecutor, init can return
     * before the background work finishes.
     */
    public static void init(final Context context, AccountSdkInitConfig config) {
        if (AccountSdkLog.getLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.debug(">>>>>> init start <<<<<<<");
        }
        session.init(config);
        AccountSdkExecutor.execute(new BackgroundInitTask(context));
    }

    public static void openAccountWebView(Context context) {
        // Opens the web activity with only the client id and no page path, unlike openWebUrl,
        // which also passes a full address.
        AccountSdkWebViewActivity.start(context, session.getClientId());
    }

    public static void startChangePhoneDefault(Activity activity) {
        startChangePhone(activity, null);
    }

    public static long queryStoredRefreshTime() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getStoredLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_time() : 0;
    }

    public static void startLogin(Activity activity, String params) {
        openLoginPage(activity, session.getClientId(), params);
    }

    public static void startAccountCenter(Activity activity, String token) {
        openWebPage(activity, token, null, "index.html#!/account");
    }

    public static void startModifyPassword(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=modify_password");
    }

    public static void startRealNameAuth(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=real_name_auth");
    }

    public static void startRealNameAuthDefault(Activity activity) {
        startRealNameAuth(activity, null);
    }

    public static void startSetPassword(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=set_password");
    }

    public static void startWebankAuth(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=webank_auth");
    }

    public static void startZmxyAuth(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=zmxy");
    }

    public static void startChangePhone(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=change_phone");
    }

    public static long queryRefreshTime() {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(session.getClientId());
        return UploadAccountInfoTask.isValid(bean) ? bean.getRefresh_time() : 0;
    }

    public static void startForgetPasswordDefault(Activity activity) {
        startForgetPassword(activity, null);
    }

    public static void startForgetAutoLoginDefault(Activity activity) {
        startForgetAutoLogin(activity, null);
    }

    public static void startIdentityAuthDefault(Activity activity) {
        startIdentityAuth(activity, null);
    }

    public static void startSetPasswordDefault(Activity activity) {
        startSetPassword(activity, null);
    }

    public static void startCancellation(Activity activity) {
        openWebPage(activity, session.getClientId(), null, "/index.html#!/client/dispatch?action=cancellation");
    }

    public static void startRealNameVerify(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=ysrz");
    }

    public static void startRealNameVerifyDefault(Activity activity) {
        startRealNameVerify(activity, null);
    }

    public static void startZmxyAuthDefault(Activity activity) {
        startZmxyAuth(activity, null);
    }

    public static void startForgetAutoLogin(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=forget_auto_login");
    }

    public static void startIdentityAuth(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=identity_auth");
    }

    /**
     * The address goes in the slot after the client id, with null in between, which differs from
     * the argument order used by the private openWebPage.
     */
    public static void openWebUrl(Activity activity, String websiteUrl) {
        AccountSdkWebViewActivity.start(activity,
                session.getClientId(),
                null,
                websiteUrl);
    }

    public static void clearHistory() {
        AccountSdkHistoryUtil.clear();
    }

    public static void startWebankAuthDefault(Activity activity) {
        startWebankAuth(activity, null);
    }

    public static void setAutoLoginEnabled(boolean enable) {
        session.setAutoLoginEnabled(enable);
    }

    public static void setSilentMode(boolean isSilent) {
        session.setSilentMode(isSilent);
    }

    public static void setDeviceFlag(boolean flag) {
        // String concatenation stores the flag as the text "true" or "false" rather than as a
        // boolean.
        AccountSdkDeviceUtil.deviceFlag = "" + flag;
    }

    public static void setAgreementBean(AccountSdkAgreementBean bean) {
        session.setAgreementBean(bean);
    }

    public static AccountCommonResult getAccountInfo(String token) {
        return AccountApi.getAccountInfo(token);
    }

    /**
     * A null or empty token is ignored, so the token already in the session stays in place; this
     * method cannot clear it.
     */
    public static void setSessionToken(String sessionToken) {
        if (!TextUtils.isEmpty(sessionToken)) {
            session.setSessionToken(sessionToken);
        }
    }

    public static void setLanguage(AccountLanauageUtil.AccountLanuage language) {
        session.setLanguage(language);
    }

    /**
     * Normalizes the query with formatName and returns null if it is empty before or after that
     * step. It then walks the countries chosen by isOverseaEnv in depth-first order: each
     * country's name, then each province, then that province's cities, and the first match wins.
     * So a city in an earlier country wins over a same-named country later in the list. Every
     * provinceArrayList and cityArrayList must be non-null, because they are iterated directly.
     * For example, a query equal to a province's name returns a place holding that country and
     * province with a null city.
     */
    public static AccountSdkPlace findPlace(Context context, String placeStr,
            int isOverseaEnv) {
        if (TextUtils.isEmpty(placeStr)) {
            return null;
        }
        placeStr = AccountSdkPlaceUtil.formatName(placeStr);
        if (TextUtils.isEmpty(placeStr)) {
            return null;
        }
        List<AccountSdkPlace.Country> countryList = AccountSdkPlaceUtil.getCountries(context,
                isOverseaEnv);
        // A null or empty country list skips the search and ends in null.
        if (countryList != null && !countryList.isEmpty()) {
            for (AccountSdkPlace.Country country : countryList) {
                if (placeStr.equals(AccountSdkPlaceUtil.formatName(country.name))) {
                    return new AccountSdkPlace(country, null, null);
                }

                for (AccountSdkPlace.Province province : country.provinceArrayList) {
                    if (placeStr.equals(AccountSdkPlaceUtil.formatName(province.name))) {
                        return new AccountSdkPlace(country, province, null);
                    }

                    for (AccountSdkPlace.City city : province.cityArrayList) {
                        if (placeStr.equals(AccountSdkPlaceUtil.formatName(city.name))) {
                            return new AccountSdkPlace(country, province, city);
                        }
                    }
                }
            }
        }
        return null;
    }

    public static void setClientCredentials(String appKey, String appSecret) {
        session.setClientCredentials(appKey, appSecret);
    }

    public static void setApiEnvironment(@ApiEnvironment int type) {
        session.setApiEnvironment(type);
    }

    public static void setCompatibleMode(boolean enable) {
        session.setCompatibleMode(enable);
    }

    public static void setPlatformHandler(AccountSdkPlatformHandler user) {
        session.setPlatformHandler(user);
    }

    public static void initContext(Context context) {
        AccountSdkContextUtil.init(context);
    }

    public static void logoutPlatform(AccountSdkPlatform platform) {
        AccountSdkPlatformManager.logout(platform);
    }

    public static void setConnectPlatformCallback(ConnectPlatformCallback connectPlatform) {
        session.setConnectPlatformCallback(connectPlatform);
    }

    /**
     * Same lookup as getAccessToken() but keyed by the caller's client id, so it can read a
     * sign-in other than the session's own.
     */
    public static String getAccessToken(String clientId) {
        AccountSdkLoginConnectBean bean = UploadAccountInfoTask.getLoginConnectBean(clientId);
        return UploadAccountInfoTask.isValid(bean) ? bean.getAccess_token() : "";
    }

    public static void requestDeviceInfo(DeviceUtil.Callback callback) {
        DeviceUtil.request(session.getClientId(), callback);
    }

    /**
     * Passes the shared session so the helper works on the same configuration these getters
     * expose.
     */
    public static void startPlatformLogin(Activity activity,
            PlatformToken token,
            AccountSdkPlatform platform) {
        AccountSdkPlatformLoginHelper.login(session, activity, token, platform);
    }

    /**
     * A null platform gives an empty extra; otherwise the extra is "&platform=" followed by the
     * platform's value. This is the only caller of the five-argument openWebPage, and it passes
     * true for isAddLandingSels.
     */
    public static void startThirdPartyBind(Activity activity, AccountSdkPlatform platform) {
        String extra = platform != null ? "&platform=" + platform.getValue() : "";
        openWebPage(activity, session.getClientId(),
                extra, "/index.html#!/client/dispatch?action=third_party_bind", true);
    }

    /**
     * A null or empty platform opens "index.html#!/login". Any non-empty value switches to the
     * dispatch login path and is also forwarded as the extra string. For example,
     * startLogin(activity, "x=1") opens the dispatch path with "x=1".
     */
    public static void openLoginPage(Activity activity, String token, String platform) {
        String url = "index.html#!/login";
        if (!TextUtils.isEmpty(platform)) {
            url = "/index.html#!/client/dispatch?action=login";
        }
        openWebPage(activity, token, platform, url);
    }

    public static void startBindPhoneDefault(Activity activity) {
        startBindPhone(activity, (String) null);
    }

    public static void startBindPhone(Activity activity, String otherParams) {
        openWebPage(activity, session.getClientId(),
                otherParams,
                "/index.html#!/client/dispatch?action=bind_phone");
    }

    /**
     * AccountSdkWebViewActivity.start takes the path before the extra string, so the last two
     * arguments here are swapped relative to this method's own parameter order.
     */
    private static void openWebPage(Activity activity, String token, String platform, String path) {
        AccountSdkWebViewActivity.start(activity, token, path, platform);
    }

    private static void openWebPage(Activity activity, String token, String platform, String path, boolean isAddLandingSels) {
        AccountSdkWebViewActivity.start(activity, token, path, platform, isAddLandingSels);
    }

    public static void startPlatformWebLogin(Activity activity,
            CommonWebView webView,
            PlatformToken platform,
            AccountSdkPlatform loginplatform,
            @PlatformLoginRequestCode int requestCodeLogin) {
        AccountSdkPlatformLoginHelper.login(activity, webView, platform, loginplatform, requestCodeLogin);
    }

    /**
     * The dispatch address is built from the action's value, the overseas flag, psdk, the product
     * id, the default extra URL and the activity. The verifier then receives the session and false
     * as its last argument.
     */
    public static void startSafetyVerify(Activity activity, SafetyAction action,
                                         boolean isOverseas,
                                         int productId,
                                         String psdk) {
        String url = AccountSdkJsSafetyVerified.buildDispatchUrl(action.getValue(), isOverseas, psdk, productId,
                AccountSdkExtra.getDefault().url, activity);
        AccountSdkSafetyVerifier.startVerify(session, activity, url, false);
    }

    /**
     * 获取账号信息
     */
    public static AccountCommonResult getAccountInfo(String clientId, String mpida, String session) {
        return AccountApi.getAccountInfo(clientId, mpida, session);
    }

    /**
     * 打开芝麻授权页面
     */
    public static void openZmCert(CommonWebView webView, boolean zm_ui, boolean testbed, int productId) {
        // A null view returns silently. The script text is built on the caller's thread, then
        // posted, so it runs later on the view's own thread.
        if (webView == null) {
            return;
        }
        final String url = AccountSdkJsOpenZMCert.buildScript(zm_ui, testbed, productId);
        webView.post(new ZmCertScriptRunnable(webView, url));
    }

    /**
     * 打开微众实名认证页面
     */
    public static void openWzCert(CommonWebView webView, AccountSdkWZCertBean wzCertBean) {
        // Same null guard and post pattern as openZmCert, with the script built from the
        // certificate bean.
        if (webView == null) {
            return;
        }
        final String url = AccountSdkJsOpenWZCert.buildScript(wzCertBean);
        webView.post(new WzCertScriptRunnable(webView, url));
    }

    public static void setPlatformInfo(AccountSdkPlatformInfo info) {
        session.setPlatformInfo(info);
    }

    public static void sendMessage(UserMessage message) {
        AccountSdkMessageSender.send(message);
    }

    public static void setSafetyConfig(AccountSdkSafetyConfig safetyConfig) {
        AccountSdkSafetyVerifier.setSafetyConfig(session, safetyConfig);
    }

    /**
     * 照片裁剪
     * @param srcPath 待裁剪的照片原始路径
     * @param resultPath 裁剪后照片的路径
     */
    public static void startPhotoCrop(Activity activity, String srcPath, String resultPath, int requestCode) {
        AccountSdkPhotoCropActivity.start(activity, srcPath, resultPath, requestCode);
    }

    /**
     * 照片裁剪
     * @param srcUri 待裁剪的照片原始uri
     * @param resultPath 裁剪后照片的路径
     */
    public static void startPhotoCrop(Activity activity, Uri srcUri, String resultPath, int requestCode) {
        // Converts the Uri to a path with UriPathResolver, then delegates to the path overload.
        // The resolved path is passed along without any check here.
        startPhotoCrop(activity, UriPathResolver.getPath(activity, srcUri), resultPath, requestCode);
    }

    /**
     * 打开选城市界面
     */
    public static void startChooseCity(Activity activity, int chooseCityRequestCode) {
        AccountSdkChooseCityActivity.start(activity, chooseCityRequestCode);
    }

    /**
     * 打开指定国家的选城市界面
     *
     * @return 成功打开则返回true，找不到国家或国家没有省份则返回false
     */
    public static boolean startChooseCity(Activity activity, int queryCountryId, int chooseCityRequestCode) {
        // Unlike the two-argument startChooseCity, this only opens the screen when the country
        // exists and has at least one province. Otherwise it returns false and starts nothing.
        AccountSdkPlace.Country country =
                AccountSdkPlaceUtil.findCountry(activity, queryCountryId);
        if (country != null) {
            if (country.provinceArrayList.isEmpty()) {
                return false;
            }
            AccountSdkChooseCityActivity.start(activity, country, chooseCityRequestCode);
            return true;
        }
        return false;
    }

    /**
     * 获取地点Id
     */
    public static int getPlaceId(Context ctx, String queryPlaceName) {
        // A matchType of 0 is forwarded as findPlace's isOverseaEnv argument.
        return getPlaceIdWithType(ctx, queryPlaceName, 0);
    }

    /**
     * 获取地点Id，依次取城市、省份、国家的Id，找不到则返回0
     */
    public static int getPlaceIdWithType(Context ctx, String queryPlaceName, int matchType) {
        // Because 0 also means "not found", a place whose id is 0 cannot be told apart from a
        // failed lookup. For example, a query matching only a country returns that country's id.
        AccountSdkPlace place = findPlace(ctx, queryPlaceName, matchType);
        if (place == null) {
            return 0;
        }
        if (place.city != null) {
            return place.city.id;
        } else if (place.province != null) {
            return place.province.id;
        } else if (place.country != null) {
            return place.country.id;
        } else {
            return 0;
        }
    }

    public static void setAccountConfig(AccountSdkConfig config) {
        session.setAccountConfig(config);
    }

    /**
     * The data goes into a static field before the launcher starts, so the launched screen can
     * find it. Each call overwrites any earlier value, because the field is shared by every
     * caller.
     */
    public static void startLoginWithData(Activity activity, AccountSdkLoginDataBean accountSdkLoginDataBean) {
        AccountSdkLoadingHelper.loginData = accountSdkLoginDataBean;
        AccountSdkLoginLauncher.start(activity);
    }

    /**
     * 检查离线登录信息
     */
    public static void checkOffline(AccountSdkCallback callback) {
        AccountSdkOfflineChecker.check(callback);
    }

    /**
     * 帐号被迫下线时弹窗提示，并注销登录
     */
    public static void showOfflineDialog(Activity activity, AccountSdkCheckOfflineBean offlineBean) {
        // A null bean or a null response does nothing, and the account stays signed in.
        if (offlineBean == null || offlineBean.getResponse() == null) {
            return;
        }

        new AccountSdkOfflineDialog.Builder(activity).setOfflineBean(offlineBean).create().show();

        // Runs right after show() returns, so the sign-in is cleared without waiting for the
        // dialog to be dismissed.
        logout();
    }

    /**
     * 获取 web zip 的路径
     */
    public static String getWebZipPath() {
        // Returns fixed values; none of these four web-package getters read the session.
        return "webH5/MTAccountWebUI/v2.9.2.3.zip";
    }

    /**
     * 获取 web zip 的首页路径
     */
    public static String getIndexPage() {
        return "index.html";
    }

    /**
     * 获取 web zip 项目名称
     */
    public static String getWebUiName() {
        return "MTAccountWebUI";
    }

    /**
     * 获取 web zip 的版本号
     */
    public static int getWebUiVersion() {
        return 2923;
    }

    public static void preloadLoginPage(Context context, AccountSdkLoginDataBean accountSdkLoginDataBean) {
    }

    /**
     * 离线登录信息检查的回调
     */
    public static class AccountSdkCallback {
        /**
         * Every method has an empty body, so subclasses override only the outcomes they care
         * about, and unhandled calls are silently dropped.
         */
        public void onOfflineChecked(AccountSdkCheckOfflineBean bean) {
        }

        public void onError(Exception e) {

        }

        public void onComplete() {

        }
    }

    // Entry points under the names the app and the SDK screens call them by.

    public static void setDebugFlag(boolean debug) {
        // The methods from here to the end forward to the main methods above, or return fixed
        // values, so they share the same state.
        setDebug(debug);
    }

    /** 0 online, 1 test. */
    public static void setEnvironment(int environment) {
        setApiEnvironment(environment);
    }

    public static void setSilentLogin(boolean silent) {
        setSilentMode(silent);
    }

    /**
     * Returns the same value as getTestMode and getApiEnvironment.
     */
    public static int getServerType() {
        return getApiEnvironment();
    }

    public static int getTestMode() {
        return getApiEnvironment();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Only checks the sign-in record for the session's client id; it does no separate validity
     * test.
     */
    public static boolean isAccountValid() {
        return isLoggedIn();
    }

    public static String getSessionToken() {
        // Falls back to the client id when no session token has been set. Because setSessionToken
        // rejects empty input, the token stays null until a non-empty value arrives.
        return session.getSessionToken() != null ? session.getSessionToken() : session.getClientId();
    }

    /** The access token stored for the client id (or session token), "" when none. */
    public static String getAccessTokenOf(String clientId) {
        return getAccessToken(clientId);
    }

    public static String getAccessTokenCached() {
        return getAccessToken();
    }

    /** The signed-in user's id: the id extra of the stored sign-in, "" when no one is signed in. */
    public static String getSessionUid() {
        return getIdEx();
    }

    /** The account server's address for the page language ("" as no account server is configured here). */
    public static String getLanguage() {
        return "";
    }

    /** The client secret a sign-in request carries. */
    public static String getLoginRecord() {
        return getClientSecret();
    }

    /**
     * Despite its name, returns the session's platform handler, which may be null.
     */
    public static AccountSdkPlatformHandler getUserBean() {
        return getPlatformHandler();
    }

    public static void openHomeWithToken(Activity activity, String extraParams) {
        openLoginPage(activity, session.getClientId(), extraParams);
    }

    public static void openAccountPage(Activity activity) {
        startAccountCenter(activity);
    }

    public static String getModuleClientId() {
        return getClientId();
    }

    public static String getModuleClientSecret() {
        return getClientSecret();
    }

    public static void setCurrentClient(String clientId, String clientSecret) {
        setClientCredentials(clientId, clientSecret);
    }

    public static boolean useModuleConfig() {
        // A fixed value, independent of the session.
        return false;
    }

    public static boolean isCollectionAllowed() {
        // Collection is allowed exactly when silent mode is off, so setSilentMode(true) makes this
        // return false.
        return !isSilentMode();
    }

    public static boolean isModuleCollectionAllowed() {
        return isCollectionAllowed();
    }

    public static boolean isAbroad() {
        return isOverseas();
    }

    public static boolean isMultiIdcEnabled() {
        return false;
    }

    public static boolean isBindingPhoneAllowAssoc() {
        return true;
    }

    public static String getAccountTheme() {
        // With no callback set, returns "0"; otherwise returns the callback's theme field as text.
        ConnectPlatformCallback c = getConnectPlatformCallback();
        return c != null ? String.valueOf(c.theme) : "0";
    }

    /** The sign-in ways the app supports (comma separated). */
    public static String getClientSupports() {
        return "phone";
    }

    static {
        // Runs once when the class loads, before any static method body can read session. This is
        // the only place the final field is assigned.
        session = new AccountSession();
    }
}
