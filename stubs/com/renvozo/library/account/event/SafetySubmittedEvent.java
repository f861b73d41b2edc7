// Stand-in for the maker's account SDK class com.renvozo.library.account.event.SafetySubmittedEvent: the safety
// check was submitted on the given screen.
package com.renvozo.library.account.event;

import android.app.Activity;

public class SafetySubmittedEvent {
    public final Activity activity;
    public final String type;

    public SafetySubmittedEvent(Activity activity, String type) {
        this.activity = activity;
        this.type = type;
    }
}
