// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkAgreementUtil: the app's own
// agreement line for the account pages (text, link, delimiter), as set by the host app; empty by default.
package com.renvozo.library.account.util;

import android.content.Context;

public class AccountSdkAgreementUtil {
    private static String text = "";
    private static String url = "";
    private static String delimiter = "";

    public static void setAgreement(String agreementText, String agreementUrl, String agreementDelimiter) {
        text = agreementText != null ? agreementText : "";
        url = agreementUrl != null ? agreementUrl : "";
        delimiter = agreementDelimiter != null ? agreementDelimiter : "";
    }

    public static String getAgreementText(Context context) {
        return text;
    }

    public static String getAgreementUrl() {
        return url;
    }

    public static String getDelimiter() {
        return delimiter;
    }
}
