// Stand-in for the maker's account SDK class com.renvozo.library.account.analytics.AccountSdkAnalytics: the sign-in
// screens' statistics; no analytics service here, so events are only logged.
package com.renvozo.library.account.analytics;

import com.renvozo.library.account.util.AccountSdkLog;

public class AccountSdkAnalytics {
    public static void logEvent(String category, String action, String label) {
        AccountSdkLog.d("event " + category + "/" + action + "/" + label);
    }
}
