// Stand-in for the SNS SDK's Facebook session store (see Facebook.store): readAccessToken(context)
// gives the stored access token.
package com.renvozo.libmtsns.Facebook.a;

public class FacebookTokenReader extends com.renvozo.libmtsns.Facebook.store.FacebookSessionStore {
}
