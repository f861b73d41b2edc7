// Stand-in for the maker's account SDK class com.renvozo.library.account.util.SdkReporter: start-up report to the
// account server's statistics; that server is not here, so it is only logged.
package com.renvozo.library.account.util;

public class SdkReporter {
    public static void reportStartup() {
        AccountSdkLog.d("account sdk started");
    }
}
