// Stand-in for the maker's account SDK class com.renvozo.library.account.login.page.AccountSdkLoadingHelper: keeps
// the options the next sign-in page opens with.
package com.renvozo.library.account.login.page;

import com.renvozo.library.account.bean.AccountSdkLoginDataBean;

public class AccountSdkLoadingHelper {
    public static AccountSdkLoginDataBean loginData;
}
