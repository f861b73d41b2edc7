// Stand-in for the maker's account SDK class com.renvozo.library.account.agreement.AccountSdkAgreementStore: whether
// the user has agreed to the account agreement (kept in the account prefs).
package com.renvozo.library.account.agreement;

import com.renvozo.library.account.config.AccountSdkAgreementPrefs;

public class AccountSdkAgreementStore {
    public static boolean isAgreed() {
        return AccountSdkAgreementPrefs.isAgreementChecked();
    }

    public static void setAgreed(boolean agreed) {
        AccountSdkAgreementPrefs.setAgreementChecked(agreed);
    }
}
