/*
 * Writes the account access token, each entry's client id and the session token as cookies into
 * the shared WebView cookie store, for every host and domain in a server-supplied auth list, then
 * flushes them. The list lives in one static field: fetchAuthList requests it,
 * AuthListResponseHandler hands the parsed result to cacheAuthList, and writeCookies returns early
 * while the list is empty. For that reason writeAccessToken fetches the list first when needed.
 * The request host follows AccountSdkFacade's server type, and 10104 replies are reported through
 * reportSigFailure. If the singleton's constructor fails to set up the cookie manager, the public
 * cookie methods do nothing.
 */
package com.renvozo.library.account.webauth;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.library.account.bean.AccountAuthBean;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.util.AccountRequestUtils;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonCookieManager;
import com.renvozo.webview.core.CommonCookieSyncManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 设置web认证Cookies
 */
public class WebAuthManager {

    //测试环境Host
    public static String preAccountHost = "http://staging.login.example";
    //公测环境Host
    public static String betaAccountHost = "https://beta.login.example";
    //现网环境Host
    public static String accountHost = "https://login.example";
    /**
     * 账号access_token的cookies名称
     */
    private static final String ACCESS_TOKEN_COOKIE_NAME = "__mt_access_token__";
    /**
     * 移动端的cookies名称
     */
    private static final String CLIENT_ID_COOKIE_NAME = "__mt_client_id__";

    /**
     * 帐号移动端cookies名字
     */
    private static final String ACCOUNT_CLIENT_ID_COOKIE_NAME = "__mt_account_client_id__";

    /**
     * Volatile, which the double-checked locking in getInstance needs so that other threads see a
     * fully built instance.
     */
    private static volatile WebAuthManager instance;

    /**
     * 标记是否WebKit\WebView可用
     */
    private static boolean webViewReady = true;

    /**
     * Signature-failure endpoint used only when the server type is 0; any other server type uses
     * the staging endpoint below it.
     */
    private static final String sigFailedUrl = "https://stats.login.example/statistics/sig_verify_failed.json";

    private static final String sigFailedPreUrl = "http://stats-staging.login.example/statistics/sig_verify_failed.json";

    /**
     * Receives the flattened auth list after a successful fetch; it is not called when parsing or
     * the request fails.
     */
    public interface AuthListCallback {
        public void onAuthListLoaded(@NonNull List<AccountAuthBean.AuthBean> authList);
    }

    /**
     * web授权列表
     */
    private static List<AccountAuthBean.AuthBean> authList = new ArrayList<AccountAuthBean.AuthBean>();

    /**
     * Creates the cookie sync manager and turns on cookie acceptance. Any exception clears
     * webViewReady, after which writeAccessToken, writeCookies and syncCookies return without
     * doing anything.
     */
    private WebAuthManager() {
        //初始化Cookie管理
        try {
            CommonCookieSyncManager.createInstance2(BaseApplication.getApplication());
            CommonCookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception e) {
            webViewReady = false;
            e.printStackTrace();
        }
    }

    /**
     * Called by AuthListResponseHandler. The list is filled only while it is still empty (see
     * appendAuthList).
     */
    public static void cacheAuthList(List<AccountAuthBean.AuthBean> authList) {
        appendAuthList(authList);
    }

    /**
     * Creates the singleton lazily. The second null check inside the lock stops two threads that
     * both saw null from each running the constructor.
     */
    public static WebAuthManager getInstance() {
        if (instance == null) {
            synchronized (WebAuthManager.class) {
                if (instance == null) {
                    instance = new WebAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Server type 2 selects beta and 1 selects staging; any other value, including 0, selects
     * production.
     */
    private static String getHost() {
        String host = accountHost;

        if (AccountSdkFacade.getServerType() == 2) { //公测环境

            host = betaAccountHost;

        } else if (AccountSdkFacade.getServerType() == 1) { //测试环境

            host = preAccountHost;

        }
        return host;
    }

    /**
     * Flushes pending cookies to storage, but only when the store already holds some.
     */
    public void syncCookies() {

        if (!webViewReady) {
            return;
        }

        CommonCookieManager commonCookieManager = CommonCookieManager.getInstance();
        if (commonCookieManager.hasCookies()) {
            commonCookieManager.flush();
        }
    }

    /**
     * Synchronized on the class so that two responses arriving together cannot both fill the list.
     * Once the list holds entries, later lists are ignored: if the first fetch cached 3 entries, a
     * second fetch returning 4 leaves those 3 in place. An empty incoming list adds nothing, so
     * the next fetch can still fill it.
     */
    private synchronized static void appendAuthList(List<AccountAuthBean.AuthBean> authList) {

        if (WebAuthManager.authList.isEmpty()) {

            WebAuthManager.authList.addAll(authList);

        }
    }

    /**
     * 写入access_token
     */
    public void writeAccessToken(String accessToken, long expires, final String cookies) {

        AccountSdkLog.debug("writeAccessTokenToCookie");

        if (!webViewReady) {
            return;
        }

        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        // With no auth list cached yet, writeCookies would return without writing anything. So the
        // token, cookie text and expiry travel with a list fetch inside AuthTokenCallback instead
        // of being written now.
        if (authList.isEmpty()) {
            final AuthTokenCallback tokenCallback = new AuthTokenCallback(this, cookies, expires, accessToken);
            WebAuthManager.fetchAuthList(tokenCallback);
        } else {

            // Once the list exists, ready-made cookie text is written directly. Without it, the
            // token is exchanged for cookie text through requestWebCookies.
            if (!TextUtils.isEmpty(cookies)) {
                writeCookies(cookies, expires);
            } else {
                requestWebCookies(accessToken, expires);
            }
        }
    }

    //请求服务器写access_token
    final void requestWebCookies(final String token, final long expires) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // Targets the current host's web cookie path and adds the common params through
        // fillRequestParams. The token is also sent as the Access-Token header, and
        // CookieResponseHandler receives the reply together with the expiry.
        HttpRequest request = new HttpRequest();
        request.setUrl(getHost() + AccountRequestUtils.WEB_COOKIE_PATH);
        HashMap<String, String> commonParams = AccountRequestUtils.getCommonParams();
        AccountRequestUtils.fillRequestParams(request, false, token, commonParams);
        request.addHeader("Access-Token", token);

        AccountRequestUtils.getHttpClient().enqueue(request, new CookieResponseHandler(this, expires));
    }


    /**
     * 写入cookie
     */
    public void writeCookies(String cookie, long expires) {

        if (!webViewReady) {
            return;
        }

        AccountSdkLog.debug("write to cookie");

        // Null becomes an empty value; otherwise string concatenation would write the text null
        // into every cookie.
        if (cookie == null) {
            cookie = "";
        }

        // Without an auth list there is no host or domain to write to, so nothing is stored or
        // flushed.
        if (authList.isEmpty()) {
            AccountSdkLog.debug("error: web auth list is empty");
            return;
        }

        final CommonCookieManager commonCookieManager = CommonCookieManager.getInstance();

        // The expiry arrives in seconds and Date needs milliseconds, e.g. 1500 becomes 1,500,000.
        // The formatter is fixed to GMT and the US locale, so day and month names are English and
        // agree with the literal GMT suffix.
        final Date date = new Date(expires * 1000);
        final SimpleDateFormat sdf = new SimpleDateFormat("EEE d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        String expireTime = sdf.format(date);

        AccountSdkLog.debug("write to cookie token expire time " + expireTime);

        // Each entry may name a host, a domain or both. Each target gets up to three cookies: the
        // access token, the entry's client id when present, and the session token under the
        // account client id name.
        for (AccountAuthBean.AuthBean authBean : authList) {
            if (authBean == null) {
                continue;
            }

            //直接写入host
            if (!TextUtils.isEmpty(authBean.getHost())) {
                //ACCESS_TOKEN_COOKIE_NAME写入host
                String cookieString =
                        ACCESS_TOKEN_COOKIE_NAME + "=" + cookie + "; expires=" + expireTime;
                // Host cookies carry no domain attribute, so the cookie store ties them to that
                // host alone.
                commonCookieManager.setCookie(authBean.getHost(), cookieString);
                //CLIENT_ID_COOKIE_NAME写入host
                if (!TextUtils.isEmpty(authBean.getClient_id())) {
                    cookieString = CLIENT_ID_COOKIE_NAME + "=" + authBean.getClient_id() + "; expires=" + expireTime;
                    commonCookieManager.setCookie(authBean.getHost(), cookieString);
                }

                //ACCOUNT_CLIENT_ID_COOKIE_NAME写入host
                cookieString = ACCOUNT_CLIENT_ID_COOKIE_NAME + "=" + AccountSdkFacade.getSessionToken() + "; expires=" + expireTime;
                commonCookieManager.setCookie(authBean.getHost(), cookieString);

            }


            //写入以.开头的域名
            //写入非.开头的域名时，domain前补上.
            if (!TextUtils.isEmpty(authBean.getDomain())) {

                // Both branches write the same three cookies and differ only in how the domain
                // attribute gets its leading dot. Domain shop.example is written with
                // domain=.shop.example, while the URL passed to setCookie stays shop.example.
                if (authBean.getDomain().startsWith(".")) { //以.开头的域名

                    //ACCESS_TOKEN_COOKIE_NAME写入以.开头的域名
                    String cookieString = ACCESS_TOKEN_COOKIE_NAME + "=" + cookie
                            + "; domain=" + authBean.getDomain()
                            + "; expires=" + expireTime;
                    commonCookieManager.setCookie(authBean.getDomain(), cookieString);

                    //CLIENT_ID_COOKIE_NAME写入以.开头的域名
                    if (!TextUtils.isEmpty(authBean.getClient_id())) {
                        cookieString = CLIENT_ID_COOKIE_NAME + "=" + authBean.getClient_id()
                                + "; domain=" + authBean.getDomain()
                                + "; expires=" + expireTime;
                        commonCookieManager.setCookie(authBean.getDomain(), cookieString);
                    }

                    //ACCOUNT_CLIENT_ID_COOKIE_NAME写入以.开头的域名
                    cookieString = ACCOUNT_CLIENT_ID_COOKIE_NAME + "=" + AccountSdkFacade.getSessionToken()
                            + "; domain=" + authBean.getDomain()
                            + "; expires=" + expireTime;
                    commonCookieManager.setCookie(authBean.getDomain(), cookieString);

                } else { //不是以.开头的域名，domain前补上.

                    //ACCESS_TOKEN_COOKIE_NAME写入以.开头的域名
                    String cookieString = ACCESS_TOKEN_COOKIE_NAME + "=" + cookie
                            + "; domain=" + "." + authBean.getDomain()
                            + "; expires=" + expireTime;
                    commonCookieManager.setCookie(authBean.getDomain(), cookieString);

                    //CLIENT_ID_COOKIE_NAME写入以.开头的域名
                    if (!TextUtils.isEmpty(authBean.getClient_id())) {
                        cookieString = CLIENT_ID_COOKIE_NAME + "=" + authBean.getClient_id()
                                + "; domain=" + "." + authBean.getDomain()
                                + "; expires=" + expireTime;
                        commonCookieManager.setCookie(authBean.getDomain(), cookieString);
                    }

                    //ACCOUNT_CLIENT_ID_COOKIE_NAME写入以.开头的域名
                    cookieString = ACCOUNT_CLIENT_ID_COOKIE_NAME + "=" + AccountSdkFacade.getSessionToken()
                            + "; domain=" + "." + authBean.getDomain()
                            + "; expires=" + expireTime;
                    commonCookieManager.setCookie(authBean.getDomain(), cookieString);
                }
            }
        }

        // API 21 and later flush the cookie manager directly. Older versions first make sure the
        // sync manager exists, then sync through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            commonCookieManager.flush();
        } else {
            CommonCookieSyncManager.createInstance2(BaseApplication.getApplication());
            CommonCookieSyncManager.getInstance2().sync();
        }
    }

    /**
     * 上报签名验证失败接口调用情况
     */
    static void reportSigFailure(AccountSdkSigMessage message) {
        // A null message means there is nothing to report. Each of the four fields below is added
        // only when non-empty.
        if (message == null) {
            return;
        }
        HttpRequest request = new HttpRequest();
        // Only server type 0 reaches the production statistics endpoint; beta (2) and staging (1)
        // both use the staging one.
        if (AccountSdkFacade.getServerType() == 0) {
            request.setUrl(sigFailedUrl);
        } else {
            request.setUrl(sigFailedPreUrl);
        }

        if (!TextUtils.isEmpty(message.getPath())) {
            request.addParam("path", message.getPath());
        }

        if (!TextUtils.isEmpty(message.getParam_str())) {
            request.addParam("param_str", message.getParam_str());
        }

        if (!TextUtils.isEmpty(message.getSig())) {
            request.addParam("sig", message.getSig());
        }

        if (!TextUtils.isEmpty(message.getSigTime())) {
            request.addParam("sigTime", message.getSigTime());
        }

        // Sent with no callback, so the outcome is not observed and the report is not retried.
        AccountRequestUtils.getHttpClient().enqueue(request, (HttpCallback) null);
    }

    /**
     * 拉取web授权列表
     */
    public static void fetchAuthList(final AuthListCallback callback) {

        //广而告之通用授权接口
        HttpRequest request = new HttpRequest();

        request.setUrl(getHost() + AccountRequestUtils.AUTH_LIST_PATH);

        // The signature message is built from the URL and these params with an empty second
        // argument. It is not added to the request; it goes only to the response handler, which
        // reports it if the server answers 10104.
        HashMap<String, String> commonParams = AccountRequestUtils.getCommonParams();
        //计算签名
        AccountSdkSigMessage message = AccountRequestUtils.buildSigMessage(request.getUrl(), "", commonParams);

        // Every common param is copied onto the request unchanged.
        for (String key : commonParams.keySet()) {
            request.addParam(key, commonParams.get(key));
        }

        AccountRequestUtils.getHttpClient().enqueue(request, new AuthListResponseHandler(message, callback));
    }

}
