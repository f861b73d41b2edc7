// Stand-in for the maker's account SDK class com.renvozo.library.account.login.page.AccountSdkLoginLauncher: opens
// the sign-in screen (phone number and code).
package com.renvozo.library.account.login.page;

import android.app.Activity;

import com.renvozo.library.account.login.activity.AccountSdkLoginScreenSmsActivity;

public class AccountSdkLoginLauncher {
    public static void start(Activity activity) {
        AccountSdkLoginScreenSmsActivity.start2(activity);
    }
}
