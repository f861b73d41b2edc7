// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkContextUtil: keeps the
// application context.
package com.renvozo.library.account.util;

import android.content.Context;

public class AccountSdkContextUtil {
    private static Context context;

    public static void init(Context c) {
        if (c != null) context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
