// Stand-in for the maker's account SDK class com.renvozo.library.account.f.s (an EventBus event under its short
// name): a sign-in failed; a is the screen it happened on.
package com.renvozo.library.account.f;

import android.app.Activity;

public class s {
    public final Activity a;

    public s(Activity a) {
        this.a = a;
    }
}
