/*
 * Handles the outcome of the basic Facebook login and reports it under request type 6009. Success,
 * cancel and error each map to one result code.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.renvozo.libmtsns.common.bean.SnsResult;

class LoginCallback implements FacebookCallback<LoginResult> {
    final PlatformFacebook facebook;

    LoginCallback(PlatformFacebook facebook) {
        this.facebook = facebook;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {

        // If the context is no longer valid, the result is dropped and no listener is notified.
        if (!facebook.isContextValid()) {
            return;
        }

        // The SDK's success is not taken alone: the platform's own authorization check decides,
        // and a failure there is reported as -1008, the same code as a cancel.
        if (facebook.isAuthorized()) {
            facebook.notifyResult(6009, new SnsResult(0, null));
        } else {
            facebook.notifyResult(6009, new SnsResult(-1008, null));
        }
    }

    @Override
    public void onCancel() {
        facebook.notifyResult(6009, new SnsResult(-1008, null));
    }

    @Override
    public void onError(FacebookException error) {
        // Errors go to the shared exception handler with no listener, so only the type-level
        // result for 6009 is reported.
        facebook.handleException(6009, error,
                null, false);
    }
}
