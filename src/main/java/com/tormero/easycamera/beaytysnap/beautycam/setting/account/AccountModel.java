/*
 * Keeps a process-wide singleton cache of the signed-in user as two linked fields: the server-side
 * AccountData and the display-oriented AccountInfo. Readers such as getCurrentUser and getUserId
 * lazily call refreshAccountInfo, which fills the cache from memory, then stored server JSON, then
 * the login SDK's platform profile, and reports which source it used. Writes go through
 * updateAccountInfo, which validates the input and may first replace a local avatar with an
 * uploaded URL. It then hands off to background tasks that either save locally or post to the
 * create or update endpoint, and those tasks write their results straight back into the two
 * package-private fields.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.LocationUtils;
import com.norsato.util.NullSafeStrings;
import com.norsato.util.ServerPostHelper;
import com.norsato.util.TaskExecutor;
import com.norsato.util.UploadTokenHelper;
import com.norsato.widget.EuroAreaChecker;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.f.AccountChangedEvent;
import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.a.ResourceLookup;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.SharedGson;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.SuggestedInfo;
import com.tormero.easycamera.beaytysnap.beautycam.util.NetworkUtils;

import app.config.AccountConfig;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class AccountModel implements AccountContract.AccountModel {
    private AccountModel() {
        // Registering here lets the @Subscribe methods below receive events from the default bus.
        // The constructor only runs through the static INSTANCE initializer, so registration
        // happens once.
        EventBus.getDefault().register(this);
    }

    public static AccountModel getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the SDK's current login JSON and returns null unless the parsed bean passes the SDK
     * check and user_ex decodes to a User. When that user has external platforms and
     * suggested_info_ex decodes, the suggested profile wins; otherwise the AccountInfo is built
     * from the User itself.
     */
    private static AccountInfo buildPlatformInfo() {
        AccountSdkLoginConnectBean accountSdkLoginConnectBean = com.renvozo.library.account.util.AccountSdkLoginConnectUtil.c(AccountSdkOpenApi.getCurrentLoginJson());
        AccountInfo info = null;
        if (com.renvozo.library.account.util.AccountSdkLoginConnectUtil.c(accountSdkLoginConnectBean)) {
            String user_ex = accountSdkLoginConnectBean.getUser_ex();
            User user = SharedGson.gson().fromJson(user_ex, User.class);
            if (user != null) {
                HashMap<String, User.Platforms> external_platforms = user.external_platforms;
                if (!(external_platforms == null || external_platforms.size() == 0)) {
                    String suggested_info_ex = accountSdkLoginConnectBean.getSuggested_info_ex();
                    SuggestedInfo suggestedInfo = SharedGson.gson().fromJson(suggested_info_ex, SuggestedInfo.class);
                    if (suggestedInfo != null) {
                        if (!TextUtils.isEmpty(suggestedInfo.getAvatar()) && suggestedInfo.getAvatar().startsWith("http://lookaside")) {
                            suggestedInfo.setAvatar(NetworkUtils.toHttpsUrl(suggestedInfo.getAvatar()));
                        }
                        Debug.b(TAG, "suggestedInfo:" + suggested_info_ex);
                        info = new AccountInfo(suggestedInfo);
                    }
                }
                if (info == null) {
                    info = new AccountInfo(user);
                }
            }
        }
        return info;
    }

    /**
     * Drops both cached objects and also clears AccountConfig for the application. Unlike
     * clearMemoryCache, the stored server JSON therefore cannot be reused by the next refresh.
     */
    public void clearAccountCache() {
        this.accountInfo = null;
        this.accountData = null;
        AccountConfig.clear(BaseApplication.getApplication());
    }

    /**
     * Refreshes lazily only when nothing is cached. refreshAccountInfo returns early when logged
     * out, so the result can still be null.
     */
    public AccountData getAccountData() {
        if (this.accountData == null) {
            refreshAccountInfo(null, false);
        }
        return this.accountData;
    }

    @Override
    public User getCurrentUser() {
        AccountData cachedData = this.accountData;
        User user = null;
        if (cachedData == null) {
            refreshAccountInfo(null, false);
        }
        AccountData refreshedData = this.accountData;
        if (refreshedData != null) {
            user = refreshedData.getUser();
        }
        return user;
    }

    /**
     * Returns an empty string when, even after the lazy refresh, there is no cached data or user.
     */
    public String getUserId() {
        if (this.accountData == null) {
            refreshAccountInfo(null, false);
        }
        AccountData cachedData = this.accountData;
        if (cachedData == null || cachedData.getUser() == null) {
            return "";
        }
        return this.accountData.getUser().getId();
    }

    /**
     * True when the SIM country is US, whatever is cached. Otherwise it is true only when the
     * cached user's phone_cc equals 1, so a non-US SIM with nothing cached gives false. Unlike the
     * getters above, this triggers no refresh.
     */
    public boolean isPhoneLoginAllowed() {
        boolean isUs = "US".equalsIgnoreCase(LocationUtils.getSimCountryCode(BaseApplication.getApplication()));
        AccountData cachedData = this.accountData;
        return isUs || !(cachedData == null || cachedData.getUser() == null || this.accountData.getUser().phone_cc != 1);
    }

    @Override
    public boolean isLoggedIn() {
        // Any exception from the SDK check is treated as logged out, which makes
        // refreshAccountInfo and uploadUnregisteredInfo do nothing.
        try {
            return AccountSdkOpenApi.aa();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The SDK session is ended first, then the in-memory and persisted account data are dropped.
     */
    public void logout() {
        AccountSdkOpenApi.logout();
        clearAccountCache();
    }

    private void preloadImage(String url) {
        // Loads the image into Glide's memory and disk caches with all disk strategies, so a later
        // load of the same URL can be served from cache.
        RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageLoader.getInstance().preload(url, options);
    }

    /**
     * When the legacy-feature flag is set, a fixed beta host is used; otherwise the app's API base
     * URL is used, and the chosen URL is logged. getCreateUrl and getShowCurrentUrl follow the
     * same rule with their own paths.
     */
    final String getUpdateUrl(Context context) {
        String url = AppCommonUtils.isLegacyFeatureDisabled() ? "https://beta.api.norsato.renvozo.com/users/update" : AppCommonUtils.getApiBaseUrl(context) + "/users/update";
        StringBuilder domain = new StringBuilder();
        domain.append("Domain: ");
        domain.append(url);
        Debug.b(domain.toString());
        return url;
    }

    String getCreateUrl(Context context) {
        String url = AppCommonUtils.isLegacyFeatureDisabled() ? "https://beta.api.norsato.renvozo.com/users/create" : AppCommonUtils.getApiBaseUrl(context) + "/users/create";
        StringBuilder domain = new StringBuilder();
        domain.append("Domain: ");
        domain.append(url);
        Debug.b(domain.toString());
        return url;
    }

    String getShowCurrentUrl(Context context) {
        String url = AppCommonUtils.isLegacyFeatureDisabled() ? "https://beta.api.norsato.renvozo.com/users/show_current" : AppCommonUtils.getApiBaseUrl(context) + "/users/show_current";
        StringBuilder sb = new StringBuilder();
        sb.append("Domain: ");
        sb.append(url);
        Debug.b(sb.toString());
        return url;
    }

    @Override
    public void refreshAccountInfo(AccountContract.AccountModel.AccountUpdateCallback accountUpdateCallback, boolean forceRefresh) {
        if (!isLoggedIn()) {
            return;
        }
        if (this.accountInfo == null || forceRefresh) {
            int source = SOURCE_NONE;
            // Stored JSON is consulted only when memory has no usable user. A parse failure is
            // logged and leaves source at SOURCE_NONE, so the platform fallback below runs.
            if (this.accountData == null || this.accountData.getUser() == null) {
                String serverData = AccountConfig.getServerData(BaseApplication.getApplication());
                if (!TextUtils.isEmpty(serverData)) {
                    try {
                        this.accountData = SharedGson.gson().fromJson(serverData, AccountData.class);
                        this.accountInfo = buildAccountInfo(this.accountData);
                        source = SOURCE_STORED;
                    } catch (Exception e) {
                        Debug.c(e);
                    }
                }
            } else {
                this.accountInfo = buildAccountInfo(this.accountData);
                source = SOURCE_ACCOUNT_DATA;
            }
            // Also reached when buildAccountInfo returned null. After this block, accountInfo is
            // non-null on every path that got past the login check.
            if (this.accountInfo == null) {
                this.accountInfo = buildPlatformInfo();
                if (this.accountInfo != null) {
                    source = SOURCE_PLATFORM;
                } else {
                    this.accountInfo = new AccountInfo();
                    source = SOURCE_NONE;
                }
            }
            if (accountUpdateCallback != null) {
                accountUpdateCallback.onAccountInfoUpdated(source, this.accountInfo);
            }
        } else if (accountUpdateCallback != null) {
            accountUpdateCallback.onAccountInfoUpdated(SOURCE_MEMORY, this.accountInfo);
        }
    }

    /**
     * Adds the fixed soft_id and app_ver query string and assumes the URL has no query yet, since
     * it always starts with '?'. For example, a URL ending in /users/update becomes
     * /users/update?soft_id=104&app_ver=1. Null or empty input comes back unchanged.
     */
    String appendAppParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + "?soft_id=104&app_ver=1";
    }

    /**
     * Unlike clearAccountCache, persisted AccountConfig data is kept, so the next refresh can
     * reload it as SOURCE_STORED.
     */
    public void clearMemoryCache() {
        if (this.accountData != null) {
            this.accountData = null;
        }
        if (this.accountInfo != null) {
            this.accountInfo = null;
        }
    }

    /**
     * Local-only save path with no server request. It copies the editable fields into a fresh User
     * without an avatar and formats numeric region ids as strings, so a country of 0 becomes "0".
     * It then runs SaveAccountInfoTask on the fast executor.
     */
    private void startSaveTask(Context context, AccountInfo accountInfo, AccountContract.AccountModel.AccountInfoCallback accountInfoCallback) {
        AccountData newData = new AccountData();
        User user = new User();
        user.setScreenName(accountInfo.getScreenName());
        user.setGender(accountInfo.getGenderCode());
        user.setBirthDate(accountInfo.formatBirthDate());
        user.setCountryId(accountInfo.getCountry() + "");
        user.setProvinceId(accountInfo.getProvince() + "");
        user.setCityId(accountInfo.getCity() + "");
        user.setRace(accountInfo.getRace());
        user.setSkinTone(accountInfo.getSkinTone());
        TaskExecutor.executeFast(new SaveAccountInfoTask(this, "uploadAccountInfo", accountInfo, context, user, newData, accountInfoCallback));
    }

    /**
     * Returns null for missing data or a missing user. For an unregistered account with linked
     * external platforms, the SDK platform profile is preferred. If that yields null, or in every
     * other case, the AccountInfo is built from the stored User.
     */
    public static AccountInfo buildAccountInfo(AccountData data) {
        if (data == null || data.getUser() == null) {
            return null;
        }
        AccountInfo info = null;
        if (!data.isRegistered() && data.getUser().external_platforms != null && data.getUser().external_platforms.size() != 0) {
            info = buildPlatformInfo();
        }
        return info == null ? new AccountInfo(data.getUser()) : info;
    }

    @Override
    public void updateAccountInfo(final Context context, final AccountInfo accountInfo, final AccountContract.AccountModel.AccountInfoCallback accountInfoCallback) {
        if (accountInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(accountInfo.getScreenName())) {
            if (accountInfoCallback != null) {
                accountInfoCallback.onError(-1, ResourceLookup.getString(R.string.nick_name_no_empty));
            }
        } else if (EuroAreaChecker.isEuroArea(context)) {
            startSaveTask(context, accountInfo, accountInfoCallback);
        } else if (URLUtil.isHttpUrl(accountInfo.getAvatar()) || URLUtil.isHttpsUrl(accountInfo.getAvatar()) || TextUtils.isEmpty(accountInfo.getAvatar())) {
            startUploadTask(context, accountInfo.clone(), accountInfoCallback);
        } else {
            // If no http(s) URL comes back, the original avatar stays and the profile is still
            // uploaded. UploadAccountInfoTask then leaves the avatar field out, because the value
            // is not an http(s) URL.
            UploadTokenHelper.requestUploadToken("avatar", accountInfo.getAvatar(), (url, str) -> {
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    preloadImage(url);
                    accountInfo.setAvatar(url);
                }
                startUploadTask(context, accountInfo.clone(), accountInfoCallback);
            });
        }
    }

    /**
     * Sends the cached profile for an account the server marks as unregistered, so
     * UploadAccountInfoTask picks the create endpoint. The cached AccountInfo itself goes to the
     * task, with no callback, so failures are only logged.
     */
    public void uploadUnregisteredInfo(Context context) {
        if (!isLoggedIn()) {
            return;
        }
        if (this.accountInfo == null || this.accountData == null) {
            refreshAccountInfo(null, false);
        }
        if (this.accountInfo != null && this.accountData != null && !this.accountData.isRegistered()) {
            startUploadTask(context, this.accountInfo, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountCloseEvent(com.renvozo.library.account.f.AccountScreenCloseEvent event) {
        if (event != null && event.a != null) {
            event.a.finish();
        }
    }

    /**
     * Runs on the slow executor. LoadServerAccountDataTask clears this cache first and calls the
     * callback on that background thread.
     */
    @Override
    public void fetchAccountData(Context context, AccountContract.AccountModel.AccountDataCallback accountDataCallback) {
        Debug.h("AccountModel", "loadServerAccountData");
        TaskExecutor.executeSlow(new LoadServerAccountDataTask(this, "LoadServerAccountDataTask", context, accountDataCallback));
    }

    /**
     * Skipped in the euro area. A missing access token is sent as an empty string rather than
     * null.
     */
    public void reportActionKey(String actionKey) {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
        Map<String, String> params = new HashMap<>(8);
        params.put("access_token", NullSafeStrings.nullToEmpty(AccountSdkOpenApi.getAccessToken(AccountSdkOpenApi.getCurrentLoginJson())));
        params.put("action_key", actionKey);
        ServerPostHelper.post(ACTION_PATH, params, null, null);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AccountChangedEvent event) {
    }

    /**
     * Uploads use the slow executor, the same one fetchAccountData uses.
     */
    private void startUploadTask(Context context, AccountInfo accountInfo, AccountContract.AccountModel.AccountInfoCallback accountInfoCallback) {
        TaskExecutor.executeSlow(new UploadAccountInfoTask(this, "UploadAccountInfoTask", accountInfo, context, accountInfoCallback));
    }

    private static final String TAG = "AccountModel";
    public static final String AGREE_SCORE_TERMS_KEY = "has_agree_score_terms_of_service";
    private static final int FLAG_ON = 1;
    public static final String ACTION_PATH = "users/action";
    // Where the account info came from, as reported to AccountUpdateCallback.
    public static final int SOURCE_MEMORY = 0;
    public static final int SOURCE_ACCOUNT_DATA = 1;
    public static final int SOURCE_STORED = 2;
    public static final int SOURCE_PLATFORM = 3;
    public static final int SOURCE_NONE = -1;
    /**
     * Created eagerly when the class loads, which also performs the EventBus registration.
     */
    private static AccountModel INSTANCE = new AccountModel();
    /**
     * Package-private so the task classes can install their results directly.
     */
    AccountInfo accountInfo;
    AccountData accountData;
}
