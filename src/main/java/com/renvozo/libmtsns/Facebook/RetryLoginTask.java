package com.renvozo.libmtsns.Facebook;

import com.renvozo.libmtsns.framwork.core.PlatformLogin;

import java.util.Collection;

/**
 * Re-runs the publish-permission request with the stored callback and permissions.
 */
class RetryLoginTask implements Runnable {
    final PlatformFacebook facebook;
    final PlatformLogin.CompleteCallback callback;
    final Collection permissions;
    final boolean forceRetry;

    RetryLoginTask(PlatformFacebook facebook, PlatformLogin.CompleteCallback callback,
            Collection permissions, boolean forceRetry) {
        this.facebook = facebook;
        this.callback = callback;
        this.permissions = permissions;
        this.forceRetry = forceRetry;
    }

    @Override
    public void run() {
        // The third argument is always true here, and the stored forceRetry goes in the fourth
        // position.
        facebook.requestPublishPermissions(callback, permissions, true,
                forceRetry);
    }
}
