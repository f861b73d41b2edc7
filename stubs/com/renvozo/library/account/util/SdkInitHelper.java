// Stand-in for the maker's account SDK class com.renvozo.library.account.util.SdkInitHelper: the SDK's background
// start-up (keeps the context).
package com.renvozo.library.account.util;

import android.content.Context;

public class SdkInitHelper {
    public static void init(Context context) {
        AccountSdkContextUtil.init(context);
    }
}
