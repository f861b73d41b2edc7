/*
 * Reports a message share the same way as the plain share callback, but is bound to a
 * ShareMessageRequest. Success yields code 0 with the share-success text and cancel yields -1008
 * with the share-cancel text; both are skipped without a live activity.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.renvozo.libmtsns.common.result.SnsResult;

class FacebookShareMessageCallback implements FacebookCallback<Sharer.Result> {

    final PlatformFacebook platform;
    final PlatformFacebook.ShareMessageRequest request;

    FacebookShareMessageCallback(PlatformFacebook platform, PlatformFacebook.ShareMessageRequest request) {
        this.platform = platform;
        this.request = request;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // Without an activity no localized string can be loaded, so the listener receives nothing
        // for this success.
        Activity activity = platform.getActivity();
        if (activity == null) {
            return;
        }
        platform.notifyActionResult(request.getAction(), new SnsResult(0, activity.getString(R.string.share_success)), request.listener);
    }

    @Override
    public void onCancel() {
        Activity activity = platform.getActivity();
        if (activity == null) {
            return;
        }
        platform.notifyActionResult(request.getAction(), new SnsResult(-1008, activity.getString(R.string.share_cancel)), request.listener);
    }

    @Override
    public void onError(FacebookException error) {
        // Errors bypass the activity check and go straight to the platform's exception handler
        // with the flag set to true.
        platform.handleException(request.getAction(), error, request.listener, true);
    }
}
