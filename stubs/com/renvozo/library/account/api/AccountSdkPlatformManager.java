// Stand-in for the maker's account SDK class com.renvozo.library.account.api.AccountSdkPlatformManager: signs the
// device out of the third-party platforms (none keeps a sign-in here), logging the request.
package com.renvozo.library.account.api;

import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.util.AccountSdkLog;

public class AccountSdkPlatformManager {
    public static void logout(AccountSdkPlatform platform) {
        AccountSdkLog.d("logout platform " + platform);
    }

    public static void logoutAll() {
        for (AccountSdkPlatform p : AccountSdkPlatform.values()) logout(p);
    }
}
