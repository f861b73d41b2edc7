package com.renvozo.libmtsns.Facebook;

/** A token refresh failed: the waiting ReauthCallback hears that no permission is held. */
class TokenRefreshFailedTask implements Runnable {
    final TokenRefreshCallback owner;

    TokenRefreshFailedTask(TokenRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reports NO whatever the old token held; the callback is taken from the owner.
        owner.callback.onResult(PlatformFacebook.PermissionsState.NO);
    }
}
