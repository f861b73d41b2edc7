// Stand-in for the maker's account SDK class com.renvozo.library.account.f.h_2 (an EventBus event under its short
// name): a sign-in page closed; a is the screen it happened on.
package com.renvozo.library.account.f;

import android.app.Activity;

public class h_2 {
    public final Activity a;

    public h_2(Activity a) {
        this.a = a;
    }
}
