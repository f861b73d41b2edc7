// Stand-in for the SNS SDK's Facebook session store (see Facebook.store): c(context) = the
// stored access token.
package com.renvozo.libmtsns.Facebook.a;

import android.content.Context;

public class FacebookTokenReader extends com.renvozo.libmtsns.Facebook.store.FacebookSessionStore {
    public static String c(Context context) {
        return readAccessToken(context);
    }
}
