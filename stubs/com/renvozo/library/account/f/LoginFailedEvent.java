// Stand-in for the maker's account SDK class com.renvozo.library.account.f.LoginFailedEvent (an EventBus event):
// a sign-in failed; a is the screen it happened on.
package com.renvozo.library.account.f;

import android.app.Activity;

public class LoginFailedEvent {
    public final Activity a;

    public LoginFailedEvent(Activity a) {
        this.a = a;
    }
}
