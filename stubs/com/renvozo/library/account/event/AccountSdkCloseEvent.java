// Stand-in for the maker's account SDK class com.renvozo.library.account.event.AccountSdkCloseEvent: posted on EventBus when the
// account screens close (activity: the screen that closed).
package com.renvozo.library.account.event;

import android.app.Activity;

public class AccountSdkCloseEvent {
    public final Activity activity;

    /** Why the flow closed ("5002": closed from the page), with a message; may be empty. */
    public final String code;
    public final String message;

    public AccountSdkCloseEvent(Activity activity) {
        this(activity, "", "");
    }

    public AccountSdkCloseEvent(Activity activity, String code, String message) {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }
}
