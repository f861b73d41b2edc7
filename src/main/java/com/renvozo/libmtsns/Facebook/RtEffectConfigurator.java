package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/** The cancellable wrapper of a publish-permission request's login callback (kept under CODE_REAUTH). */
class RtEffectConfigurator extends PlatformFacebook.CancellableCallback<LoginResult> {
    RtEffectConfigurator(PlatformFacebook facebook, FacebookCallback<LoginResult> callback) {
        // Binds this inner-class instance to the given PlatformFacebook.
        facebook.super(callback);
    }
}
