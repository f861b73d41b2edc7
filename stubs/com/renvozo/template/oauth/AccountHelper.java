// Stand-in for the maker's template SDK account link (com.renvozo.template.oauth, not served):
// there is no account service here, so nobody is signed in.
package com.renvozo.template.oauth;

import android.content.Context;

public class AccountHelper {
    public static boolean isLoggedIn(Context context) {
        return false;
    }

    public static OauthBean getOauthBean(Context context) {
        return new OauthBean();
    }

    public static String getUserId(Context context) {
        return "";
    }
}
