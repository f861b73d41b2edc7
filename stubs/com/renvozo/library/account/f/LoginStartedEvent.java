// Stand-in for the maker's account SDK class com.renvozo.library.account.f.LoginStartedEvent (an EventBus event):
// a sign-in started; a is the screen it happened on.
package com.renvozo.library.account.f;

import android.app.Activity;

public class LoginStartedEvent {
    public final Activity a;

    public LoginStartedEvent(Activity a) {
        this.a = a;
    }
}
