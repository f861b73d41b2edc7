// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkLoginConnectUtil (the sign-in store's helper):
// c(json) parses a stored sign-in, c(bean) tells whether it is valid.
package com.renvozo.library.account.util;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;

public class AccountSdkLoginConnectUtil {
    public static AccountSdkLoginConnectBean c(String json) {
        return UploadAccountInfoTask.parse(json);
    }

    public static boolean c(AccountSdkLoginConnectBean bean) {
        return UploadAccountInfoTask.isValid(bean);
    }
}
