package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.app.Activity;

import com.norsato.util.task.NamedTask;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.a.SnsManagerFacade;

/**
 * Named task that gives the Facebook platform object the login callback before making any other
 * call on it.
 */
class SocialFacebookLoginTask extends NamedTask {

    SocialFacebookLoginTask(SocialLoginHandler socialLoginHandler2, String str, Activity activity2, SocialLoginHandler.FacebookLoginCallback facebookLoginCallback) {
        super(str);
        this.socialLoginHandler = socialLoginHandler2;
        this.activity = activity2;
        this.callback = facebookLoginCallback;
    }

    @Override
    public void run() {
        PlatformFacebook c = (PlatformFacebook) SnsManagerFacade.a(this.activity, PlatformFacebook.class);
        c.a(this.callback);
        // When c.f() is true, c.h() runs before c.a().
        if (c.f()) {
            c.h();
        }
        c.a();
    }

    final Activity activity;
    final SocialLoginHandler.FacebookLoginCallback callback;
    final SocialLoginHandler socialLoginHandler;
}
