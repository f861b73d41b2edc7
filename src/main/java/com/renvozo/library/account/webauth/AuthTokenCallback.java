package com.renvozo.library.account.webauth;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountAuthBean;

import java.util.List;

/** Once the web auth list is in, writes the token's cookies (or asks the server for them first). */
final class AuthTokenCallback implements WebAuthManager.AuthListCallback {
    final WebAuthManager manager;
    final String cookies;
    /**
     * The expiry goes unchanged to whichever path runs.
     */
    final long expires;
    final String accessToken;

    AuthTokenCallback(WebAuthManager manager, String cookies, long expires, String accessToken) {
        this.manager = manager;
        this.cookies = cookies;
        this.expires = expires;
        this.accessToken = accessToken;
    }

    @Override
    public void onAuthListLoaded(@NonNull List<AccountAuthBean.AuthBean> authList) {
        // Cookies already in hand are written directly. With none (null or ""), the server is
        // asked for them using the access token.
        if (!TextUtils.isEmpty(cookies)) {
            manager.writeCookies(cookies, expires);
        } else {
            manager.requestWebCookies(accessToken, expires);
        }
    }
}
