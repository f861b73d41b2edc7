// Stand-in for the maker's account SDK class com.renvozo.library.account.helper.login.AccountSdkAgreementStore: the
// last signed-in account (none until a sign-in succeeds).
package com.renvozo.library.account.helper.login;

import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;

public class AccountSdkAgreementStore {
    public static AccountSdkUserHistoryBean userHistory;
}
