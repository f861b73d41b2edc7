package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

/** The cancellable wrapper of a photo share's callback (kept under the request's action). */
class EffectPayload extends PlatformFacebook.CancellableCallback<Sharer.Result> {
    final PlatformFacebook.ShareMessageRequest request;

    EffectPayload(PlatformFacebook facebook, FacebookCallback<Sharer.Result> callback,
                  PlatformFacebook.ShareMessageRequest request) {
        // Binds this inner-class instance to the given PlatformFacebook.
        facebook.super(callback);
        this.request = request;
    }
}
