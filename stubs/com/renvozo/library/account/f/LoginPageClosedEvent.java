// Stand-in for the maker's account SDK class com.renvozo.library.account.f.LoginPageClosedEvent (an EventBus event):
// a sign-in page closed; a is the screen it happened on.
package com.renvozo.library.account.f;

import android.app.Activity;

public class LoginPageClosedEvent {
    public final Activity a;

    public LoginPageClosedEvent(Activity a) {
        this.a = a;
    }
}
