// Stand-in for the maker's account SDK class com.renvozo.library.account.f.i_2 (an EventBus event under its short
// name): the account screens are closing; a is the screen to finish.
package com.renvozo.library.account.f;

import android.app.Activity;

public class i_2 {
    public final Activity a;

    public i_2(Activity a) {
        this.a = a;
    }
}
