/*
 * Wraps a call to loginWithPermissions in a Runnable so a retried login can be posted for later.
 * It passes true as the third argument and forwards the stored callback, permission collection and
 * forceRetry.
 */
package com.renvozo.libmtsns.Facebook;



import java.util.Collection;

class RetryLoginTask implements Runnable {
    final PlatformFacebook facebook;
    final PlatformFacebook.AuthorizeListener callback;
    final Collection permissions;
    final boolean forceRetry;

    RetryLoginTask(PlatformFacebook facebook, PlatformFacebook.AuthorizeListener callback,
            Collection permissions, boolean forceRetry) {
        this.facebook = facebook;
        this.callback = callback;
        this.permissions = permissions;
        this.forceRetry = forceRetry;
    }

    @Override
    public void run() {
        // The third argument is fixed at true, while forceRetry comes from the task's creator.
        facebook.loginWithPermissions(callback, permissions, true,
                forceRetry);
    }
}
