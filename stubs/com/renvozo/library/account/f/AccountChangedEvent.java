// Stand-in for the maker's account SDK class com.renvozo.library.account.f.AccountChangedEvent (an EventBus event):
// the signed-in account changed; a is the screen it happened on.
package com.renvozo.library.account.f;

import android.app.Activity;

public class AccountChangedEvent {
    public final Activity a;

    public AccountChangedEvent(Activity a) {
        this.a = a;
    }
}
