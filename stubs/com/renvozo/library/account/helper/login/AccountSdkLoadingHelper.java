// Stand-in for the maker's account SDK class com.renvozo.library.account.helper.login.AccountSdkLoadingHelper: the
// "please wait" spinner over a sign-in screen.
package com.renvozo.library.account.helper.login;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.WeakHashMap;

public class AccountSdkLoadingHelper {
    private static final WeakHashMap<Activity, ProgressDialog> DIALOGS = new WeakHashMap<>();

    public static void showLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        ProgressDialog d = DIALOGS.get(activity);
        if (d == null) {
            d = new ProgressDialog(activity);
            d.setCancelable(false);
            DIALOGS.put(activity, d);
        }
        d.show();
    }

    public static void dismiss(Activity activity) {
        ProgressDialog d = DIALOGS.remove(activity);
        if (d != null && d.isShowing()) d.dismiss();
    }
}
