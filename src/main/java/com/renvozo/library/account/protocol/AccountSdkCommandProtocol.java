package com.renvozo.library.account.protocol;

import java.util.Locale;

/** The account page commands by url host; each gives the function that handles it. */
public enum AccountSdkCommandProtocol {
    /**
     * Hosts are compared exactly against the lowercased url host. Each must stay lowercase and
     * spelled exactly as the pages send it, or it never matches.
     */
    ACCOUNT_SWITCH("accountswitch"), ACCOUNT_UPDATE("accountupdate"), LOGIN_AUTH("loginauth"),
    REFRESH_TOKEN("refreshtoken"), WEBVIEW_TITLE("webviewtitle"), SAFETY_VERIFIED("safetyverified"),
    SAFETY_SUBMITTED("safetyverifysubmited"), SELECT_DATE("selectdate"), SELECT_REGION("selectregion"),
    SELECT_COUNTRY_CODES("selectcountrycodes");

    private final String host;

    AccountSdkCommandProtocol(String host) {
        this.host = host;
    }

    /** The command for the host, null for an unknown one. */
    public static AccountSdkCommandProtocol setHost(String host) {
        if (host == null) return null;
        // Locale.US keeps lowercasing the same on every device; under a Turkish locale "I" would
        // lowercase to a dotless i.
        String h = host.toLowerCase(Locale.US);
        for (AccountSdkCommandProtocol p : values()) if (p.host.equals(h)) return p;
        return null;
    }

    /**
     * Returns a new handler on each call; only the static callbackHandler fields outlive it.
     */
    public AccountSdkJsFun getSchemeProcessor() {
        switch (this) {
            case ACCOUNT_SWITCH: return new AccountSdkJsFunAccountSwitch();
            case ACCOUNT_UPDATE: return new AccountSdkJsFunAccountUpdate();
            case LOGIN_AUTH: return new AccountSdkJsFunLoginAuth();
            case REFRESH_TOKEN: return new AccountSdkJsFunRefreshToken();
            case WEBVIEW_TITLE: return new AccountSdkJsFunWebViewTitle();
            case SAFETY_VERIFIED: return new AccountSdkJsSafetyVerified();
            case SAFETY_SUBMITTED: return new AccountSdkJsSafetyVerifiySubmited();
            case SELECT_DATE: return new AccountSdkJsFunSelectDate();
            case SELECT_REGION: return new AccountSdkJsFunSelectRegion();
            // The default also covers SELECT_COUNTRY_CODES, so a new constant without its own case
            // would get the country-code handler.
            default: return new AccountSdkJsFunSelectCountryCodes();
        }
    }

    /** Forgets the page functions waiting for answers. */
    public static void clearCallBack() {
        // Only these four handlers keep a page function; after clearing, a late answer finds null.
        AccountSdkJsFunSelectDate.callbackHandler = null;
        AccountSdkJsFunSelectRegion.callbackHandler = null;
        AccountSdkJsFunSelectCountryCodes.callbackHandler = null;
        AccountSdkJsFunAccountSwitch.callbackHandler = null;
    }
}
