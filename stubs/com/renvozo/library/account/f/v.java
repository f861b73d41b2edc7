// Stand-in for the maker's account SDK class com.renvozo.library.account.f.v (an EventBus event under its short
// name): a sign-in started; a is the screen it happened on.
package com.renvozo.library.account.f;

import android.app.Activity;

public class v {
    public final Activity a;

    public v(Activity a) {
        this.a = a;
    }
}
