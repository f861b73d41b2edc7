// Stand-in for the SNS SDK's Facebook session store under another package name (see Facebook.store).
package com.renvozo.libmtsns.Facebook.session;

import android.content.Context;

public class FacebookSessionStore extends com.renvozo.libmtsns.Facebook.store.FacebookSessionStore {
    public static String getAccessToken(Context context) {
        return readAccessToken(context);
    }
}
