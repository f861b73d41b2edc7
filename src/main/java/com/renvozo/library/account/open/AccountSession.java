package com.renvozo.library.account.open;

import com.renvozo.library.account.bean.AccountSdkAgreementBean;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.account.util.ConnectPlatformCallback;
import com.renvozo.library.application.BaseApplication;

/**
 * The account SDK's settings for this run: the app's client credentials (the client id is the app's package
 * name until setClientCredentials), device and channel, environment, page options and handlers.
 */
class AccountSession {
    /**
     * Null until the first getClientId or setClientCredentials; the strings below start as "", and
     * init and the setters only write non-null values into them.
     */
    private String clientId;
    private String clientSecret = "";
    private String deviceId = "";
    private String gid = "";
    private String channelId = "";
    private String sessionToken;
    private int apiEnvironment;
    private boolean silentMode;
    /**
     * Auto sign-in and overseas start on; every other flag starts off.
     */
    private boolean autoLoginEnabled = true;
    private boolean preloadEnabled;
    private boolean guideEnabled;
    private boolean compatibleMode;
    private boolean overseas = true;
    private boolean zhimaAuthEnabled;
    private boolean webankAuthEnabled;
    private String loginExtraParams = "";
    private AccountSdkAgreementBean agreementBean;
    private AccountSdkConfig accountConfig;
    private AccountSdkPlatformHandler platformHandler;
    private AccountSdkPlatformInfo platformInfo;
    private ConnectPlatformCallback connectPlatformCallback;
    private AccountSdkInitConfig initConfig;

    /**
     * The config is kept even when it is null. Each value replaces the current one only when
     * present, so a config without a device id keeps the earlier id.
     */
    void init(AccountSdkInitConfig config) {
        initConfig = config;
        if (config == null) return;
        if (config.getDeviceId() != null) deviceId = config.getDeviceId();
        if (config.getPageConfig() != null) connectPlatformCallback = config.getPageConfig();
        // The gid is the device message's session id; a message without one leaves gid unchanged.
        if (config.getDeviceMessage() != null && config.getDeviceMessage().getSessionId() != null) {
            gid = config.getDeviceMessage().getSessionId();
        }
    }

    /** Re-reads nothing: the settings live in memory only. */
    void refresh() {
    }

    String getClientId() {
        // Resolved once and cached. If there is no application on the first call, "" is cached and
        // stays until setClientCredentials.
        if (clientId == null) {
            clientId = BaseApplication.getApplication() != null ? BaseApplication.getApplication().getPackageName() : "";
        }
        return clientId;
    }

    String getClientSecret() { return clientSecret; }
    /**
     * A null secret is stored as ""; a null id stays null, so the next getClientId falls back to
     * the package name.
     */
    void setClientCredentials(String id, String secret) { clientId = id; clientSecret = secret != null ? secret : ""; }
    String getDeviceId() { return deviceId; }
    String getGid() { return gid; }
    String getChannelId() { return channelId; }
    String getSdkVersion() { return "1.0"; }
    String getAppVersion() { return com.renvozo.library.common.app.AppVersion.getVersionName(); }
    String getSessionToken() { return sessionToken; }
    void setSessionToken(String token) { sessionToken = token; }
    int getApiEnvironment() { return apiEnvironment; }
    /**
     * The values follow ApiEnvironment (0 online, 1 test, 2 pre-release); nothing here checks the
     * range.
     */
    void setApiEnvironment(int env) { apiEnvironment = env; }
    boolean isSilentMode() { return silentMode; }
    void setSilentMode(boolean v) { silentMode = v; }
    boolean isAutoLoginEnabled() { return autoLoginEnabled; }
    void setAutoLoginEnabled(boolean v) { autoLoginEnabled = v; }
    boolean isPreloadEnabled() { return preloadEnabled; }
    void setPreloadEnabled(boolean v) { preloadEnabled = v; }
    boolean isGuideEnabled() { return guideEnabled; }
    boolean isCompatibleMode() { return compatibleMode; }
    void setCompatibleMode(boolean v) { compatibleMode = v; }
    boolean isOverseas() { return overseas; }
    void setOverseas(boolean v) { overseas = v; }
    boolean isZhimaAuthEnabled() { return zhimaAuthEnabled; }
    boolean isWebankAuthEnabled() { return webankAuthEnabled; }
    String getLoginExtraParams() { return loginExtraParams; }
    AccountSdkAgreementBean getAgreementBean() { return agreementBean; }
    void setAgreementBean(AccountSdkAgreementBean bean) { agreementBean = bean; }
    AccountSdkConfig getAccountConfig() { return accountConfig; }
    void setAccountConfig(AccountSdkConfig c) { accountConfig = c; }
    AccountSdkPlatformHandler getPlatformHandler() { return platformHandler; }
    void setPlatformHandler(AccountSdkPlatformHandler h) { platformHandler = h; }
    AccountSdkPlatformInfo getPlatformInfo() { return platformInfo; }
    void setPlatformInfo(AccountSdkPlatformInfo info) { platformInfo = info; }
    ConnectPlatformCallback getConnectPlatformCallback() { return connectPlatformCallback; }
    void setConnectPlatformCallback(ConnectPlatformCallback c) { connectPlatformCallback = c; }
    /**
     * The language is not kept in the session: it goes straight to AccountLanauageUtil, which
     * serves the whole process.
     */
    void setLanguage(AccountLanauageUtil.AccountLanuage language) { AccountLanauageUtil.setLanguage(language); }
    AccountSdkInitConfig getInitConfig() { return initConfig; }
}
