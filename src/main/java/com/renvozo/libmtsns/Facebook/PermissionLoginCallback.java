/*
 * Continues a permission-based Facebook login once the SDK reports back, under request type 65537.
 * On success it checks that every requested permission was granted. A publish-stage login then
 * runs loginWithPermissions again, and a read-stage login moves on to the profile request. A
 * cancel whose message mentions publish permissions shows a notice and restarts the login on the
 * UI thread; other cancels and errors become failure codes.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.login.LoginResult;
import com.renvozo.libmtsns.common.bean.SnsResult;
import com.renvozo.libmtsns.common.ui.MessageHelper;

import com.renvozo.libmtsns.framwork.util.SNSLog;

import java.util.Collection;
import java.util.Set;

class PermissionLoginCallback implements FacebookCallback<LoginResult> {
    final PlatformFacebook facebook;
    /**
     * Permissions that must all be granted for this login to count as successful.
     */
    final Set permissions;
    /**
     * Chooses the next step after a granted login: true runs another loginWithPermissions, false
     * fetches the profile.
     */
    final boolean publish;
    final PlatformFacebook.AuthorizeListener callback;
    /**
     * Passed on unchanged to the next login attempt, whether after success or after a
     * publish-permission cancel.
     */
    final Collection pendingRequests;
    final boolean forceRetry;

    PermissionLoginCallback(PlatformFacebook facebook, Set permissions, boolean publish, PlatformFacebook.AuthorizeListener callback,
            Collection pendingRequests, boolean forceRetry) {
        this.facebook = facebook;
        this.permissions = permissions;
        this.publish = publish;
        this.callback = callback;
        this.pendingRequests = pendingRequests;
        this.forceRetry = forceRetry;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (!facebook.isContextValid()) {
            return;
        }
        // A login that returns without every requested permission is reported as -1011, and no
        // next step runs.
        if (!facebook.hasPermissions(this.permissions)) {
            Activity activity = facebook.getAvailableActivity();
            if (activity == null)
                return;
            facebook.notifyResult(65537, new SnsResult(-1011,
                    activity.getString(R.string.login_fail)));
            return;
        }
        if (publish) {
            // The last argument is false, and forceRetry from the first attempt is carried
            // forward.
            facebook.loginWithPermissions(callback, pendingRequests,
                    forceRetry, false);
        } else {
            facebook.requestMeProfile(callback);
        }

    }

    @Override
    public void onCancel() {
        Activity activity = facebook.getAvailableActivity();
        if (activity == null)
            return;
        facebook.notifyResult(65537, new SnsResult(-1008,
                activity.getString(R.string.login_cancel)));
    }

    @Override
    public void onError(FacebookException e) {
        SNSLog.debug(" exception? "
                + (e == null ? " null " : (e.getMessage() + " class:(" + e.getClass() + ")")));
        Activity activity = facebook.getAvailableActivity();
        if (activity == null) {
            return;
        }
        // The SDK's cancellation exception is split by its message: only the "publish permissions"
        // case restarts the login; any other cancel is reported as a user cancel (-1008).
        if (e instanceof FacebookOperationCanceledException) {
            String message = e.getMessage();
            if (message != null && message.contains("publish permissions")) {
                MessageHelper.attach(activity);
                MessageHelper.show(R.string.sns_authorize_need);
                facebook.loginOnUiThread(callback,
                        pendingRequests,
                        publish);
            } else {
                facebook.notifyResult(65537, new SnsResult(-1008,
                        activity.getString(R.string.login_cancel)));
            }
        } else {
            // Network failures get the localized network-error text (-1005); all other errors pass
            // the exception's own message with -1006.
            if (facebook.isNetworkError(e)) {
                facebook.notifyResult(65537, new SnsResult(-1005,
                        activity.getString(R.string.com_facebook_network_error)));
            } else {
                facebook.notifyResult(65537, new SnsResult(-1006,
                        e.getMessage()));
            }
        }
    }
}
