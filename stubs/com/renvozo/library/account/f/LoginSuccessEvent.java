// Stand-in for the maker's account SDK class com.renvozo.library.account.f.LoginSuccessEvent (an EventBus event):
// a sign-in succeeded; a is the screen it happened on.
package com.renvozo.library.account.f;

import android.app.Activity;

public class LoginSuccessEvent {
    public final Activity a;

    public LoginSuccessEvent(Activity a) {
        this.a = a;
    }
}
