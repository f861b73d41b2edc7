package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/** The cancellable wrapper of a login's callback (kept under the login action 65537). */
class FaceDataConverter extends PlatformFacebook.CancellableCallback<LoginResult> {
    FaceDataConverter(PlatformFacebook facebook, FacebookCallback<LoginResult> callback) {
        // Binds this inner-class instance to the given PlatformFacebook.
        facebook.super(callback);
    }
}
