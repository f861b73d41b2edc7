/*
 * Relays the outcome of a Facebook app-invite dialog to the request's listener through the owning
 * PlatformFacebook. Success and cancel become SnsResult values only while the platform still has
 * an activity, because both need it to build a message. Errors go to handleException whether or
 * not an activity is present.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.AppInviteDialog;
import com.renvozo.libmtsns.common.result.SnsResult;

class FacebookAppInviteCallback implements FacebookCallback<AppInviteDialog.Result> {
    final PlatformFacebook platform;
    final PlatformFacebook.AppInviteRequest request;

    FacebookAppInviteCallback(PlatformFacebook platform, PlatformFacebook.AppInviteRequest request) {
        this.platform = platform;
        this.request = request;
    }

    @Override
    public void onSuccess(AppInviteDialog.Result result) {
        Activity activity = platform.getActivity();
        if (activity == null) {
            return;
        }
        platform.notifyActionResult(request.getAction(), SnsResult.fromCode(activity, 0), request.listener);
    }

    @Override
    public void onCancel() {
        Activity activity = platform.getActivity();
        if (activity == null) {
            return;
        }
        // -1008 is the same cancel code that the share callbacks report.
        platform.notifyActionResult(request.getAction(), new SnsResult(-1008, activity.getString(R.string.com_facebook_request_canceled)), request.listener);
    }

    @Override
    public void onError(FacebookException e) {
        // Passes false as the last flag, where both share callbacks pass true; its effect is
        // decided inside handleException.
        platform.handleException(request.getAction(), e, request.listener, false);
    }
}
