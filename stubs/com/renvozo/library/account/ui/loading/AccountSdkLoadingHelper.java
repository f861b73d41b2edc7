// Stand-in for the maker's account SDK class com.renvozo.library.account.ui.loading.AccountSdkLoadingHelper: the same
// spinner as helper.login.AccountSdkLoadingHelper, under the names the verify screens use.
package com.renvozo.library.account.ui.loading;

import android.app.Activity;

public class AccountSdkLoadingHelper {
    public static void show(Activity activity) {
        com.renvozo.library.account.helper.login.AccountSdkLoadingHelper.showLoading(activity);
    }

    public static void dismiss(Activity activity) {
        com.renvozo.library.account.helper.login.AccountSdkLoadingHelper.dismiss(activity);
    }
}
