// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkOfflineChecker: asks the
// account server whether this device was signed out elsewhere. That server is not available: the callback
// gets the failure and completes.
package com.renvozo.library.account.util;

import com.renvozo.library.account.open.AccountSdkFacade;

import java.io.IOException;

public class AccountSdkOfflineChecker {
    public static void check(AccountSdkFacade.AccountSdkCallback callback) {
        if (callback == null) return;
        callback.onError(new IOException("Account server not available"));
        callback.onComplete();
    }
}
