package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

/** The cancellable wrapper of a link share's callback (kept under the request's action). */
class ShareLinkCallback extends PlatformFacebook.CancellableCallback<Sharer.Result> {
    final PlatformFacebook.ShareRequest request;

    ShareLinkCallback(PlatformFacebook facebook, FacebookCallback<Sharer.Result> callback,
                      PlatformFacebook.ShareRequest request) {
        // Binds this inner-class instance to the given PlatformFacebook.
        facebook.super(callback);
        this.request = request;
    }
}
