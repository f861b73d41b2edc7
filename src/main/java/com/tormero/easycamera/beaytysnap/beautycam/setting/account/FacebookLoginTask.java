/*
 * Background task that starts Facebook login. It gets the Facebook platform from SnsManagerFacade,
 * attaches the activity's facebookCallback, and then calls the platform's methods in the order
 * shown. Results come back through PlatformLoginCallback.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import com.norsato.util.task.NamedTask;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.a.SnsManagerFacade;

class FacebookLoginTask extends NamedTask {
    final AccountLoginActivity activity;

    FacebookLoginTask(AccountLoginActivity activity1, String s) {
        super(s);
        activity = activity1;
    }

    @Override
    public void run() {
        // Locking on the class makes runs from separate taps take turns on the shared platform
        // instance.
        synchronized (AccountLoginActivity.class) {
            PlatformFacebook platformfacebook = (PlatformFacebook) SnsManagerFacade.getPlatform(activity, PlatformFacebook.class);
            platformfacebook.a(activity.facebookCallback);
            if (platformfacebook.f())
                platformfacebook.h();
            platformfacebook.a();
        }
    }
}
