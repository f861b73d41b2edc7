package com.renvozo.library.account.open;

/** The third-party sign-in platforms the app offers (their app ids). */
public class AccountSdkPlatformInfo {
    /**
     * Plain fields that start null; the app sets them directly.
     */
    public String facebookAppId;
    public String googleClientId;
}
