// Stand-in for the maker's account SDK class com.renvozo.library.account.event.AccountCloseEvent: posted on EventBus when the
// account screens close (activity: the screen that closed).
package com.renvozo.library.account.event;

import android.app.Activity;

public class AccountCloseEvent {
    public final Activity activity;

    public AccountCloseEvent(Activity activity) {
        this.activity = activity;
    }
}
