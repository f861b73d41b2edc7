// Stand-in for the maker's account SDK class com.renvozo.library.account.f.AccountScreenCloseEvent (an EventBus event):
// the account screens are closing; a is the screen to finish.
package com.renvozo.library.account.f;

import android.app.Activity;

public class AccountScreenCloseEvent {
    public final Activity a;

    public AccountScreenCloseEvent(Activity a) {
        this.a = a;
    }
}
