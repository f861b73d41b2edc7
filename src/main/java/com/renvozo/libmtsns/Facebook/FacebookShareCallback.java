/*
 * Turns the outcome of a Facebook share into an SnsResult for the request's listener via
 * PlatformFacebook. Success maps to code 0 and cancel to -1008, each with a localized message, and
 * both are dropped once the platform has no activity.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.renvozo.libmtsns.common.result.SnsResult;

class FacebookShareCallback implements FacebookCallback<Sharer.Result> {

    final PlatformFacebook platform;
    final PlatformFacebook.ShareRequest request;

    FacebookShareCallback(PlatformFacebook platform, PlatformFacebook.ShareRequest request) {
        this.platform = platform;
        this.request = request;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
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
    public void onError(FacebookException e) {
        // Errors skip the activity check and reach the platform's exception handler with the flag
        // set to true.
        platform.handleException(request.getAction(), e, request.listener, true);
    }
}
