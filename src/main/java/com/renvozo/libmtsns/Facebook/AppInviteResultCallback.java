package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.share.widget.AppInviteDialog;

/** The cancellable wrapper of an app invite dialog's callback (kept under the request's action). */
class AppInviteResultCallback extends PlatformFacebook.CancellableCallback<AppInviteDialog.Result> {
    final PlatformFacebook.AppInviteRequest request;

    AppInviteResultCallback(PlatformFacebook facebook, FacebookCallback<AppInviteDialog.Result> callback,
                            PlatformFacebook.AppInviteRequest request) {
        // The qualified super call binds this inner-class instance to the given PlatformFacebook.
        facebook.super(callback);
        this.request = request;
    }
}
