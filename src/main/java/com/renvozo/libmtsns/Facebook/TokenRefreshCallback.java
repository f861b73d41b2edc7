/*
 * Reacts to the result of an access-token refresh. On success it reports the current permission
 * state through notifyPermissionsState. On failure, and only if a callback was given, it posts a
 * TokenRefreshFailedTask to the platform's handler.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

class TokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    final PlatformFacebook facebook;
    final PlatformFacebook.ReauthCallback callback;

    TokenRefreshCallback(PlatformFacebook facebook, PlatformFacebook.ReauthCallback callback) {
        this.facebook = facebook;
        this.callback = callback;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        // Called even when callback is null; notifyPermissionsState receives it as given.
        facebook.notifyPermissionsState(callback);
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
        if (callback != null) {
            // Posted to the platform's handler instead of running here, and skipped entirely when
            // there is no callback to inform.
            facebook.handler.post(new TokenRefreshFailedTask(this));
        }
    }
}
