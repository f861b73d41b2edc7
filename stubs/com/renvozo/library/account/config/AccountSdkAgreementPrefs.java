// Stand-in for the maker's account SDK class com.renvozo.library.account.config.AccountSdkAgreementPrefs: whether
// the user ticked the agreement box (kept in SharedPreferences, unticked at first).
package com.renvozo.library.account.config;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

public class AccountSdkAgreementPrefs {
    private static final String PREFS = "accountsdk_agreement";

    public static boolean isAgreementChecked() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("checked", false);
    }

    public static void setAgreementChecked(boolean checked) {
        BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("checked", checked).apply();
    }
}
