// Stand-in for the maker's account SDK class com.renvozo.library.account.f.j (an EventBus event under its short
// name): the signed-in account changed; a is the screen it happened on.
package com.renvozo.library.account.f;

import android.app.Activity;

public class j {
    public final Activity a;

    public j(Activity a) {
        this.a = a;
    }
}
