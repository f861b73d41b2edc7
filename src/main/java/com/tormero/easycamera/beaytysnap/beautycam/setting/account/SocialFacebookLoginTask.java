/*
 * Runs as a background task that fetches the PlatformFacebook instance for the host activity from
 * SnsManagerFacade. It passes the FacebookLoginCallback to it and then drives it through the calls
 * shown in run. The SocialLoginHandler given to the constructor is only stored.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.app.Activity;

import com.norsato.util.task.NamedTask;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.a.SnsManagerFacade;

class SocialFacebookLoginTask extends NamedTask {
    SocialFacebookLoginTask(SocialLoginHandler loginHandler, String taskName, Activity hostActivity, SocialLoginHandler.FacebookLoginCallback facebookLoginCallback) {
        super(taskName);
        this.socialLoginHandler = loginHandler;
        this.activity = hostActivity;
        this.callback = facebookLoginCallback;
    }

    @Override
    public void run() {
        // The cast relies on getPlatform returning a PlatformFacebook when asked for that class.
        PlatformFacebook facebookPlatform = (PlatformFacebook) SnsManagerFacade.getPlatform(this.activity, PlatformFacebook.class);
        facebookPlatform.a(this.callback);
        // When facebookPlatform.f() is true, facebookPlatform.h() runs before facebookPlatform.a().
        if (facebookPlatform.f()) {
            facebookPlatform.h();
        }
        facebookPlatform.a();
    }

    final Activity activity;
    final SocialLoginHandler.FacebookLoginCallback callback;
    final SocialLoginHandler socialLoginHandler;
}
